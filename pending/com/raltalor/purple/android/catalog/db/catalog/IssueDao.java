package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.catalog.db.BaseDao;

import io.reactivex.Completable;
import io.reactivex.k_2;
import io.reactivex.z;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for issues; reads come as RxJava types or suspending calls, removal per publication as
 * a Completable.
 */
public abstract class IssueDao implements BaseDao<IssueEntity> {

    @Override
    public void upsert(@NonNull IssueEntity obj) {
        // Delegates to the shared BaseDao default, so subclasses must override this to wrap it, as
        // IssueContentDao_Impl does with a transaction.
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract Completable deleteByPublicationId(String publicationId);

    public abstract z<List<IssueWithRelations>> observeAll();

    public abstract Object getAll(Continuation<? super List<IssueWithRelations>> continuation);

    public abstract k_2<IssueWithRelations> findById(String id);

    public abstract k_2<IssueWithRelations> findAllByPublicationId(String publicationId);

    public abstract k_2<IssueWithRelations> getAllByIssueId(String issueId);

    /**
     * Suspending lookup by a list of ids; the result is delivered through the continuation.
     */
    public abstract Object getIssuesById(List<String> ids, Continuation<? super List<IssueWithRelations>> continuation);
}
