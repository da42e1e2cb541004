/*
 * Drops the page-state list from an issue pair once EmptyIssueFilter has used it, returning only
 * the issue so later steps work on plain issues.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.Pair;

final class IssueFromPairMapper<T, R> implements Function<Pair<? extends Issue, ? extends List<? extends PageState>>, Issue> {

    public static final IssueFromPairMapper INSTANCE = new IssueFromPairMapper();

    @Override
    public final Issue apply(Pair<? extends Issue, ? extends List<? extends PageState>> pair) {
        return pair.getFirst();
    }
}
