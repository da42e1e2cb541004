/*
 * Implements the promo-content DAO against Room with hand-written SQL on the assets table. The
 * constructor builds prepared-statement adapters once. Insert, update and delete each wrap one
 * adapter call in a database transaction. The two finders run a SELECT, map each cursor row to a
 * PromoContent and release the query. Writes bind entity fields in the same seven-column order the
 * reads map back, with the entity path stored in the url column and its size in content_length.
 * Each method here first checks that it is not running on the main thread.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;

import java.util.ArrayList;
import java.util.List;

public final class AssetDaoImpl extends AssetDao {
    /**
     * Room database shared by all calls; it provides the transactions and the main-thread check
     * used below.
     */
    private final RoomDatabase database;

    /**
     * Insert statement using OR IGNORE, so a row whose primary key id already exists stays as it
     * is and the new values are dropped.
     */
    private final androidx.room.EntityInsertionAdapter<PromoContent> insertIgnoreAdapter;

    /**
     * Deletes one row by primary key id for each entity passed; used by delete.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<PromoContent> deleteAdapter;

    /**
     * Rewrites all seven columns of the row matched by id; used by update.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<PromoContent> updateAdapter;

    /**
     * Only the database reference and the adapter objects are set up here; no SQL is executed
     * during construction.
     */
    public AssetDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The following two adapters are created but not kept by this DAO
        new androidx.room.EntityInsertionAdapter<PromoContent>(database) {
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final PromoContent entity) {
                if (entity.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIssueId());
                }

                if (entity.getPreviewIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPreviewIssueId());
                }

                if (entity.getPromoContentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPromoContentId());
                }

                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getId());
                }

                statement.bindLong(5, entity.getVersion());
                if (entity.getPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPath());
                }

                statement.bindLong(7, entity.getSize());
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `assets` (`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        new androidx.room.EntityInsertionAdapter<PromoContent>(database) {
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final PromoContent entity) {
                if (entity.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIssueId());
                }

                if (entity.getPreviewIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPreviewIssueId());
                }

                if (entity.getPromoContentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPromoContentId());
                }

                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getId());
                }

                statement.bindLong(5, entity.getVersion());
                if (entity.getPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPath());
                }

                statement.bindLong(7, entity.getSize());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `assets` (`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.insertIgnoreAdapter = new androidx.room.EntityInsertionAdapter<PromoContent>(database) {
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final PromoContent entity) {
                if (entity.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIssueId());
                }

                if (entity.getPreviewIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPreviewIssueId());
                }

                if (entity.getPromoContentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPromoContentId());
                }

                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getId());
                }

                statement.bindLong(5, entity.getVersion());
                // The entity's path fills the url column; the finders pass that column back as the
                // third PromoContent constructor argument.
                if (entity.getPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPath());
                }

                statement.bindLong(7, entity.getSize());
            }

            // OR IGNORE turns a duplicate primary key id into a silent no-op instead of a
            // constraint error.
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `assets` (`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PromoContent>(database) {
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final PromoContent entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }

            }

            @Override
            public String createQuery() {
                return "DELETE FROM `assets` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PromoContent>(database) {
            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final PromoContent entity) {
                if (entity.getIssueId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getIssueId());
                }

                if (entity.getPreviewIssueId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPreviewIssueId());
                }

                if (entity.getPromoContentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPromoContentId());
                }

                if (entity.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getId());
                }

                statement.bindLong(5, entity.getVersion());
                if (entity.getPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPath());
                }

                statement.bindLong(7, entity.getSize());
                if (entity.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getId());
                }

            }

            // OR ABORT means a constraint failure stops the statement with an exception, which
            // leaves update before the transaction is marked successful.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `assets` SET `issue_id` = ?,`preview_issue_id` = ?,`promo_content_id` = ?,`id` = ?,`version` = ?,`url` = ?,`content_length` = ? WHERE `id` = ?";
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM assets WHERE issue_id = ?";
            }
        };
    }

    /**
     * Returns every asset row whose issue_id equals issueId as new PromoContent objects, in the
     * order SQLite yields them, since there is no ORDER BY. A null issueId binds NULL, which
     * matches no row, so the result is an empty list rather than the rows that have no issue.
     */
    @Override
    public List<PromoContent> findByIssueId(final String issueId) {
        // Acquires a pooled query with one argument slot; it must be released afterwards, which
        // the finally block does.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `assets`.`issue_id` AS `issue_id`, `assets`.`preview_issue_id` AS `preview_issue_id`, `assets`.`promo_content_id` AS `promo_content_id`, `assets`.`id` AS `id`, `assets`.`version` AS `version`, `assets`.`url` AS `url`, `assets`.`content_length` AS `content_length` FROM assets WHERE issue_id = ?", 1);
        if (issueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, issueId);
        }

        // Throws when called on the main thread unless the database allows main-thread queries, so
        // run this from a background thread.
        this.database.assertNotMainThread();
        // maybeCopy is false and no cancellation signal is passed, so the cursor is read directly
        // and the query cannot be cancelled from here.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);

        List items;
        try {
            // Column indexes are resolved once by alias before the loop; a missing column throws
            // IllegalArgumentException, and the finally block still closes the cursor.
            int _cursorIndexOfIssueId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            int _cursorIndexOfPreviewIssueId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            int _cursorIndexOfPromoContentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            // Sized to the row count, so an empty result yields an empty, non-null list.
            List _result = new ArrayList(_cursor.getCount());

            List collected;
            // Reads rows until moveToNext returns false; each row becomes one PromoContent, and
            // the loop exits through break with the collected list.
            while (true) {
                if (_cursor.moveToNext()) {
                    String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    String _tmpUrl;
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                    String url = _tmpUrl;
                    String id = _tmpId;
                    // id, version, url and content_length go through the constructor; the three
                    // foreign-key ids are set afterwards and may be null.
                    PromoContent _item = new PromoContent(id, _tmpVersion, url, _tmpContentLength);
                    _item.setIssueId(_cursor.getString(_cursorIndexOfIssueId));
                    _item.setPreviewIssueId(_cursor.getString(_cursorIndexOfPreviewIssueId));
                    _item.setPromoContentId(_cursor.getString(_cursorIndexOfPromoContentId));
                    _result.add(_item);
                    continue;
                }

                collected = _result;
                break;
            }

            items = collected;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the pooled statement
            // returned either way.
            _cursor.close();
            statement.release();
        }

        return items;
    }

    /**
     * Deletes each given entity by its id inside one transaction and returns the total rows
     * removed. If any single delete throws, setTransactionSuccessful is skipped and endTransaction
     * rolls back every delete in the call. For example, three entities of which two ids exist give
     * 2, and an empty list gives 0.
     */
    @Override
    public int delete(final List<? extends PromoContent> promoContents) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        int deletedCount;
        try {
            deletedCount = this.deleteAdapter.handleMultiple(promoContents) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return deletedCount;
    }

    /**
     * Same mapping as findByIssueId, but filtered on preview_issue_id; a null argument likewise
     * yields an empty list.
     */
    @Override
    public List<PromoContent> findByPreviewIssueId(final String previewIssueId) {
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `assets`.`issue_id` AS `issue_id`, `assets`.`preview_issue_id` AS `preview_issue_id`, `assets`.`promo_content_id` AS `promo_content_id`, `assets`.`id` AS `id`, `assets`.`version` AS `version`, `assets`.`url` AS `url`, `assets`.`content_length` AS `content_length` FROM assets WHERE preview_issue_id = ?", 1);
        if (previewIssueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, previewIssueId);
        }

        this.database.assertNotMainThread();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, statement, false, null);

        List items;
        try {
            int _cursorIndexOfIssueId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
            int _cursorIndexOfPreviewIssueId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
            int _cursorIndexOfPromoContentId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
            int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfContentLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            List _result = new ArrayList(_cursor.getCount());

            List collected;
            while (true) {
                if (_cursor.moveToNext()) {
                    String _tmpId;
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                    int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                    String _tmpUrl;
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                    long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                    String url = _tmpUrl;
                    String id = _tmpId;
                    PromoContent _item = new PromoContent(id, _tmpVersion, url, _tmpContentLength);
                    _item.setIssueId(_cursor.getString(_cursorIndexOfIssueId));
                    _item.setPreviewIssueId(_cursor.getString(_cursorIndexOfPreviewIssueId));
                    _item.setPromoContentId(_cursor.getString(_cursorIndexOfPromoContentId));
                    _result.add(_item);
                    continue;
                }

                collected = _result;
                break;
            }

            items = collected;
        } finally {
            _cursor.close();
            statement.release();
        }

        return items;
    }

    /**
     * Inserts one row with OR IGNORE in its own transaction and returns the new SQLite row id.
     * When the id already exists, the insert is ignored and, because Android's executeInsert
     * reports that no row was inserted, the result is -1.
     */
    @Override
    public long insert(final PromoContent promoContent) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        long rowId;
        try {
            rowId = this.insertIgnoreAdapter.insertAndReturnId(promoContent);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    /**
     * Rewrites the row with the same id inside a transaction. If no row has that id, nothing
     * changes and no error is raised. The affected-row count from handle is discarded.
     */
    @Override
    public void update(final PromoContent promoContent) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(promoContent);
            // Reached only when handle returned normally; otherwise endTransaction rolls the
            // update back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
