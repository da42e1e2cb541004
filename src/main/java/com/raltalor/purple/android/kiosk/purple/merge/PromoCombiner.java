/*
 * BiFunction for the Single.zip in observeProducts. Once the asset and bundle lists arrive, it
 * appends them to the stored PromoPublication and returns the stored Optional. That Optional wraps
 * the same object, so downstream sees the filled promo.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class PromoCombiner implements BiFunction {

    public final PromoPublication promoPublication;

    public final Optional optional;

    public PromoCombiner(PromoPublication promoPublication, Optional optional) {
        this.promoPublication = promoPublication;
        this.optional = optional;
    }

    @Override
    public final Object apply(Object assets, Object bundles) throws Exception {
        PromoPublication promoPublication = this.promoPublication;
        Optional optional = this.optional;
        KioskRepository.fillPromoPublication(promoPublication, optional, (List) assets, (List) bundles);
        return optional;
    }
}
