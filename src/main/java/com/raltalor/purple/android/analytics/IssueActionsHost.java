/*
 * Declares Completable-based operations for setting, removing and refreshing an issue's actions,
 * plus a dismiss callback.
 */
package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

public interface IssueActionsHost {

    public static final class Defaults {
        /**
         * Default-argument helper that calls setIssueAction with value false.
         */
        public static io.reactivex.Completable setIssueAction$default(IssueActionsHost $this, Issue issue) {
            return $this.setIssueAction(issue, false);
        }
    }

    io.reactivex.Completable refreshActions();

    io.reactivex.Completable removeIssueAction(Issue issue);

    void onDismiss();

    io.reactivex.Completable setIssueAction(Issue issue, boolean value);
}
