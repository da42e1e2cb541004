/*
 * Returns true only when the package's id equals the id that ContentIdKt.joinIds builds from
 * "Kiosk" and "promoContent"; a null package fails the parameter check.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;

import kotlin.jvm.internal.Intrinsics;

public final class PromoContentKt {
    public static final boolean isPromoContent(ContentPackage contentPackage) {
        Intrinsics.checkNotNullParameter(contentPackage, "$this$isPromoContent");
        return Intrinsics.areEqual(contentPackage.getId(), ContentIdKt.joinIds("Kiosk", "promoContent"));
    }
}
