package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.catalog.db.BaseDao;

import io.reactivex.Completable;
import io.reactivex.k_2;
import io.reactivex.z;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for preview issues, matching IssueDao but without lookups by publication or issue id.
 */
public abstract class PreviewIssueDao implements BaseDao<PreviewIssueEntity> {

    @Override
    public void upsert(@NonNull PreviewIssueEntity obj) {
        // Runs BaseDao's default upsert directly; any transaction around it must come from an
        // overriding subclass.
        BaseDao.DefaultImpls.upsert(this, obj);
    }

    public abstract Completable deleteByPublicationId(String publicationId);

    public abstract z<List<PreviewIssueWithRelations>> observeAll();

    public abstract Object getAll(Continuation<? super List<PreviewIssueWithRelations>> continuation);

    public abstract k_2<PreviewIssueWithRelations> findById(String id);

    /**
     * Suspending batch lookup; the list of preview issues is returned through the continuation.
     */
    public abstract Object getPreviewIssuesById(List<String> ids, Continuation<? super List<PreviewIssueWithRelations>> continuation);
}
