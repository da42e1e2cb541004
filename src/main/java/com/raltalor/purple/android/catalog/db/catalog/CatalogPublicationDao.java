package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.catalog.db.BaseDao;

import java.util.List;

/**
 * DAO contract for the publications table of the catalog database. Room's generated
 * PublicationDao_Impl supplies the queries.
 */
public abstract class CatalogPublicationDao implements BaseDao<CatalogPublicationEntity> {

    @Override
    public void upsert(@NonNull CatalogPublicationEntity obj) {
        // This delegates to BaseDao's default upsert body, which inserts first and updates when
        // the insert reports -1.
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract void deleteOrphanedPublications();

    public abstract void clear();

    public abstract int delete(List<? extends CatalogPublicationEntity> publications);
}
