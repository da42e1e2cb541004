/*
 * Stores, changes and reads bookmark rows in the `bookmarks` table through Room. Writes go through
 * three entity adapters and two shared statements built once in the constructor. Each write method
 * opens its own transaction, runs one statement, marks the transaction successful and ends it in a
 * finally block. Reads build a RoomSQLiteQuery with its arguments bound, then hand a Callable
 * either to RxRoom or to CoroutinesRoom. RxRoom reruns the Callable to emit a fresh result each
 * time `bookmarks` changes, and CoroutinesRoom runs it once as a suspending call. Blocking writes
 * refuse to run inside a suspending transaction.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `bookmarks` table. Every write runs in its own transaction, and every read maps
 * all 18 columns back into a PurpleBookmark. The column order in the SQL strings, the bind indexes and
 * the PurpleBookmark constructor's argument order must be changed together.
 */
public final class BookmarkDaoImpl implements BookmarkDao {

    /**
     * Database that every statement and query in this class runs against. The adapters and shared
     * statements below are all created from this same instance.
     */
    private final RoomDatabase database;

    /**
     * Holds the insert SQL and its 18-parameter binder. insert calls it inside its own
     * transaction.
     */
    private final EntityInsertionAdapter<PurpleBookmark> insertionAdapter;

    /**
     * Deletes by key. delete uses it and returns the row count it reports.
     */
    private final EntityDeletionOrUpdateAdapter<PurpleBookmark> deletionAdapter;

    /**
     * Writes all 18 columns of a bookmark over the row that has the same id. update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<PurpleBookmark> updateAdapter;

    /**
     * Compiled statement that deleteAll reuses. Each acquire must be paired with a release so
     * later calls can reuse the same statement.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Follows the same acquire and release rule as deleteAllStatement, for deleteById. Its single
     * parameter is bound again on each call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Only creates the adapter and statement objects; no SQL runs here.
     */
    public BookmarkDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Insert adapter: bind maps one bookmark onto the 18 placeholders of createQuery, and
        // insert in this class hands it one bookmark per call.
        this.insertionAdapter = new EntityInsertionAdapter<PurpleBookmark>(roomDatabase) {

            // Fills the 18 placeholders in the order of the column list in createQuery. Nullable
            // strings, the state blob and created become SQL NULL when they are null. pageIndex is
            // a primitive int bound with bindLong, and legacy and sharingEnabled are stored as 1
            // or 0. For example, a bookmark with created null and legacy true binds NULL at
            // position 12 and 1 at position 13.
            @Override
            public void bind(SupportSQLiteStatement statement, PurpleBookmark bookmark) {
                if (bookmark.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmark.getId());
                }
                if (bookmark.getContentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookmark.getContentId());
                }
                if (bookmark.getContentName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookmark.getContentName());
                }
                if (bookmark.getSection() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bookmark.getSection());
                }
                if (bookmark.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bookmark.getTitle());
                }
                // Position 6 is the `page` column, which findByPage matches against.
                statement.bindLong(6, bookmark.getPageIndex());
                // Position 7 is the `page_label` column. The value from getThumbnailUrl is stored
                // there and comes back as the seventh constructor argument when rows are read.
                if (bookmark.getThumbnailUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bookmark.getThumbnailUrl());
                }
                if (bookmark.getNote() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, bookmark.getNote());
                }
                if (bookmark.getThumbnailPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, bookmark.getThumbnailPath());
                }
                if (bookmark.getPresenter() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bookmark.getPresenter());
                }
                if (bookmark.getState() == null) {
                    statement.bindNull(11);
                } else {
                    // The state byte array is stored as a BLOB and read back with getBlob.
                    statement.bindBlob(11, bookmark.getState());
                }
                if (bookmark.getCreated() == null) {
                    statement.bindNull(12);
                } else {
                    // created is a nullable Long, so a missing time stays NULL instead of becoming
                    // 0.
                    statement.bindLong(12, bookmark.getCreated().longValue());
                }
                // legacy is stored as an integer, with true as 1 and false as 0. The readers turn
                // any non-zero value back into true.
                statement.bindLong(13, bookmark.getLegacy() ? 1 : 0);
                if (bookmark.getPageId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, bookmark.getPageId());
                }
                if (bookmark.getPageAlias() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, bookmark.getPageAlias());
                }
                // sharingEnabled uses the same 1/0 encoding as legacy.
                statement.bindLong(16, bookmark.getSharingEnabled() ? 1 : 0);
                if (bookmark.getSharingText() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, bookmark.getSharingText());
                }
                if (bookmark.getSharingUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, bookmark.getSharingUrl());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT means a constraint conflict, such as a duplicate `id` if it is the key,
                // fails this statement with an exception. insert then never marks the
                // transaction successful, so nothing is committed.
                return "INSERT OR ABORT INTO `bookmarks` (`id`,`content_id`,`content_name`,`section`,`title`,`page`,`page_label`,`note`,`thumbnail_path`,`presenter`,`state`,`created`,`legacy`,`pageId`,`pageAlias`,`sharingEnabled`,`sharingText`,`sharingUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by `id` only, so every other field of the passed PurpleBookmark is ignored. A bookmark
        // whose id is null binds NULL, and `id = NULL` matches no row.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PurpleBookmark>(roomDatabase) {

            @Override
            public void bind(SupportSQLiteStatement statement, PurpleBookmark bookmark) {
                if (bookmark.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmark.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `bookmarks` WHERE `id` = ?";
            }
        };
        // Update adapter: it binds the same 18 SET values as the insert, plus the id a second time
        // for the WHERE clause, so the two binders must stay aligned.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PurpleBookmark>(roomDatabase) {

            // Binds the 18 SET values in the insert order, then the id again at position 19. For a
            // bookmark with id "b1", positions 1 and 19 both get "b1". The row keeps its key and
            // every other column is overwritten. Any field that is null on the passed object
            // clears the stored value.
            @Override
            public void bind(SupportSQLiteStatement statement, PurpleBookmark bookmark) {
                if (bookmark.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, bookmark.getId());
                }
                if (bookmark.getContentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bookmark.getContentId());
                }
                if (bookmark.getContentName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, bookmark.getContentName());
                }
                if (bookmark.getSection() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, bookmark.getSection());
                }
                if (bookmark.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, bookmark.getTitle());
                }
                statement.bindLong(6, bookmark.getPageIndex());
                if (bookmark.getThumbnailUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, bookmark.getThumbnailUrl());
                }
                if (bookmark.getNote() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, bookmark.getNote());
                }
                if (bookmark.getThumbnailPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, bookmark.getThumbnailPath());
                }
                if (bookmark.getPresenter() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, bookmark.getPresenter());
                }
                if (bookmark.getState() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindBlob(11, bookmark.getState());
                }
                if (bookmark.getCreated() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, bookmark.getCreated().longValue());
                }
                statement.bindLong(13, bookmark.getLegacy() ? 1 : 0);
                if (bookmark.getPageId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, bookmark.getPageId());
                }
                if (bookmark.getPageAlias() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, bookmark.getPageAlias());
                }
                statement.bindLong(16, bookmark.getSharingEnabled() ? 1 : 0);
                if (bookmark.getSharingText() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, bookmark.getSharingText());
                }
                if (bookmark.getSharingUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, bookmark.getSharingUrl());
                }
                // Position 19 feeds WHERE `id` = ?. A null id binds NULL here, which matches no
                // row, so the update changes nothing.
                if (bookmark.getId() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, bookmark.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception.
                // update then skips setTransactionSuccessful, so nothing is committed. Finding no
                // row with the id is not an error; the statement just changes zero rows.
                return "UPDATE OR ABORT `bookmarks` SET `id` = ?,`content_id` = ?,`content_name` = ?,`section` = ?,`title` = ?,`page` = ?,`page_label` = ?,`note` = ?,`thumbnail_path` = ?,`presenter` = ?,`state` = ?,`created` = ?,`legacy` = ?,`pageId` = ?,`pageAlias` = ?,`sharingEnabled` = ?,`sharingText` = ?,`sharingUrl` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row in the table.
                return "DELETE FROM bookmarks";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                // Deletes by the id passed to deleteById rather than by a whole entity.
                return "DELETE FROM bookmarks WHERE id = ?";
            }
        };
    }

    /**
     * Runs the insert in its own transaction. If the insert throws, for example on a constraint
     * conflict, setTransactionSuccessful is skipped. endTransaction in the finally block then
     * rolls the insert back.
     */
    @Override
    public void insert(PurpleBookmark bookmark) {
        // Throws if called from inside a suspending coroutine transaction, where this blocking
        // call must not run.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(bookmark);
            // Reached only if the insert did not throw. Without it, endTransaction would roll the
            // insert back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows whose id equals the bookmark's id, so it returns 0 when no such
     * row exists or the id is null.
     */
    @Override
    public int delete(PurpleBookmark bookmark) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int deleted = this.deletionAdapter.handle(bookmark) + 0;
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites the stored row with the bookmark's fields in one transaction. The affected-row
     * count from handle is dropped, so callers cannot tell an update that matched no row from one
     * that did.
     */
    @Override
    public void update(PurpleBookmark bookmark) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(bookmark);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Emits the result of count(id) when subscribed, and again each time Room sees the `bookmarks`
     * table change. count(id) skips rows whose id is NULL. A table holding three rows, one of them
     * with a null id, emits 2.
     */
    @Override
    public Flowable<Long> countAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(id) FROM bookmarks", 0);
        // false runs each query outside a transaction. The table array lists the tables whose
        // changes trigger a rerun.
        return RxRoom.createFlowable(this.database, false, new String[]{"bookmarks"}, new Callable<Long>() {

            @Override
            public Long call() throws Exception {
                // false means the cursor is not copied into memory, and null passes no
                // cancellation signal. The cursor is closed in finally even if reading throws.
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, query, false, null);
                try {
                    // Stays null when the cursor has no row or the value is NULL; otherwise it is
                    // set to the count.
                    Long count = null;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            count = Long.valueOf(cursor.getLong(0));
                        }
                    }
                    return count;
                } finally {
                    cursor.close();
                }
            }

            // The same query is reused on every rerun. It is therefore returned to Room only when
            // this Callable is garbage collected, not after each run.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Deletes the row with this id and returns the number of rows removed. An unknown or null id
     * returns 0, since `id = NULL` never matches. The shared statement is acquired and bound
     * before the transaction starts, and it is released in finally after the transaction ends, so
     * it is returned even when execution throws.
     */
    @Override
    public int deleteById(String id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        this.database.beginTransaction();
        try {
            // Number of rows removed by the DELETE.
            int executeUpdateDelete = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            // Every acquire needs this release, even on failure, so later calls can reuse the same
            // compiled statement.
            this.deleteByIdStatement.release(statement);
        }
    }

    /**
     * Emits every bookmark in whatever order SQLite returns them, since the query has no ORDER BY.
     * A new list is built on subscribe and after each change to `bookmarks`. An empty table gives
     * an empty list, not null.
     */
    @Override
    public Flowable<List<PurpleBookmark>> getAll() {
        // Every column is selected under an alias equal to its own name, so the lookups below find
        // each column by that name.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`content_id` AS `content_id`, `bookmarks`.`content_name` AS `content_name`, `bookmarks`.`section` AS `section`, `bookmarks`.`title` AS `title`, `bookmarks`.`page` AS `page`, `bookmarks`.`page_label` AS `page_label`, `bookmarks`.`note` AS `note`, `bookmarks`.`thumbnail_path` AS `thumbnail_path`, `bookmarks`.`presenter` AS `presenter`, `bookmarks`.`state` AS `state`, `bookmarks`.`created` AS `created`, `bookmarks`.`legacy` AS `legacy`, `bookmarks`.`pageId` AS `pageId`, `bookmarks`.`pageAlias` AS `pageAlias`, `bookmarks`.`sharingEnabled` AS `sharingEnabled`, `bookmarks`.`sharingText` AS `sharingText`, `bookmarks`.`sharingUrl` AS `sharingUrl` FROM bookmarks", 0);
        return RxRoom.createFlowable(this.database, false, new String[]{"bookmarks"}, new Callable<List<PurpleBookmark>>() {

            @Override
            public List<PurpleBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, query, false, null);
                try {
                    // Column indexes are looked up by name once per run. getColumnIndexOrThrow
                    // throws if a column is missing, so a renamed column fails here instead of
                    // reading the wrong field.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_id");
                    int contentNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_name");
                    int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "section");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    int pageLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_label");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int thumbnailPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
                    int presenterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presenter");
                    int stateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int legacyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "legacy");
                    int pageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
                    int pageAliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageAlias");
                    int sharingEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingEnabled");
                    int sharingTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingText");
                    int sharingUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingUrl");
                    // Sized to the row count up front, so the list does not grow while rows are
                    // added.
                    List<PurpleBookmark> bookmarks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The argument order must match the PurpleBookmark constructor. created keeps
                        // NULL as null, and the integer flags become booleans.
                        bookmarks.add(new PurpleBookmark(cursor.getString(idColumn), cursor.getString(contentIdColumn), cursor.getString(contentNameColumn), cursor.getString(sectionColumn), cursor.getString(titleColumn), cursor.getInt(pageColumn), cursor.getString(pageLabelColumn), cursor.getString(noteColumn), cursor.getString(thumbnailPathColumn), cursor.getString(presenterColumn), cursor.getBlob(stateColumn), cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)), cursor.getInt(legacyColumn) != 0, cursor.getString(pageIdColumn), cursor.getString(pageAliasColumn), cursor.getInt(sharingEnabledColumn) != 0, cursor.getString(sharingTextColumn), cursor.getString(sharingUrlColumn)));
                    }
                    return bookmarks;
                } finally {
                    cursor.close();
                }
            }

            // The query outlives each run, so it is released only here, as in countAll.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Emits bookmarks whose content_id equals either argument and that also pass the NOT LIKE
     * filter in the SQL. Passing the same id twice gives the same result as passing it once. A
     * null argument binds NULL, which matches no content_id, so the other argument alone decides.
     * Two nulls give an empty list.
     */
    @Override
    public Flowable<List<PurpleBookmark>> findByContent(String firstContentId, String secondContentId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`content_id` AS `content_id`, `bookmarks`.`content_name` AS `content_name`, `bookmarks`.`section` AS `section`, `bookmarks`.`title` AS `title`, `bookmarks`.`page` AS `page`, `bookmarks`.`page_label` AS `page_label`, `bookmarks`.`note` AS `note`, `bookmarks`.`thumbnail_path` AS `thumbnail_path`, `bookmarks`.`presenter` AS `presenter`, `bookmarks`.`state` AS `state`, `bookmarks`.`created` AS `created`, `bookmarks`.`legacy` AS `legacy`, `bookmarks`.`pageId` AS `pageId`, `bookmarks`.`pageAlias` AS `pageAlias`, `bookmarks`.`sharingEnabled` AS `sharingEnabled`, `bookmarks`.`sharingText` AS `sharingText`, `bookmarks`.`sharingUrl` AS `sharingUrl` FROM bookmarks WHERE content_id NOT LIKE '\\%/\\%' AND (content_id = ? OR content_id = ?)", 2);
        // Arguments are bound once here, before the Flowable exists, so every rerun uses the same
        // two ids.
        if (firstContentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, firstContentId);
        }
        if (secondContentId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, secondContentId);
        }
        // Reruns after each change to `bookmarks`. The row mapping below is identical to getAll's.
        return RxRoom.createFlowable(this.database, false, new String[]{"bookmarks"}, new Callable<List<PurpleBookmark>>() {

            @Override
            public List<PurpleBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_id");
                    int contentNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_name");
                    int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "section");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    int pageLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_label");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int thumbnailPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
                    int presenterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presenter");
                    int stateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int legacyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "legacy");
                    int pageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
                    int pageAliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageAlias");
                    int sharingEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingEnabled");
                    int sharingTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingText");
                    int sharingUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingUrl");
                    List<PurpleBookmark> bookmarks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        bookmarks.add(new PurpleBookmark(cursor.getString(idColumn), cursor.getString(contentIdColumn), cursor.getString(contentNameColumn), cursor.getString(sectionColumn), cursor.getString(titleColumn), cursor.getInt(pageColumn), cursor.getString(pageLabelColumn), cursor.getString(noteColumn), cursor.getString(thumbnailPathColumn), cursor.getString(presenterColumn), cursor.getBlob(stateColumn), cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)), cursor.getInt(legacyColumn) != 0, cursor.getString(pageIdColumn), cursor.getString(pageAliasColumn), cursor.getInt(sharingEnabledColumn) != 0, cursor.getString(sharingTextColumn), cursor.getString(sharingUrlColumn)));
                    }
                    return bookmarks;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Uses the same filter and mapping as findByContent, but runs once as a suspending call
     * through CoroutinesRoom instead of as a Flowable. The returned Object follows the Kotlin
     * suspend convention for Java callers. It is either the finished list, or a marker that the
     * call has suspended and will resume the continuation later.
     */
    @Override
    public Object findByContentAsync(String firstContentId, String secondContentId, Continuation<? super List<PurpleBookmark>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`content_id` AS `content_id`, `bookmarks`.`content_name` AS `content_name`, `bookmarks`.`section` AS `section`, `bookmarks`.`title` AS `title`, `bookmarks`.`page` AS `page`, `bookmarks`.`page_label` AS `page_label`, `bookmarks`.`note` AS `note`, `bookmarks`.`thumbnail_path` AS `thumbnail_path`, `bookmarks`.`presenter` AS `presenter`, `bookmarks`.`state` AS `state`, `bookmarks`.`created` AS `created`, `bookmarks`.`legacy` AS `legacy`, `bookmarks`.`pageId` AS `pageId`, `bookmarks`.`pageAlias` AS `pageAlias`, `bookmarks`.`sharingEnabled` AS `sharingEnabled`, `bookmarks`.`sharingText` AS `sharingText`, `bookmarks`.`sharingUrl` AS `sharingUrl` FROM bookmarks WHERE content_id NOT LIKE '\\%/\\%' AND (content_id = ? OR content_id = ?)", 2);
        if (firstContentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, firstContentId);
        }
        if (secondContentId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, secondContentId);
        }
        // false runs the query outside a transaction. The list is delivered through the
        // continuation.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<PurpleBookmark>>() {

            @Override
            public List<PurpleBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_id");
                    int contentNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_name");
                    int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "section");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    int pageLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_label");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int thumbnailPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
                    int presenterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presenter");
                    int stateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int legacyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "legacy");
                    int pageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
                    int pageAliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageAlias");
                    int sharingEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingEnabled");
                    int sharingTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingText");
                    int sharingUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingUrl");
                    List<PurpleBookmark> bookmarks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        bookmarks.add(new PurpleBookmark(cursor.getString(idColumn), cursor.getString(contentIdColumn), cursor.getString(contentNameColumn), cursor.getString(sectionColumn), cursor.getString(titleColumn), cursor.getInt(pageColumn), cursor.getString(pageLabelColumn), cursor.getString(noteColumn), cursor.getString(thumbnailPathColumn), cursor.getString(presenterColumn), cursor.getBlob(stateColumn), cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)), cursor.getInt(legacyColumn) != 0, cursor.getString(pageIdColumn), cursor.getString(pageAliasColumn), cursor.getInt(sharingEnabledColumn) != 0, cursor.getString(sharingTextColumn), cursor.getString(sharingUrlColumn)));
                    }
                    return bookmarks;
                } finally {
                    cursor.close();
                    // Unlike the Flowable readers, this Callable is run once, so the query is
                    // released right after the cursor closes.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Narrows findByContent's rows to those whose `page` column equals page. For example, ("a",
     * "b", 3) emits bookmarks with content_id "a" or "b" stored at page 3, that is, bookmarks
     * whose pageIndex was 3 when written.
     */
    @Override
    public Flowable<List<PurpleBookmark>> findByPage(String firstContentId, String secondContentId, int page) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `bookmarks`.`id` AS `id`, `bookmarks`.`content_id` AS `content_id`, `bookmarks`.`content_name` AS `content_name`, `bookmarks`.`section` AS `section`, `bookmarks`.`title` AS `title`, `bookmarks`.`page` AS `page`, `bookmarks`.`page_label` AS `page_label`, `bookmarks`.`note` AS `note`, `bookmarks`.`thumbnail_path` AS `thumbnail_path`, `bookmarks`.`presenter` AS `presenter`, `bookmarks`.`state` AS `state`, `bookmarks`.`created` AS `created`, `bookmarks`.`legacy` AS `legacy`, `bookmarks`.`pageId` AS `pageId`, `bookmarks`.`pageAlias` AS `pageAlias`, `bookmarks`.`sharingEnabled` AS `sharingEnabled`, `bookmarks`.`sharingText` AS `sharingText`, `bookmarks`.`sharingUrl` AS `sharingUrl` FROM bookmarks WHERE content_id NOT LIKE '\\%/\\%' AND (content_id = ? OR content_id = ?) AND page = ?", 3);
        if (firstContentId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, firstContentId);
        }
        if (secondContentId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, secondContentId);
        }
        // page is widened to long for bindLong, and any int value fits.
        query.bindLong(3, (long) page);
        return RxRoom.createFlowable(this.database, false, new String[]{"bookmarks"}, new Callable<List<PurpleBookmark>>() {

            @Override
            public List<PurpleBookmark> call() throws Exception {
                Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, query, false, null);
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int contentIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_id");
                    int contentNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_name");
                    int sectionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "section");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page");
                    int pageLabelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_label");
                    int noteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "note");
                    int thumbnailPathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail_path");
                    int presenterColumn = CursorUtil.getColumnIndexOrThrow(cursor, "presenter");
                    int stateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int createdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int legacyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "legacy");
                    int pageIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
                    int pageAliasColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageAlias");
                    int sharingEnabledColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingEnabled");
                    int sharingTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingText");
                    int sharingUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sharingUrl");
                    List<PurpleBookmark> bookmarks = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        bookmarks.add(new PurpleBookmark(cursor.getString(idColumn), cursor.getString(contentIdColumn), cursor.getString(contentNameColumn), cursor.getString(sectionColumn), cursor.getString(titleColumn), cursor.getInt(pageColumn), cursor.getString(pageLabelColumn), cursor.getString(noteColumn), cursor.getString(thumbnailPathColumn), cursor.getString(presenterColumn), cursor.getBlob(stateColumn), cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)), cursor.getInt(legacyColumn) != 0, cursor.getString(pageIdColumn), cursor.getString(pageAliasColumn), cursor.getInt(sharingEnabledColumn) != 0, cursor.getString(sharingTextColumn), cursor.getString(sharingUrlColumn)));
                    }
                    return bookmarks;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Removes every bookmark in one transaction and drops the deleted-row count. The Flowables in
     * this class watch `bookmarks`, so they rerun after this commits and emit an empty result.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // in the same order as deleteById.
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
        }
    }
}
