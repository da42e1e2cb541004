/*
 * Declares the TocSettings data contract: upsert forwards to BaseDao's DefaultImpls, while delete
 * and findById are left to a concrete subclass.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.List;
import androidx.annotation.NonNull;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;

public abstract class TocSettingsDao implements BaseDao<TocSettings> {

    @Override
    public void upsert(@NonNull TocSettings obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract int delete(List<? extends TocSettings> tocSettings);
    public abstract TocSettings findById(String id);
}
