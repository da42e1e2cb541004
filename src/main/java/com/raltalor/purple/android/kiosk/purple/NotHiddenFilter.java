/*
 * Keeps only issues whose isFree returns false, so free issues never reach cleanup; the XOR with
 * true is a plain negation.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Predicate;

final class NotHiddenFilter<T> implements Predicate<Issue> {

    public static final NotHiddenFilter INSTANCE = new NotHiddenFilter();

    @Override
    public final boolean test(Issue issue) {
        return issue.isFree() ^(true);
    }
}
