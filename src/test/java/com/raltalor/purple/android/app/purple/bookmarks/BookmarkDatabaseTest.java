/*
 * Two bookmarks are written through BookmarkDao into a named Room database file. That database is
 * closed and a fresh instance is opened, so every read that follows can only see rows that reached
 * disk. Both steps share the open helper and the bookmark factory. The DAO's reactive queries are
 * read with blockingFirst, and its deletes report how many rows they removed.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bookmarks are added, listed, deleted one by one and all at once, and persist in BookmarkDatabase. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDatabaseTest {

    private static BookmarkDatabase open() {
        Context context = RuntimeEnvironment.getApplication();
        // A named file rather than an in-memory database is what lets the second open see the
        // first one's rows. allowMainThreadQueries is needed because every DAO call runs on the
        // test thread.
        return Room.databaseBuilder(context, BookmarkDatabase.class, "bookmarks.db").allowMainThreadQueries().build();
    }

    private static PurpleBookmark bookmark(String id, int page) {
        // Only the id and the page vary, and the page feeds the title, anchors, URL and timestamp
        // (page 3 gives "Title 3", "p3" and 1003). Two calls with the same arguments therefore
        // build equal bookmarks.
        return new PurpleBookmark(id, "issue-1", "Issue 1", "Sports", "Title " + page, page, "p" + page, null,
                null, "KioskContentPresenter", PurpleBookmark.EMPTY_STATE, 1000L + page, false, "page-" + page,
                null, true, "text", "https://example.com/" + page);
    }

    @Test
    public void addListDeleteOneAndDeleteAll() {
        BookmarkDatabase database = open();
        database.getBookmarkDao().insert(bookmark("a", 3));
        database.getBookmarkDao().insert(bookmark("b", 7));
        database.close();

        database = open();
        BookmarkDao dao = database.getBookmarkDao();
        List<PurpleBookmark> all = dao.getAll().blockingFirst();
        assertEquals(2, all.size());
        // A freshly built bookmark must equal the first listed row, the one inserted first with id
        // "a" and page 3.
        assertEquals(bookmark("a", 3), all.get(0));
        // Of the two stored bookmarks, only "b" is on page 7, so exactly one matches.
        assertEquals(1, dao.findByPage("issue-1", "issue-1", 7).blockingFirst().size());

        assertEquals(1, dao.deleteById("a"));
        // Deleting the same id again removes nothing and reports 0, so the count reflects rows
        // actually removed.
        assertEquals(0, dao.deleteById("a"));
        assertEquals(1, dao.getAll().blockingFirst().size());

        dao.insert(bookmark("c", 9));
        dao.deleteAll();
        // countAll emits a Long, so the expected value is boxed to match under
        // assertEquals(Object, Object).
        assertEquals(Long.valueOf(0), dao.countAll().blockingFirst());
        database.close();
    }
}
