package com.raltalor.purple.android.app.content;

import android.graphics.Bitmap;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Storage for PageState records; the g_2 methods return reactive streams and the Continuation
 * methods are Kotlin suspend functions seen from Java.
 */
public interface PageStateRepository {

    void save(PageState currentPage);

    PageState saveThumbnail(PageState currentPage, Bitmap thumbnailBitmap);

    PageState getCurrent();

    /**
     * Removes the stored pages of an id and page index.
     */
    boolean removePage(String id, int finalPageIndex);

    boolean remove(PageState pageById);

    Flowable<List<PageState>> observeByIssueIdAndIndex(String issueId, int finalPageIndex);

    Flowable<List<PageState>> observeAll();

    Flowable<List<PageState>> observeByIssueId(String issueId);

    /**
     * Suspend call that deletes one bookmark and tells whether one was deleted: the result arrives
     * through the continuation or as the returned object.
     */
    Object deleteById(String bookmarkId, Continuation<? super Boolean> continuation);

    /**
     * Suspend call that removes every stored page of one issue.
     */
    Object deleteByIssueId(String issueId, Continuation<? super Unit> continuation);

    void clear();
}
