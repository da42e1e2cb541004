package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;

import kotlin.z.d.Intrinsics;

/**
 * Keeps a package only when it is not promo content.
 */
final class ExcludedPackageFilter<T> implements io.reactivex.h0.p<ContentPackage> {

    public static final ExcludedPackageFilter INSTANCE = new ExcludedPackageFilter();

    @Override
    public final boolean a(ContentPackage it) {
        Intrinsics.e(it, "it");
        return !PromoContentKt.isPromoContent(it);
    }
}
