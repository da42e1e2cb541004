/*
 * Predicate that drops promo content. test returns false for any package that PromoContentKt
 * reports as promo, so only non-promo packages pass on.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import kotlin.jvm.internal.Intrinsics;

final class ExcludedPackageFilter<T> implements io.reactivex.functions.Predicate<ContentPackage> {

    public static final ExcludedPackageFilter INSTANCE = new ExcludedPackageFilter();

    @Override
    public final boolean test(ContentPackage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !PromoContentKt.isPromoContent(it);
    }
}
