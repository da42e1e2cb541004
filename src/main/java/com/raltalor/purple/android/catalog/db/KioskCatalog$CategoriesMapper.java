/*
 * Maps a kiosk to its category list. KioskCatalog.listCategories applies the shared INSTANCE to
 * every kiosk its processor emits, so the list follows each kiosk update.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import java.util.List;
import io.reactivex.functions.Function;

final class CategoriesMapper<T, R> implements Function<Kiosk, List<? extends Category>> {
    public static final CategoriesMapper INSTANCE = new CategoriesMapper();

    CategoriesMapper() {
    }

    @Override
    public final List<Category> apply(Kiosk kiosk) {
        return kiosk.getCategories();
    }
}
