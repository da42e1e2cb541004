/*
 * Unwraps the issue from an issue and install-state pair after the install-state filter has run,
 * so the next step can look up page states for the issue alone.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class IssueFromStatusPairMapper<T, R> implements Function<Pair<? extends Issue, ? extends IssueState>, Issue> {

    public static final IssueFromStatusPairMapper INSTANCE = new IssueFromStatusPairMapper();

    @Override
    public final Issue apply(Pair<? extends Issue, ? extends IssueState> pair) {
        return (Issue)pair.getFirst();
    }
}
