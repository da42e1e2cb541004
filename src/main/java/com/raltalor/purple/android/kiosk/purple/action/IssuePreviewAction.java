package com.raltalor.purple.android.kiosk.purple.action;

import android.content.Intent;
import android.os.Parcel;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

/**
 * A {@link PreviewAction} which will display the preview of an {@link Issue}.
 */
public class IssuePreviewAction extends PreviewAction {

    /**
     * Parcelable factory; it must stay public and static with this name for the platform to
     * rebuild the action from a Parcel.
     */
    public static final Creator<IssuePreviewAction> CREATOR = new Creator<IssuePreviewAction>() {
        @Override
        public IssuePreviewAction createFromParcel(Parcel in) {
            return new IssuePreviewAction(in);
        }

        @Override
        public IssuePreviewAction[] newArray(int size) {
            return new IssuePreviewAction[size];
        }
    };

    /**
     * An id of the corresponding {@link Issue} which should be shown.
     */
    private final String issueId;

    public IssuePreviewAction(Issue issue) {
        this(issue, null);
    }

    /**
     * Creates a {@link PreviewAction} with a parent action.
     *
     * @param issue
     *         The {@link Issue} for which this action should be carried out.
     * @param parent
     *         The parent action.
     */
    public IssuePreviewAction(Issue issue, PreviewAction parent) {
        super(parent);
        // Only the issue id is kept, so the parcel stays small and a null issue throws a
        // NullPointerException here.
        this.issueId = issue.getId();
    }

    @Override
    public void perform(ActivityHost host) {
        Intent intent = KioskIssuePreviewActivity.createIntentForIssueId(host.getContext(), issueId);
        // request code of the issue preview
        host.startActivityForResult2(intent, 10);
    }

    /**
     * Comparison which only checks if the underlying {@link #issueId} is matching.
     *
     * @param o
     *         The Object to be compared with this one.
     * @return <code>true</code> if only {@link #issueId} is matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof, so a subclass never equals an
        // IssuePreviewAction; the parent is ignored.
        if (o == null || IssuePreviewAction.class != o.getClass()) {
            return false;
        }

        IssuePreviewAction that = (IssuePreviewAction) o;

        return issueId != null ? issueId.equals(that.issueId) : that.issueId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, as any two null-id actions are equal.
        return issueId != null ? issueId.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: the parent first, then the issue id.
        super.writeToParcel(dest, flags);
        dest.writeString(this.issueId);
    }

    protected IssuePreviewAction(Parcel in) {
        super(in);
        this.issueId = in.readString();
    }
}
