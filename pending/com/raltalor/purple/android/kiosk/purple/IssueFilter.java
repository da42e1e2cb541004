package com.raltalor.purple.android.kiosk.purple;

import com.google.common.base.k_2;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import io.reactivex.functions.Function;

/**
 * Maps an optional promo publication to a stream holding at most one issue.
 */
final class IssueFilter<T, R> implements Function<k_2<PromoPublication>, io.reactivex.o_2<? extends Issue>> {
    public static final IssueFilter INSTANCE = new IssueFilter<>();

    IssueFilter() {
    }

    @Override
    public final io.reactivex.o_2<? extends Issue> apply(k_2<PromoPublication> it) {
        // A present value becomes a single-item result and an absent one becomes empty, so the
        // fallback chain finishes without an item instead of failing.
        return it.d() ? io.reactivex.k_2.v(it.c()) : io.reactivex.k_2.l();
    }
}
