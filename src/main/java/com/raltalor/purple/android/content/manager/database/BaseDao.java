/*
 * Declares the write operations a data-access object must provide and builds upsert from two of
 * them. Upsert first tries an insert that ignores conflicts, then updates only when that insert
 * added nothing.
 */
package com.raltalor.purple.android.content.manager.database;

public interface BaseDao<T> {
    void insert(T obj);

    long insertIgnore(T obj);

    long insertReplace(T obj);

    void update(T obj);

    default void upsert(T obj) {
        Upserter.upsert(this, obj);
    }

    final class Upserter {
        public static <T> void upsert(BaseDao<T> baseDao, T obj) {
            // -1 means the row already exists, so update it instead
            long id = baseDao.insertIgnore(obj);
            if (id == -1) {
                baseDao.update(obj);
            }
        }
    }
}
