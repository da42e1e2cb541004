/*
 * Keeps an issue only when the page-state list paired with it is empty, so issues that have any
 * stored page state never reach cleanup.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Predicate;

import java.util.List;

import kotlin.Pair;

final class EmptyIssueFilter<T> implements Predicate<Pair<? extends Issue, ? extends List<? extends PageState>>> {

    public static final EmptyIssueFilter INSTANCE = new EmptyIssueFilter();

    @Override
    public final boolean test(Pair<? extends Issue, ? extends List<? extends PageState>> pair) {
        return pair.component2().isEmpty();
    }
}
