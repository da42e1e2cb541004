/*
 * Declares data access for ContentBundle2 rows: upsert reuses BaseDao's shared default, while
 * bundle deletion and lookups by parent id or by category id stay abstract. The finders return
 * plain lists directly rather than a reactive type.
 */
package com.raltalor.purple.android.catalog.db;

import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;

import java.util.List;

/** The database access object for {@link ContentBundle2}. */
public abstract class ContentDao implements BaseDao<ContentBundle2> {

    @Override
    public void upsert(@NonNull ContentBundle2 obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int deleteBundles(List<? extends ContentBundle2> bundles);

    public abstract List<ContentBundle2> findByParentId(String parentId);

    public abstract List<ContentBundle2> findByCategoryId(String categoryId);
}
