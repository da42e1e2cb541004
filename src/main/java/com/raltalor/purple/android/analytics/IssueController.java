/*
 * Declares the controller for issue screens: opening and refreshing issues, reporting busy state
 * and progress, and finding the dialog fragment shown for an issue.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Single;

public interface IssueController {

    public static final class Defaults {
        /**
         * Default-argument helper that passes a null issueId to findFragment.
         */
        public static androidx.fragment.app.DialogFragment findFragment(IssueController $this) {
            return $this.findFragment(null);
        }
    }

    androidx.fragment.app.DialogFragment findFragment(String issueId);

    androidx.fragment.app.DialogFragment getCurrentFragment();

    long getDownloadSize(Issue issue);

    int getProgress();

    boolean isBusy();

    Single<Boolean> observeState();

    void openIssue(String issueId);

    void refresh();

    void reset();

    void showError(String message);
}
