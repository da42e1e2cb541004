package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

/**
 * DAO contract for Publication rows, which are looked up by their id.
 */
public abstract class PublicationDao implements BaseDao<Publication> {
    public abstract Publication findById(String id);
}
