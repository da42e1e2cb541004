/*
 * Stores and reads PreviewIssue rows in the preview_issues table. The constructor fixes each
 * statement's SQL and bind logic, and the public methods reuse the stored adapters. On a write, an
 * adapter's bind copies the entity's getters into the numbered placeholders of its SQL. findById
 * runs a one-parameter SELECT and rebuilds an entity from the first row. Each write method runs
 * Room's suspending-transaction check, opens a transaction, marks it successful only after the
 * adapter returns and ends it in finally, so a thrown exception rolls the write back.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

import java.util.List;

/**
 * Each write method uses exactly one stored adapter: deleteAll the delete adapter, insert the
 * ignore-on-conflict adapter and update the update adapter; all of them share one RoomDatabase.
 */
public final class PreviewIssueDaoImpl extends IssueDao {
    /**
     * Removes one row per entity, matched by the entity's id alone.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssue> deleteAdapter;

    /**
     * Inserts with OR IGNORE, so a row that conflicts with an existing one is skipped rather than
     * raising an error.
     */
    private final EntityInsertionAdapter<PreviewIssue> insertIgnoreAdapter;

    /**
     * Every query, adapter and transaction in this class runs against this single handle.
     */
    private final RoomDatabase database;

    /**
     * Rewrites all seven columns of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssue> updateAdapter;

    /**
     * Must receive the database that holds the preview_issues table, since every adapter built
     * here is bound to it.
     */
    public PreviewIssueDaoImpl(RoomDatabase roomDatabase) {
        database = roomDatabase;
        new EntityInsertionAdapter<PreviewIssue>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreviewIssue previewIssue) {
                if (previewIssue.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, previewIssue.getId());
                }
                if (previewIssue.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, previewIssue.getCoverUrl());
                }
                statement.bindLong(3, previewIssue.getVersion());
                statement.bindLong(4, previewIssue.getNumberOfPages());
                statement.bindLong(5, previewIssue.getSize());
                if (previewIssue.getPublicationId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, previewIssue.getPublicationId());
                }
                if (previewIssue.getIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, previewIssue.getIssueId());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter<PreviewIssue>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreviewIssue previewIssue) {
                if (previewIssue.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, previewIssue.getId());
                }
                if (previewIssue.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, previewIssue.getCoverUrl());
                }
                statement.bindLong(3, previewIssue.getVersion());
                statement.bindLong(4, previewIssue.getNumberOfPages());
                statement.bindLong(5, previewIssue.getSize());
                if (previewIssue.getPublicationId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, previewIssue.getPublicationId());
                }
                if (previewIssue.getIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, previewIssue.getIssueId());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        insertIgnoreAdapter = new EntityInsertionAdapter<PreviewIssue>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreviewIssue previewIssue) {
                // Placeholder positions follow the column list in createQuery: 1 id, 2
                // display_name taken from getCoverUrl, 3 version, 4 number_of_pages, 5
                // content_length taken from getSize, 6 publication_id, 7 issue_id. findById reads
                // these back in the same order.
                if (previewIssue.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, previewIssue.getId());
                }
                if (previewIssue.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, previewIssue.getCoverUrl());
                }
                // Only the string getters are null-checked; the three numeric values go straight
                // to bindLong.
                statement.bindLong(3, previewIssue.getVersion());
                statement.bindLong(4, previewIssue.getNumberOfPages());
                statement.bindLong(5, previewIssue.getSize());
                if (previewIssue.getPublicationId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, previewIssue.getPublicationId());
                }
                if (previewIssue.getIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, previewIssue.getIssueId());
                }
            }

            @Override
            public String createQuery() {
                // On a conflict the existing row stays as it is and no exception is thrown, so
                // callers learn of the skip only from the returned id.
                return "INSERT OR IGNORE INTO `preview_issues` (`id`,`display_name`,`version`,`number_of_pages`,`content_length`,`publication_id`,`issue_id`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssue>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreviewIssue previewIssue) {
                // Only the id is bound; a null id binds NULL, and because id = NULL is never true
                // in SQL, such an entity deletes nothing.
                if (previewIssue.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, previewIssue.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `preview_issues` WHERE `id` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssue>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, PreviewIssue previewIssue) {
                if (previewIssue.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, previewIssue.getId());
                }
                if (previewIssue.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, previewIssue.getCoverUrl());
                }
                statement.bindLong(3, previewIssue.getVersion());
                statement.bindLong(4, previewIssue.getNumberOfPages());
                statement.bindLong(5, previewIssue.getSize());
                if (previewIssue.getPublicationId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, previewIssue.getPublicationId());
                }
                if (previewIssue.getIssueId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, previewIssue.getIssueId());
                }
                // Position 8 feeds the WHERE clause and reuses getId, as position 1 does, so the
                // row is found by the entity's own id and that id is written back unchanged.
                // Example: an entity with id "a" and version 3 sets version to 3 on the row whose
                // id is "a".
                if (previewIssue.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, previewIssue.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw from this statement, and update then
                // skips setTransactionSuccessful, so the change is rolled back.
                return "UPDATE OR ABORT `preview_issues` SET `id` = ?,`display_name` = ?,`version` = ?,`number_of_pages` = ?,`content_length` = ?,`publication_id` = ?,`issue_id` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM preview_issues WHERE issue_id = ?";
            }
        };
    }

    @Override
    public PreviewIssue findById(String id) {
        // acquire hands out a pooled query sized for one argument; it has to be released in
        // finally so the pool gets it back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `preview_issues`.`id` AS `id`, `preview_issues`.`display_name` AS `display_name`, `preview_issues`.`version` AS `version`, `preview_issues`.`number_of_pages` AS `number_of_pages`, `preview_issues`.`content_length` AS `content_length`, `preview_issues`.`publication_id` AS `publication_id`, `preview_issues`.`issue_id` AS `issue_id` FROM preview_issues where id = ?", 1);
        // A null id binds NULL, which matches no row, so the method then returns null.
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // Room's check that this blocking query is not run while a suspending transaction is in
        // progress outside this call's context; it throws in that case.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.database;
        PreviewIssue previewIssue = null;
        // false leaves the cursor uncopied and null means no cancellation signal.
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // Column indexes are resolved before any row is read, so a missing column throws even
            // when the result is empty.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int numberOfPagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number_of_pages");
            int contentLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content_length");
            int publicationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publication_id");
            int issueIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "issue_id");
            // Only the first row is read; with no match previewIssue stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                String previewIssueId = cursor.getString(idIndex);
                String displayName = cursor.getString(displayNameIndex);
                int version = cursor.getInt(versionIndex);
                int numberOfPages = cursor.getInt(numberOfPagesIndex);
                long contentLength = cursor.getLong(contentLengthIndex);
                // Constructor argument order mirrors the SELECT list, so display_name becomes the
                // second argument and content_length the fifth.
                previewIssue = new PreviewIssue(previewIssueId, displayName, version, numberOfPages, contentLength, cursor.getString(publicationIdIndex), cursor.getString(issueIdIndex));
            }
        } finally {
            // The cursor is closed before the query is released, on both the normal and the
            // exceptional path.
            cursor.close();
            query.release();
        }
        return previewIssue;
    }

    /**
     * Deletes each given entity by id inside one transaction and returns the total of rows
     * removed. Example: three entities whose ids match two rows return 2, and an empty list
     * returns 0.
     */
    @Override
    public int deleteAll(List<? extends PreviewIssue> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any single delete throws, setTransactionSuccessful is skipped and endTransaction
            // undoes the deletions already made.
            int i = this.deleteAdapter.handleMultiple(list) + 0;
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row id reported for the insert; when OR IGNORE skips a conflicting row, Android
     * reports -1 instead of a row id.
     */
    @Override
    public long insert(PreviewIssue previewIssue) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long i = this.insertIgnoreAdapter.insertAndReturnId(previewIssue);
            this.database.setTransactionSuccessful();
            return i;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PreviewIssue previewIssue) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // An entity whose id matches no row updates nothing and raises no error.
            this.updateAdapter.handle(previewIssue);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
