package com.raltalor.purple.android.kiosk.purple.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents an action which can be performed for a given {@link com.raltalor.purple.android.kiosk.purple.model.database.Issue} with an
 * {@link ActivityHost} interface.<br/>
 * Each action will provide a {@link PreviewAction#perform(ActivityHost)} method for starting a corresponding activity.
 */
public abstract class PreviewAction implements Parcelable {

    /**
     * The parent preview action.
     */
    private final PreviewAction parent;

    protected PreviewAction() {
        // The cast picks the PreviewAction constructor over the Parcel one, which a bare null
        // would make ambiguous; the result is an action with no parent.
        this((PreviewAction) null);
    }

    protected PreviewAction(PreviewAction parent) {
        this.parent = parent;
    }

    /**
     * @param host
     *         An {@link ActivityHost} to start an {@link android.app.Activity} for this action.
     */
    public abstract void perform(ActivityHost host);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent is written first and read back first by the Parcel constructor, so subclasses
        // must append their own fields after calling super.
        dest.writeParcelable(parent, flags);
    }

    protected PreviewAction(Parcel in) {
        // May yield null when the action was written without a parent.
        this.parent = in.readParcelable(PreviewAction.class.getClassLoader());
    }
}
