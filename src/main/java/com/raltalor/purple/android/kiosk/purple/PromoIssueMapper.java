/*
 * Turns an optional promo publication into a Maybe: one item when the optional holds a value, and
 * otherwise an empty Maybe that completes without emitting.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import io.reactivex.functions.Function;

final class PromoIssueMapper<T, R> implements Function<Optional<PromoPublication>, io.reactivex.MaybeSource<? extends Issue>> {
    /**
     * One shared instance serves all callers, since the mapper keeps no state.
     */
    public static final PromoIssueMapper INSTANCE = new PromoIssueMapper<>();

    PromoIssueMapper() {
    }

    @Override
    public final io.reactivex.MaybeSource<? extends Issue> apply(Optional<PromoPublication> it) {
        return it.isPresent() ? io.reactivex.Maybe.just(it.get()) : io.reactivex.Maybe.empty();
    }
}
