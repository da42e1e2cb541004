/*
 * Stores and reads Publication rows in the publications table through Room. The constructor
 * creates statement adapters once, tied to the given database, and each one binds Publication
 * fields to positional parameters in the column order its SQL lists. The kept adapters serve
 * insert, update and delete, and each of those methods runs its adapter inside a database
 * transaction. findById instead acquires a pooled query, reads the cursor and rebuilds a
 * Publication from its columns. Every call shares the database and the adapters, and the calls
 * need no particular order.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.List;

public final class PublicationRoomDao extends PublicationDao {
    /**
     * The single RoomDatabase that every adapter and query runs against; it also owns the
     * transactions the write methods open and close.
     */
    private final RoomDatabase database;
    /**
     * Backs insert and uses INSERT OR IGNORE, so inserting an id that is already stored leaves the
     * existing row untouched instead of throwing.
     */
    private final EntityInsertionAdapter<Publication> insertAdapter;
    /**
     * Backs delete; rows are matched on id alone, so the other fields of a passed Publication play
     * no part.
     */
    private final EntityDeletionOrUpdateAdapter<Publication> deleteAdapter;
    /**
     * Backs update; it rewrites every column of the row whose id matches.
     */
    private final EntityDeletionOrUpdateAdapter<Publication> updateAdapter;

    /**
     * Builds all adapters up front; each holds a compiled statement from the database that is
     * reused on later calls instead of being prepared per call.
     */
    public PublicationRoomDao(RoomDatabase __db) {
        this.database = __db;
        // The OR ABORT and OR REPLACE insertion adapters are built but not kept.
        new EntityInsertionAdapter<Publication>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Publication value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getSortIndex());
                if (value.getCurrentIssueId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCurrentIssueId());
                }
                stmt.bindLong(4, value.isPrintSubscriptionEnabled() ? 1 : 0);
                stmt.bindLong(5, value.isFreeConsumable() ? 1 : 0);
                stmt.bindLong(6, value.isHideInNativeKiosk() ? 1 : 0);
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        new EntityInsertionAdapter<Publication>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Publication value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getSortIndex());
                if (value.getCurrentIssueId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCurrentIssueId());
                }
                stmt.bindLong(4, value.isPrintSubscriptionEnabled() ? 1 : 0);
                stmt.bindLong(5, value.isFreeConsumable() ? 1 : 0);
                stmt.bindLong(6, value.isHideInNativeKiosk() ? 1 : 0);
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Parameter indices 1 to 9 must follow the column list in createQuery; reordering that
        // list without renumbering the binds would write values into the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<Publication>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Publication value) {
                // bindString does not take null, so each nullable string column branches to
                // bindNull and is stored as SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getSortIndex());
                if (value.getCurrentIssueId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCurrentIssueId());
                }
                // Booleans are stored as 1 or 0; findById reads any non-zero value back as true.
                stmt.bindLong(4, value.isPrintSubscriptionEnabled() ? 1 : 0);
                stmt.bindLong(5, value.isFreeConsumable() ? 1 : 0);
                stmt.bindLong(6, value.isHideInNativeKiosk() ? 1 : 0);
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
            }

            @Override
            public String createQuery() {
                // Example: inserting a Publication with id "a" when "a" already exists skips the
                // row, and insert then returns -1 instead of a row id.
                return "INSERT OR IGNORE INTO `publications` (`id`,`sort_index`,`current_issue_id`,`print_subscription_enabled`,`free_consumable`,`hide_in_native_kiosk`,`display_description`,`display_name`,`thumbnail_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Publication>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Publication value) {
                // Only parameter 1 exists in the DELETE, so only the id is bound.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `publications` WHERE `id` = ?";
            }
        };
        // Binds ten parameters: nine for the SET list and a tenth for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Publication>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Publication value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindLong(2, value.getSortIndex());
                if (value.getCurrentIssueId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCurrentIssueId());
                }
                stmt.bindLong(4, value.isPrintSubscriptionEnabled() ? 1 : 0);
                stmt.bindLong(5, value.isFreeConsumable() ? 1 : 0);
                stmt.bindLong(6, value.isHideInNativeKiosk() ? 1 : 0);
                if (value.getDisplayDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDisplayDescription());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDisplayName());
                }
                if (value.getThumbnailUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getThumbnailUrl());
                }
                // The id is bound a second time for the WHERE clause; because it is the same value
                // as parameter 1, the row is found and keeps its id, so this statement cannot
                // change a stored id.
                if (value.getId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getId());
                }
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw, which leaves update's transaction
                // unmarked so it rolls back.
                return "UPDATE OR ABORT `publications` SET `id` = ?,`sort_index` = ?,`current_issue_id` = ?,`print_subscription_enabled` = ?,`free_consumable` = ?,`hide_in_native_kiosk` = ?,`display_description` = ?,`display_name` = ?,`thumbnail_url` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public Publication findById(String id) {
        // The query takes one parameter and has no LIMIT. acquire takes a statement from Room's
        // pool, so it must be released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `publications`.`id` AS `id`, `publications`.`sort_index` AS `sort_index`, `publications`.`current_issue_id` AS `current_issue_id`, `publications`.`print_subscription_enabled` AS `print_subscription_enabled`, `publications`.`free_consumable` AS `free_consumable`, `publications`.`hide_in_native_kiosk` AS `hide_in_native_kiosk`, `publications`.`display_description` AS `display_description`, `publications`.`display_name` AS `display_name`, `publications`.`thumbnail_url` AS `thumbnail_url` FROM publications WHERE id = ?", 1);
        // A null id binds NULL, and id = NULL is never true in SQL, so the method then returns
        // null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        // false asks for the cursor without copying it, and null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are resolved once by name before reading; a column missing from the
            // result makes getColumnIndexOrThrow throw.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
            int _cursorIndexOfCurrentIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_issue_id");
            int _cursorIndexOfPrintSubscriptionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "print_subscription_enabled");
            int _cursorIndexOfFreeConsumable = CursorUtil.getColumnIndexOrThrow(_cursor, "free_consumable");
            int _cursorIndexOfHideInNativeKiosk = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_in_native_kiosk");
            int _cursorIndexOfDisplayDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "display_description");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
            Publication _result = null;
            // An empty result skips this block and null is returned; if several rows matched, only
            // the first would be read.
            if (_cursor.moveToFirst()) {
                String _tmpId = _cursor.getString(_cursorIndexOfId);
                int _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
                String _tmpCurrentIssueId = _cursor.getString(_cursorIndexOfCurrentIssueId);
                // Stored 1/0 flags become booleans by a non-zero test, so a stored 2 would also
                // read as true.
                boolean _tmpIsPrintSubscriptionEnabled = _cursor.getInt(_cursorIndexOfPrintSubscriptionEnabled) != 0;
                boolean _tmpIsFreeConsumable = _cursor.getInt(_cursorIndexOfFreeConsumable) != 0;
                boolean _tmpIsHideInNativeKiosk = _cursor.getInt(_cursorIndexOfHideInNativeKiosk) != 0;
                String _tmpDisplayDescription = _cursor.getString(_cursorIndexOfDisplayDescription);
                String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                String _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                _result = new Publication(_tmpId, _tmpSortIndex, _tmpCurrentIssueId, _tmpIsPrintSubscriptionEnabled, _tmpIsFreeConsumable, _tmpIsHideInNativeKiosk, _tmpDisplayDescription, _tmpDisplayName, _tmpThumbnailUrl);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to the pool, and this happens
            // even if reading threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(List<? extends Publication> items) {
        // Room's check that this blocking call is not made from inside a suspending transaction on
        // another thread.
        this.database.assertNotSuspendingTransaction();
        // Every delete commits or none does; if handleMultiple throws, endTransaction runs without
        // the success mark and rolls the batch back.
        this.database.beginTransaction();
        try {
            // handleMultiple sums the rows removed per item, so items without a stored row add 0;
            // for example, three items with two of them stored return 2.
            int total = this.deleteAdapter.handleMultiple(items) + 0;
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(Publication item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new row id, or -1 when OR IGNORE skipped the insert because the id was
            // already stored.
            long l = this.insertAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(Publication item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The changed-row count from handle is discarded, so updating an id that has no stored
            // row completes with no error.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
