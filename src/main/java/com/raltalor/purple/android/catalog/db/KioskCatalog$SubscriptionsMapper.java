/*
 * Flattens the subscriptions of every publication in a kiosk into one list, for listMagazines.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class SubscriptionsMapper<T, R> implements Function<Kiosk, List<? extends Subscription>> {
    public static final SubscriptionsMapper INSTANCE = new SubscriptionsMapper();

    SubscriptionsMapper() {
    }

    @Override
    public final List<Subscription> apply(Kiosk kiosk) {
        Iterable<Publication> publications = kiosk.getPublications();
        // A fresh list is built per kiosk and filled in publication order. Publications holding
        // [s1, s2], [] and [s3] give [s1, s2, s3]; duplicates across publications are kept.
        ArrayList<Subscription> arrayList = new ArrayList<>();
        for (Publication next : publications) {
            arrayList.addAll(next.getSubscriptions());
        }
        return arrayList;
    }
}
