/*
 * Declares lookups of Storage rows by id, both blocking and suspending, plus a full listing. The
 * BaseDao upsert contract is met by delegating to BaseDao.Upserter with this DAO.
 */
package com.raltalor.purple.android.content.manager.database;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * A data access object to manage {@link Storage}s.
 */
public abstract class StorageDao implements BaseDao<Storage> {

    public abstract Storage findById(final String id);

    public abstract Object findByIdAsync(final String id, final Continuation<? super Storage> continuation);

    public abstract List<Storage> getAll();

    @Override
    public void upsert(final Storage obj) {
        BaseDao.Upserter.upsert(this, obj);
    }
}
