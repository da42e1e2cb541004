/*
 * Maps a kiosk to its publication list for listIssues. It returns whatever getPublications gives
 * without filtering, so each emitted kiosk yields its full publication list.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import java.util.List;
import io.reactivex.functions.Function;

final class PublicationsMapper<T, R> implements Function<Kiosk, List<? extends Publication>> {
    public static final PublicationsMapper INSTANCE = new PublicationsMapper();

    PublicationsMapper() {
    }

    @Override
    public final List<Publication> apply(Kiosk kiosk) {
        return kiosk.getPublications();
    }
}
