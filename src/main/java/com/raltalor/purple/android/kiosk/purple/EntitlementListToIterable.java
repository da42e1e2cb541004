/*
 * Same list-to-Iterable mapping, used on the remote-first branch of openIssueById. There, load
 * errors have already been turned into an empty list, which yields no elements and so an empty
 * firstElement.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.functions.Function;

import java.util.List;

final class EntitlementListToIterable<T, R> implements Function {

    public static final EntitlementListToIterable INSTANCE = new EntitlementListToIterable();

    EntitlementListToIterable() {
    }

    public final Iterable<Issue> toIterable(List<? extends Issue> it) {
        return (Iterable<Issue>) it;
    }

    @Override
    public Object apply(Object obj) {
        return toIterable((List) obj);
    }
}
