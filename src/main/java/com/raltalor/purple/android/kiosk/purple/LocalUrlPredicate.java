/*
 * A stateless RxJava predicate, shared through INSTANCE, that accepts a string when
 * UriUtils.isHttpUrl judges it to be an http URL.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.h.util.UriUtils;

import io.reactivex.functions.Predicate;

public final class LocalUrlPredicate implements Predicate<String> {
    public static final LocalUrlPredicate INSTANCE = new LocalUrlPredicate();

    private LocalUrlPredicate() {
    }

    @Override
    public boolean test(String url) {
        return UriUtils.isHttpUrl(url);
    }
}
