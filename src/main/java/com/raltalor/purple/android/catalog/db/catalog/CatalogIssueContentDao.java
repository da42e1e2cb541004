/*
 * Abstract data-access contract for IssueContentEntity rows: lists content by issue id or by
 * preview issue id, deletes a given batch and returns an int, and upserts one entity through
 * BaseDao's shared default.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.catalog.db.BaseDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class CatalogIssueContentDao implements BaseDao<IssueContentEntity> {

    /**
     * Rejects a null entity, then hands off to BaseDao's shared upsert.
     */
    public void upsert(IssueContentEntity obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract List<IssueContentEntity> findByIssueId(String id);

    public abstract List<IssueContentEntity> findByPreviewIssueId(String id);

    public abstract int deleteAll(List<? extends IssueContentEntity> entities);

}
