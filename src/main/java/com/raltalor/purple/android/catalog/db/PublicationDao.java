/*
 * Abstract DAO for Publication entities: subclasses supply a bulk delete and an id lookup, and
 * upsert forwards to BaseDao.DefaultImpls.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.List;
import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

public abstract class PublicationDao implements BaseDao<Publication> {

    @Override
    public void upsert(@NonNull Publication obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int delete(List<? extends Publication> publications);
    public abstract Publication findById(String id);
}
