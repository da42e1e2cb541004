package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Single;

public interface IssueController {

    public static final class Defaults {
        public static androidx.fragment.app.d findFragment(IssueController $this) {
            // With a null id the implementation decides which fragment comes back.
            return $this.findFragment(null);
        }
    }

    androidx.fragment.app.d findFragment(String issueId);

    androidx.fragment.app.d getCurrentFragment();

    long getDownloadSize(Issue issue);

    int getProgress();

    boolean isBusy();

    z<Boolean> observeState();

    void openIssue(String issueId);

    void refresh();

    void reset();

    void showError(String message);
}
