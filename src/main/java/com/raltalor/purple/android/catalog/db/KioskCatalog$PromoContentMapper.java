/*
 * Maps a kiosk to its promo content wrapped in a koptional Optional. When getPromoContent is null,
 * observeState then emits an empty Optional instead of a null, which RxJava streams reject.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;
import io.reactivex.functions.Function;

final class PromoContentMapper<T, R> implements Function<Kiosk, com.gojuno.koptional.Optional<? extends PromoPublication>> {
    public static final PromoContentMapper INSTANCE = new PromoContentMapper();

    PromoContentMapper() {
    }

    @Override
    public final com.gojuno.koptional.Optional<PromoPublication> apply(Kiosk kiosk) {
        return com.gojuno.koptional.OptionalKt.toOptional(kiosk.getPromoContent());
    }
}
