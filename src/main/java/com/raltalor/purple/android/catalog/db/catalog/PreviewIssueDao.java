/*
 * Abstract contract for preview issue rows that builds on BaseDao. upsert is fixed to BaseDao's
 * default implementation, and the queries yield CatalogPreviewIssue results as RxJava types or
 * through a Continuation.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.catalog.db.BaseDao;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class PreviewIssueDao implements BaseDao<PreviewIssueEntity> {

    @Override
    public void upsert(@NonNull PreviewIssueEntity obj) {
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract Completable deleteByIssueId(String issueId);

    /**
     * Returns an int rather than a Completable like deleteByIssueId, so this is a blocking call.
     */
    public abstract int deleteAll(List<? extends PreviewIssueEntity> items);

    public abstract Single<List<CatalogPreviewIssue>> observeAll();

    public abstract Object getAll(Continuation<? super List<CatalogPreviewIssue>> continuation);

    public abstract Maybe<CatalogPreviewIssue> findByIssueId(String id);

    public abstract Object getByIds(List<String> ids, Continuation<? super List<CatalogPreviewIssue>> continuation);
}
