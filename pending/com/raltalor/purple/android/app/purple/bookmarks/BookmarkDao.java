package com.raltalor.purple.android.app.purple.bookmarks;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Bookmark queries on top of the generic insert, update and delete from BaseDao.
 */
public interface BookmarkDao extends BaseDao<Bookmark> {

    /**
     * Requests all Bookmark items.
     * @return a flowable that emits the list of items.
     */
    Flowable<List<Bookmark>> getAll();

    /**
     * Deletes all bookmarks.
     */
    void deleteAll();

    /**
     * Counts the number of bookmarks associated with a document.
     * @param contentId a document id.
     * @return the number of bookmarks.
     */
    int countByContent(String contentId);

    /**
     * Counts the number of bookmarks.
     * @return a flowable that emits the number of bookmarks.
     */
    Flowable<Long> countAll();

    /**
     * Requests all Bookmark items for a document and a section.
     * @param name the document id.
     * @param section a section.
     * @return a flowable that emits all bookmarks for the document.
     */
    Flowable<List<Bookmark>> findByContent(String name, String section);

    /**
     * Requests all Bookmark items for a document and a section as a suspending call.
     * @param name a document id.
     * @param section a section.
     */
    Object findByContentAsync(String name, String section, Continuation<? super List<Bookmark>> async);

    /**
     * Requests all Bookmark items for a page.
     * @param name a document id.
     * @param contentName a document name.
     * @param page a page.
     * @return a flowable that emits all bookmarks for the page.
     */
    Flowable<List<Bookmark>> findByPage(String name, String contentName, int page);
}
