/*
 * Stream filter that keeps an issue paired with its install state only when that state is
 * COMPLETELY_INSTALLED. The issue half of the pair is not looked at.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Predicate;

import kotlin.Pair;

final class CompletelyInstalledFilter<T> implements Predicate<Pair<? extends Issue, ? extends IssueState>> {

    public static final CompletelyInstalledFilter INSTANCE = new CompletelyInstalledFilter();

    @Override
    public final boolean test(Pair<? extends Issue, ? extends IssueState> pair) {
        // component2 is the IssueState; any other install state, INDEXING for example, makes the
        // test return false.
        IssueState issueState = (IssueState)pair.component2();
        boolean bool;
        if (issueState.getInstallState() == IssueInstallState.COMPLETELY_INSTALLED) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
