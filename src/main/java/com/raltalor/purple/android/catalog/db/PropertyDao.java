/*
 * Declares the Property2 lookups and bulk delete that PropertyDaoImpl fills in; upsert just
 * forwards this DAO and the object to BaseDao.DefaultImpls.
 */
package com.raltalor.purple.android.catalog.db;

import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;

import java.util.List;

public abstract class PropertyDao implements BaseDao<Property2> {

    @Override
    public void upsert(@NonNull Property2 obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int deleteAll(List<? extends Property2> properties);
    public abstract List<Property2> findByIssueId(String issueId);

    public abstract List<Property2> findByPublicationId(String publicationId);
}
