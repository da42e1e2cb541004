/*
 * Declares the data-access contract for Category rows: upsert is passed to BaseDao's shared
 * default implementation, while bulk deletion and reactive loading of the whole table are left
 * abstract for a subclass such as CategoryDaoImpl.
 */
package com.raltalor.purple.android.catalog.db;

import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;

import java.util.List;

/** The database access object for {@link Category}. */
public abstract class CategoryDao implements BaseDao<Category> {

    @Override
    public void upsert(@NonNull Category obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int deleteAll(List<? extends Category> categories);

    public abstract io.reactivex.Single<List<Category>> loadAll();
}
