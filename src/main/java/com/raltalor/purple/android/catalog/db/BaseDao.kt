package com.raltalor.purple.android.catalog.db

/**
 * Write operations shared by the DAOs of the kiosk and catalog databases. The insert ignores a
 * row whose key already exists and answers -1 for it, so upsert then updates that row instead.
 */
interface BaseDao<T> {
    fun insert(obj: T): Long

    fun update(obj: T)

    fun upsert(obj: T) {
        // -1 marks an insert that was skipped for an existing key; any other value is the new row
        // id.
        if (insert(obj) == -1L) {
            update(obj)
        }
    }
}
