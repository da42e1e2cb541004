/*
 * Stores Issue rows in the `issues` table through Room. The constructor builds statement adapters
 * that turn an Issue into positional SQL arguments, and insert, update and delete each wrap one
 * adapter call in a transaction. findIssue runs a parameterised SELECT and rebuilds an Issue from
 * the first matching row, turning 0/1 integers back into booleans and JSON text back into string
 * sets. One StringSetJson instance serves every bind and every read, so tags and categories are
 * encoded and decoded the same way. Every public method calls assertNotSuspendingTransaction
 * before it touches the database.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.raltalor.purple.android.kiosk.purple.model.StringSetJson;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import java.util.List;
import java.util.Set;

public final class IssueDaoImpl extends IssueFinder {
    /**
     * Room database that every method runs its transactions and queries on; the adapters are bound
     * to it when they are built.
     */
    private final RoomDatabase database;

    /**
     * Encodes the tag and category sets as JSON text and decodes them again; the insert adapters,
     * the update adapter and findIssue all use this one instance.
     */
    private final StringSetJson converters = new StringSetJson();

    /**
     * Backs insert(): with INSERT OR IGNORE, a row that conflicts with an existing one is skipped
     * instead of raising an error, and Room then reports -1 as the row id.
     */
    private final androidx.room.EntityInsertionAdapter<Issue> insertOrIgnoreAdapter;

    /**
     * Backs delete(): it binds only the id, so the other fields of the passed Issue have no effect
     * on which row is removed.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<Issue> deleteAdapter;

    /**
     * Backs update(): its statement sets all twenty columns and finds the row by id.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<Issue> updateAdapter;

    /**
     * Each adapter is built once here; Room adapters prepare their statement against this database
     * and reuse it on later calls.
     */
    public IssueDaoImpl(RoomDatabase database) {
        this.database = database;
        // Adapters for the abort and replace conflict strategies are created but not kept.
        new androidx.room.EntityInsertionAdapter<Issue>(database) {
            @Override
            public String createQuery() {
                // The order of this column list fixes the placeholder positions: bind() must put
                // the value for the Nth listed column at index N, so adding or moving a column
                // means changing both together.
                return "INSERT OR ABORT INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Issue value) {
                // bindString does not accept null, so each nullable String is checked and bound
                // with bindNull instead.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExternalId());
                }
                // getSubtitle is written to the `alias` column; findIssue reads `alias` back into
                // its subtitle variable.
                if (value.getSubtitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSubtitle());
                }
                // The int fields are widened to long, because SQLite statements bind integers only
                // as 64-bit values.
                stmt.bindLong(4, value.getSortIndex());
                stmt.bindLong(5, value.getVersion());
                // Booleans are stored as 1 or 0; findIssue treats any non-zero value as true, so a
                // stored 2 would also read back as true.
                final int _tmp = value.isComingSoon() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                // getSize and getDate fill `content_length` and `publication_date`; findIssue
                // reads both back with getLong.
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDate());
                stmt.bindLong(9, value.getNumberOfPages());
                // isVisible maps to `paid`, isLocked2 to `locked`, isDownloaded to
                // `forceContentPageShareEnabled` and isLocked to `content_share_icon_disabled`;
                // findIssue reads these columns into variables with the same names, so the pairing
                // must stay matched on both sides.
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLocked2() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isLocked() ? 1 : 0;
                stmt.bindLong(13, _tmp_4);
                // When the converter returns null, the column gets SQL NULL rather than text.
                final String _tmp_5 = converters.toJson(value.getTags());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converters.toJson(value.getCategories());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                // getSubtitle2 fills the `publication_id` column.
                if (value.getSubtitle2() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSubtitle2());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProductId());
                }
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnailUrl());
                }
            }
        };
        new androidx.room.EntityInsertionAdapter<Issue>(database) {
            @Override
            public String createQuery() {
                // Binds the same way as the ABORT variant; with INSERT OR REPLACE, a conflicting
                // row is deleted and the new one is written in its place.
                return "INSERT OR REPLACE INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Uses the same field-to-index mapping as the other insert statements; a change to one
            // bind body has to be copied into every adapter that lists the same columns.
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Issue value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExternalId());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSubtitle());
                }
                stmt.bindLong(4, value.getSortIndex());
                stmt.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDate());
                stmt.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLocked2() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isLocked() ? 1 : 0;
                stmt.bindLong(13, _tmp_4);
                final String _tmp_5 = converters.toJson(value.getTags());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converters.toJson(value.getCategories());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                if (value.getSubtitle2() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSubtitle2());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProductId());
                }
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnailUrl());
                }
            }
        };
        insertOrIgnoreAdapter = new androidx.room.EntityInsertionAdapter<Issue>(database) {
            @Override
            public String createQuery() {
                // Of the three insert statements, only this one is held in a field, so every
                // insert() call skips conflicting rows rather than aborting or replacing them.
                return "INSERT OR IGNORE INTO `issues` (`id`,`external_id`,`alias`,`sort_index`,`version`,`coming_soon`,`content_length`,`publication_date`,`number_of_pages`,`paid`,`locked`,`forceContentPageShareEnabled`,`content_share_icon_disabled`,`tags`,`categories`,`publication_id`,`product_id`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Issue value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExternalId());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSubtitle());
                }
                stmt.bindLong(4, value.getSortIndex());
                stmt.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDate());
                stmt.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLocked2() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isLocked() ? 1 : 0;
                stmt.bindLong(13, _tmp_4);
                final String _tmp_5 = converters.toJson(value.getTags());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converters.toJson(value.getCategories());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                if (value.getSubtitle2() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSubtitle2());
                }
                // Product id goes to index 17 here, but it is the last argument to the Issue
                // constructor in findIssue, so the two sides use different positions for it.
                if (value.getProductId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProductId());
                }
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnailUrl());
                }
            }
        };
        this.deleteAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Issue>(database) {
            @Override
            public String createQuery() {
                // A null id binds NULL, and `id = NULL` never matches in SQL, so that Issue
                // deletes nothing and adds 0 to the count.
                return "DELETE FROM `issues` WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Issue value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<Issue>(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint conflict fails the statement with an
                // exception; the exception reaches update() before setTransactionSuccessful, so
                // the transaction is rolled back.
                return "UPDATE OR ABORT `issues` SET `id` = ?,`external_id` = ?,`alias` = ?,`sort_index` = ?,`version` = ?,`coming_soon` = ?,`content_length` = ?,`publication_date` = ?,`number_of_pages` = ?,`paid` = ?,`locked` = ?,`forceContentPageShareEnabled` = ?,`content_share_icon_disabled` = ?,`tags` = ?,`categories` = ?,`publication_id` = ?,`product_id` = ?,`display_description` = ?,`display_name` = ?,`thumbnail_url` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Issue value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getExternalId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExternalId());
                }
                if (value.getSubtitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSubtitle());
                }
                stmt.bindLong(4, value.getSortIndex());
                stmt.bindLong(5, value.getVersion());
                final int _tmp = value.isComingSoon() ? 1 : 0;
                stmt.bindLong(6, _tmp);
                stmt.bindLong(7, value.getSize());
                stmt.bindLong(8, value.getDate());
                stmt.bindLong(9, value.getNumberOfPages());
                final int _tmp_1 = value.isVisible() ? 1 : 0;
                stmt.bindLong(10, _tmp_1);
                final int _tmp_2 = value.isLocked2() ? 1 : 0;
                stmt.bindLong(11, _tmp_2);
                final int _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                final int _tmp_4 = value.isLocked() ? 1 : 0;
                stmt.bindLong(13, _tmp_4);
                final String _tmp_5 = converters.toJson(value.getTags());
                if (_tmp_5 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_5);
                }
                final String _tmp_6 = converters.toJson(value.getCategories());
                if (_tmp_6 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_6);
                }
                if (value.getSubtitle2() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSubtitle2());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getProductId());
                }
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getThumbnailUrl());
                }
                // The 21st argument is the WHERE key and repeats the id from index 1, so the row
                // is found by its id and the id is written back unchanged. Example: an Issue with
                // id "x" gives SET `id` = 'x', ... WHERE `id` = 'x'; if no row has id "x", nothing
                // changes and no error is raised.
                if (value.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getId());
                }
            }
        };
    }

    /**
     * Returns the SQLite row id of the new row, or -1 when the insert was skipped because of a
     * conflict.
     */
    @Override
    public long insert(Issue issue) {
        // Room throws here if the call comes from a coroutine context taken over from a suspending
        // transaction, where this blocking path must not run.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final long _result = insertOrIgnoreAdapter.insertAndReturnId(issue);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction always runs: it commits if setTransactionSuccessful was reached and
            // rolls back if insertAndReturnId threw.
            database.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row whose id equals issue.getId(); the affected-row count
     * from handle is dropped, so a missing row goes unnoticed by the caller.
     */
    @Override
    public void update(Issue issue) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(issue);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each issue by its id inside one transaction and returns how many rows were removed
     * in total; an empty list returns 0 after committing an empty transaction.
     */
    @Override
    public int delete(List<? extends Issue> issues) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the delete statement once per element and adds up the counts.
            // Example: ids "a", "b", "a" where only "a" exists gives 1, since the second "a" finds
            // nothing left.
            _total += deleteAdapter.handleMultiple(issues);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the Issue stored under id, or null when no row matches; it is a single read, so no
     * transaction is opened.
     */
    @Override
    public Issue findIssue(String id) {
        final String _sql = "SELECT `issues`.`id` AS `id`, `issues`.`external_id` AS `external_id`, `issues`.`alias` AS `alias`, `issues`.`sort_index` AS `sort_index`, `issues`.`version` AS `version`, `issues`.`coming_soon` AS `coming_soon`, `issues`.`content_length` AS `content_length`, `issues`.`publication_date` AS `publication_date`, `issues`.`number_of_pages` AS `number_of_pages`, `issues`.`paid` AS `paid`, `issues`.`locked` AS `locked`, `issues`.`forceContentPageShareEnabled` AS `forceContentPageShareEnabled`, `issues`.`content_share_icon_disabled` AS `content_share_icon_disabled`, `issues`.`tags` AS `tags`, `issues`.`categories` AS `categories`, `issues`.`publication_id` AS `publication_id`, `issues`.`product_id` AS `product_id`, `issues`.`display_description` AS `display_description`, `issues`.`display_name` AS `display_name`, `issues`.`thumbnail_url` AS `thumbnail_url` FROM issues where id = ?";
        // Takes a pooled query object with room for one argument; it must go back to the pool,
        // which the finally block does after the cursor is closed.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and `where id = NULL` matches nothing, so the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        // false tells Room not to copy the cursor into memory, and null means no cancellation
        // signal; the cursor stays open until the finally block.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by alias once, before any row is read;
            // getColumnIndexOrThrow throws if a name is not in the result, for example when this
            // query and the table schema no longer match.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExternalId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
            final int _cursorIndexOfSubtitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
            final int _cursorIndexOfSortIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
            final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfComingSoon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "coming_soon");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publication_date");
            final int _cursorIndexOfNumberOfPages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
            final int _cursorIndexOfVisible = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
            final int _cursorIndexOfLocked2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfDownloaded = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "forceContentPageShareEnabled");
            final int _cursorIndexOfLocked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_share_icon_disabled");
            final int _cursorIndexOfTags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
            final int _cursorIndexOfPublicationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            final int _cursorIndexOfProductId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
            final int _cursorIndexOfDisplayDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final int _cursorIndexOfThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            final Issue _result;
            // Only the first row is read; any further rows in the cursor are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpExternalId;
                _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId);
                final String _tmpSubtitle;
                _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
                final int _tmpSortIndex;
                _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpComingSoon;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfComingSoon);
                _tmpComingSoon = _tmp != 0;
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpNumberOfPages;
                _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
                final boolean _tmpVisible;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
                _tmpVisible = _tmp_1 != 0;
                final boolean _tmpLocked2;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLocked2);
                _tmpLocked2 = _tmp_2 != 0;
                final boolean _tmpDownloaded;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDownloaded);
                _tmpDownloaded = _tmp_3 != 0;
                final boolean _tmpLocked;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmp_4 != 0;
                final Set<String> _tmpTags;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfTags);
                // The stored JSON text goes back through the same converter that produced it on
                // write.
                _tmpTags = converters.fromJson(_tmp_5);
                final Set<String> _tmpCategories;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfCategories);
                _tmpCategories = converters.fromJson(_tmp_6);
                final String _tmpPublicationId;
                // `publication_id` is read into _tmpPublicationId, while the write side fills this
                // column from getSubtitle2.
                _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                final String _tmpDisplayDescription;
                _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final String _tmpThumbnailUrl;
                _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                // Constructor arguments are positional: product id comes last, after the thumbnail
                // url, unlike its place in the column list, so reordering either side would
                // silently swap String values.
                _result = new Issue(_tmpId, _tmpExternalId, _tmpSubtitle, _tmpSortIndex, _tmpVersion, _tmpComingSoon, _tmpSize, _tmpDate, _tmpNumberOfPages, _tmpVisible, _tmpLocked2, _tmpDownloaded, _tmpLocked, _tmpTags, _tmpCategories, _tmpPublicationId, _tmpDisplayDescription, _tmpDisplayName, _tmpThumbnailUrl, _tmpProductId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading a column
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
