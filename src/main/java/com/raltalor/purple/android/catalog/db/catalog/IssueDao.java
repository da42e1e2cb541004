/*
 * Abstract contract for issue rows that builds on BaseDao. upsert is fixed to BaseDao's default
 * implementation, and the lookups hand back CatalogIssue results either as RxJava types or through
 * a Continuation.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.catalog.db.BaseDao;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class IssueDao implements BaseDao<IssueEntity> {

    @Override
    public void upsert(@NonNull IssueEntity obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract Completable deleteById(String id);

    public abstract int delete(List<? extends IssueEntity> issues);

    public abstract Single<List<CatalogIssue>> observeAll();

    /**
     * An Object return plus a Continuation is how a Kotlin suspend function looks from Java; the
     * list arrives through the continuation.
     */
    public abstract Object getAll(Continuation<? super List<CatalogIssue>> continuation);

    public abstract Maybe<CatalogIssue> findById(String id);

    public abstract Maybe<CatalogIssue> findByAlias(String alias);

    public abstract Maybe<CatalogIssue> findByExternalId(String externalId);

    public abstract Object getByIds(List<String> ids, Continuation<? super List<CatalogIssue>> continuation);
}
