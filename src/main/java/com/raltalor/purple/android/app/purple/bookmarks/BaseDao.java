package com.raltalor.purple.android.app.purple.bookmarks;

/**
 * Base Data Access Object to insert, update and delete items.
 */
public interface BaseDao<T> {

    /**
     * Inserts an item into the database.
     */
    void insert(T item);

    /**
     * Deletes an item from the database.
     */
    int delete(T item);

    /**
     * Updates an item in the database.
     */
    void update(T item);
}
