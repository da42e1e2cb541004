/*
 * Persists IssueContentEntity rows in the issue_contents table through Room. Write operations go
 * through statement adapters that bind the entity's six fields by position. The two finders run a
 * parameterised SELECT and map each cursor row back into an entity. Each public operation wraps
 * its work in a transaction that is marked successful only once the work returns and is ended in a
 * finally block, so an exception rolls back any change. The one PublicationConverters instance
 * turns the content type into a string when binding and back when reading, so both directions
 * share it.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete form of CatalogIssueContentDao bound to one RoomDatabase; every adapter and query below
 * runs against that database.
 */
public final class IssueContentDao_Impl extends CatalogIssueContentDao {
    /**
     * Used by every bind and by both finders; a type stored via issueContentTypeToString can only
     * be read back if issueContentTypeFromString maps that string back to it.
     */
    private final PublicationConverters typeConverters = new PublicationConverters();
    private final RoomDatabase database;
    /**
     * Backs insert; its statement is INSERT OR IGNORE, so a row that conflicts with an existing
     * one is skipped instead of raising an error.
     */
    private final EntityInsertionAdapter<IssueContentEntity> insertionAdapter;
    /**
     * Backs deleteAll; matches rows by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<IssueContentEntity> deletionAdapter;
    /**
     * Backs update; rewrites every column of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<IssueContentEntity> updateAdapter;

    public IssueContentDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapters for the abort and replace strategies are created but never kept.
        new EntityInsertionAdapter<IssueContentEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, IssueContentEntity value) {
                // Same binding as the kept insertion adapter below; among these three insertion
                // adapters only the conflict clause in createQuery differs.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                stmt.bindLong(3, value.getContentLength());
                String type = IssueContentDao_Impl.this.typeConverters.issueContentTypeToString(value.getType());
                if (type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, type);
                }
                if (value.getIssueId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPreviewIssueId());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter<IssueContentEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, IssueContentEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                stmt.bindLong(3, value.getContentLength());
                String type = IssueContentDao_Impl.this.typeConverters.issueContentTypeToString(value.getType());
                if (type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, type);
                }
                if (value.getIssueId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPreviewIssueId());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
            }
        };
        insertionAdapter = new EntityInsertionAdapter<IssueContentEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, IssueContentEntity value) {
                // Placeholders 1 to 6 follow the column order in createQuery, and each null string
                // is bound explicitly as SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                // contentLength is a primitive long, so it needs no null check and is always bound
                // as an integer.
                stmt.bindLong(3, value.getContentLength());
                // The enum is stored as the converter's string; a null result is stored as NULL.
                String type = IssueContentDao_Impl.this.typeConverters.issueContentTypeToString(value.getType());
                if (type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, type);
                }
                if (value.getIssueId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPreviewIssueId());
                }
            }

            @Override
            public String createQuery() {
                // On a constraint conflict, such as a repeated key, SQLite skips this row without
                // an error and leaves the existing row untouched.
                return "INSERT OR IGNORE INTO `issue_contents` (`id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId`) VALUES (?,?,?,?,?,?)";
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<IssueContentEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, IssueContentEntity value) {
                // Only placeholder 1 exists, so only the id matters; an entity with the right id
                // and any other values deletes the row.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `issue_contents` WHERE `id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<IssueContentEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, IssueContentEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                stmt.bindLong(3, value.getContentLength());
                String type = IssueContentDao_Impl.this.typeConverters.issueContentTypeToString(value.getType());
                if (type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, type);
                }
                if (value.getIssueId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getIssueId());
                }
                if (value.getPreviewIssueId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPreviewIssueId());
                }
                // Placeholder 7 is the WHERE id and repeats placeholder 1, so the row is found and
                // rewritten under the same id; an entity whose id has no row changes nothing.
                if (value.getId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT: a constraint violation stops this statement with an error, which
                // propagates out of update so that its transaction rolls back.
                return "UPDATE OR ABORT `issue_contents` SET `id` = ?,`url` = ?,`contentLength` = ?,`type` = ?,`issueId` = ?,`previewIssueId` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public List<IssueContentEntity> findByIssueId(String issueId) {
        // Each column is aliased to its own name so the index lookups below resolve by name; the 1
        // is the number of bind arguments.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `issue_contents`.`id` AS `id`, `issue_contents`.`url` AS `url`, `issue_contents`.`contentLength` AS `contentLength`, `issue_contents`.`type` AS `type`, `issue_contents`.`issueId` AS `issueId`, `issue_contents`.`previewIssueId` AS `previewIssueId` from issue_contents WHERE issueId = ?",
                1);
        // A null issueId binds NULL, and because issueId = NULL is never true in SQL, the result
        // is then an empty list, not the rows whose issueId is null.
        if (issueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, issueId);
        }
        // Room's check that this blocking call is not made from a suspending transaction's
        // coroutine context; it throws if it is.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List<IssueContentEntity> list;
        try {
            // The cursor is read in place rather than copied into memory, and no cancellation
            // signal is passed, so the query runs to completion.
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                // Column indices are looked up once before the loop; a missing column throws
                // instead of silently reading the wrong field.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int issueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                int previewIssueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previewIssueId");
                // Sized to the row count up front; zero rows give an empty list, never null.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String url = cursor.getString(urlIndex);
                    long contentLength = cursor.getLong(contentLengthIndex);
                    String typeValue = cursor.getString(typeIndex);
                    // Converts the stored string back into the enum type that the entity
                    // constructor expects.
                    CatalogIssueContentType type = typeConverters.issueContentTypeFromString(typeValue);
                    String rowIssueId = cursor.getString(issueIdIndex);
                    String previewIssueId = cursor.getString(previewIssueIdIndex);
                    list.add(new IssueContentEntity(id, url, contentLength, type, rowIssueId, previewIssueId));
                }
                // Set only after every row has been mapped, so a mapping exception ends the
                // transaction unsuccessfully.
                database.setTransactionSuccessful();
            } finally {
                // These run on both success and failure: the cursor is closed and the acquired
                // query is handed back to Room's pool, both before the transaction ends.
                cursor.close();
                statement.release();
            }
        } finally {
            database.endTransaction();
        }
        return list;
    }

    @Override
    public int deleteAll(List<? extends IssueContentEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int total;
        try {
            // handleMultiple runs the DELETE once per entity and sums the rows each one removed.
            // For three entities of which only one id exists, the result is 1, and an empty list
            // gives 0.
            total = deletionAdapter.handleMultiple(entities) + 0;
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return total;
    }

    @Override
    public List<IssueContentEntity> findByPreviewIssueId(String previewIssueId) {
        // Mirrors findByIssueId but filters on previewIssueId; a null argument likewise matches no
        // rows.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `issue_contents`.`id` AS `id`, `issue_contents`.`url` AS `url`, `issue_contents`.`contentLength` AS `contentLength`, `issue_contents`.`type` AS `type`, `issue_contents`.`issueId` AS `issueId`, `issue_contents`.`previewIssueId` AS `previewIssueId` from issue_contents WHERE previewIssueId = ?",
                1);
        if (previewIssueId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, previewIssueId);
        }
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        List<IssueContentEntity> list;
        try {
            Cursor cursor = DBUtil.query(database, statement, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int issueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                int previewIssueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previewIssueId");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.getString(idIndex);
                    String url = cursor.getString(urlIndex);
                    long contentLength = cursor.getLong(contentLengthIndex);
                    String typeValue = cursor.getString(typeIndex);
                    CatalogIssueContentType type = typeConverters.issueContentTypeFromString(typeValue);
                    String issueId = cursor.getString(issueIdIndex);
                    String rowPreviewIssueId = cursor.getString(previewIssueIdIndex);
                    list.add(new IssueContentEntity(id, url, contentLength, type, issueId, rowPreviewIssueId));
                }
                database.setTransactionSuccessful();
            } finally {
                cursor.close();
                statement.release();
            }
        } finally {
            database.endTransaction();
        }
        return list;
    }

    @Override
    public void upsert(IssueContentEntity entity) {
        // Runs the inherited implementation inside a single transaction.
        database.beginTransaction();
        try {
            super.upsert(entity);
            // Reached only when super.upsert returns normally; if it throws, endTransaction rolls
            // back every write it already made, so the upsert is never half applied.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insert(IssueContentEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            // Returns the new rowid from SQLite; when OR IGNORE skips a conflicting row, Android's
            // insert reports -1 instead.
            rowId = insertionAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public void update(IssueContentEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, but the count is not passed on, so the
            // caller cannot tell whether any row matched.
            updateAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
