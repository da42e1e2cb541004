package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;

/**
 * Base for TOC settings storage, keyed by publication id.
 */
public abstract class TocSettingsDao implements BaseDao<TocSettings> {
    public abstract TocSettings findById(String id);
}
