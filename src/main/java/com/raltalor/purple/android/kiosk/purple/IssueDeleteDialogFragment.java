/*
 * Confirmation dialog for deleting one issue. newInstance puts the issue's id and title into the
 * arguments bundle, and onCreateDialog reads them back and shows the title in the message. On the
 * positive button, it looks the issue up and deletes it through the injected KioskPresenter.
 * inject hands the fragment to KioskComponent.injectIssueDeleteDialog so that presenter and
 * settings can be set.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IssueDeleteDialogFragment extends InjectableFragment {
    private static final Logger LOGGER = LoggerFactory.getLogger(IssueDeleteDialogFragment.class);
    public static final String TAG = IssueDeleteDialogFragment.class.getSimpleName();
    KioskPresenter presenter;
    ApplicationComponents settings;

    public static IssueDeleteDialogFragment newInstance(IssueEntity issue) {
        IssueDeleteDialogFragment fragment = new IssueDeleteDialogFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateDialog. Only the id and title are kept,
        // not the entity itself.
        args.putString("ARG_ISSUE_ID", issue.getId());
        args.putString("ARG_ISSUE_DISPLAY_NAME", issue.getTitle());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes the arguments bundle exists, as newInstance guarantees; a fragment built another
        // way fails here.
        String issueId = getArguments().getString("ARG_ISSUE_ID");
        String issueDisplayName = getArguments().getString("ARG_ISSUE_DISPLAY_NAME");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.delete_issue_title);
        builder.setMessage(getString(StringResources.delete_issue_message_android, issueDisplayName));
        // findIssueById and flatMapCompletable chain the lookup and the delete, and observeOn
        // moves the callbacks to the main thread. If the lookup completes empty,
        // flatMapCompletable completes without deleting, and "Issue deleted" is still logged.
        builder.setPositiveButton(17039370, (dialog, which) -> presenter.findIssueById(issueId)
                .flatMapCompletable(issue -> presenter.deleteIssue(issue))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> LOGGER.debug("Issue deleted"), error -> {
                    // On failure the issue id and the throwable are logged, then the dialog is
                    // dismissed.
                    LOGGER.warn("Could not delete issue: {}", issueId, error);
                    dialog.dismiss();
                }));
        // The negative button has no listener; pressing it just closes the dialog.
        builder.setNegativeButton(17039360, null);
        return builder.create();
    }

    @Override
    protected void inject(KioskComponent kioskComponent) {
        kioskComponent.injectIssueDeleteDialog(this);
    }
}
