package com.raltalor.purple.android.app.purple.bookmarks;

import io.reactivex.Flowable;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * PurpleBookmark queries on top of the generic insert, update and delete from BaseDao.
 */
public interface BookmarkDao extends BaseDao<PurpleBookmark> {

    /**
     * Requests all PurpleBookmark items.
     * @return a flowable that emits the list of items.
     */
    Flowable<List<PurpleBookmark>> getAll();

    /**
     * Deletes all bookmarks.
     */
    void deleteAll();

    /**
     * Deletes the bookmark with the given id.
     * @param id a bookmark id.
     * @return the number of deleted bookmarks.
     */
    int deleteById(String id);

    /**
     * Counts the number of bookmarks.
     * @return a flowable that emits the number of bookmarks.
     */
    Flowable<Long> countAll();

    /**
     * Requests all PurpleBookmark items for a document and a section.
     * @param name the document id.
     * @param section a section.
     * @return a flowable that emits all bookmarks for the document.
     */
    Flowable<List<PurpleBookmark>> findByContent(String name, String section);

    /**
     * Requests all PurpleBookmark items for a document and a section as a suspending call.
     * @param name a document id.
     * @param section a section.
     */
    Object findByContentAsync(String name, String section, Continuation<? super List<PurpleBookmark>> async);

    /**
     * Requests all PurpleBookmark items for a page.
     * @param name a document id.
     * @param contentName a document name.
     * @param page a page.
     * @return a flowable that emits all bookmarks for the page.
     */
    Flowable<List<PurpleBookmark>> findByPage(String name, String contentName, int page);
}
