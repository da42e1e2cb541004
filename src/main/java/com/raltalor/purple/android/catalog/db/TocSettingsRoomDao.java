/*
 * Stores and reads TocSettings rows in the toc_settings table through Room, with publication_id as
 * the row key. The constructor builds statement adapters once, and the kept ones back insert,
 * update and delete, each run inside a database transaction. A shared TocStyleConverter turns the
 * style between its TocStyle value and the string held in the style column. It does this for every
 * insert and update bind, and again when findById rebuilds a TocSettings from the cursor.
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

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyleConverter;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;

import java.util.List;

public final class TocSettingsRoomDao extends TocSettingsDao {
    /**
     * Created in the field initializer, which runs before the constructor body, so the converter
     * already exists when the adapters are built there and when their bind methods run.
     */
    private final TocStyleConverter styleConverter = new TocStyleConverter();
    private final RoomDatabase database;
    /**
     * Uses INSERT OR IGNORE, so a second insert for the same publication_id leaves the stored
     * settings unchanged and returns -1.
     */
    private final EntityInsertionAdapter<TocSettings> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<TocSettings> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<TocSettings> updateAdapter;

    public TocSettingsRoomDao(RoomDatabase __db) {
        this.database = __db;
        // The OR ABORT and OR REPLACE insertion adapters are built but not kept.
        new EntityInsertionAdapter<TocSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TocSettings value) {
                if (value.getPublicationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPublicationId());
                }
                stmt.bindLong(2, value.getPageLabelsEnabled() ? 1 : 0);
                String _tmp = styleConverter.styleToString(value.getTocStyle());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `toc_settings` (`publication_id`,`page_labels_enabled`,`style`) VALUES (?,?,?)";
            }
        };
        new EntityInsertionAdapter<TocSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TocSettings value) {
                if (value.getPublicationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPublicationId());
                }
                stmt.bindLong(2, value.getPageLabelsEnabled() ? 1 : 0);
                String _tmp = styleConverter.styleToString(value.getTocStyle());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `toc_settings` (`publication_id`,`page_labels_enabled`,`style`) VALUES (?,?,?)";
            }
        };
        // The three parameters follow the column order publication_id, page_labels_enabled, style
        // given in createQuery.
        this.insertAdapter = new EntityInsertionAdapter<TocSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TocSettings value) {
                if (value.getPublicationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPublicationId());
                }
                stmt.bindLong(2, value.getPageLabelsEnabled() ? 1 : 0);
                // The style goes in as the converter's string; when the converter gives null, the
                // column is stored as SQL NULL.
                String _tmp = styleConverter.styleToString(value.getTocStyle());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `toc_settings` (`publication_id`,`page_labels_enabled`,`style`) VALUES (?,?,?)";
            }
        };
        // Deletes by publication_id only; the other fields of each passed item are not bound.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<TocSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TocSettings value) {
                if (value.getPublicationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPublicationId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `toc_settings` WHERE `publication_id` = ?";
            }
        };
        // Binds four parameters: three for the SET list and a fourth for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TocSettings>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, TocSettings value) {
                if (value.getPublicationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPublicationId());
                }
                stmt.bindLong(2, value.getPageLabelsEnabled() ? 1 : 0);
                String _tmp = styleConverter.styleToString(value.getTocStyle());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                // publication_id is bound again for the WHERE clause; with the same value as
                // parameter 1, the row keeps its key.
                if (value.getPublicationId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPublicationId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `toc_settings` SET `publication_id` = ?,`page_labels_enabled` = ?,`style` = ? WHERE `publication_id` = ?";
            }
        };
    }

    @Override
    public TocSettings findById(String publicationId) {
        // LIMIT 1 caps the result at one row; a null publicationId binds NULL, which matches no
        // row, so the method returns null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `toc_settings`.`publication_id` AS `publication_id`, `toc_settings`.`page_labels_enabled` AS `page_labels_enabled`, `toc_settings`.`style` AS `style` FROM toc_settings WHERE publication_id = ? LIMIT 1", 1);
        if (publicationId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, publicationId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(_cursor, "publication_id");
            int _cursorIndexOfPageLabelsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "page_labels_enabled");
            int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            TocSettings _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpPublicationId = _cursor.getString(_cursorIndexOfPublicationId);
                // The stored 1/0 flag becomes a boolean by a non-zero test.
                boolean _tmpPageLabelsEnabled = _cursor.getInt(_cursorIndexOfPageLabelsEnabled) != 0;
                String _tmp = _cursor.getString(_cursorIndexOfStyle);
                // Converts the stored string back through the same converter used when binding, so
                // the two directions must stay in step.
                TocStyle _tmpStyle = this.styleConverter.styleFromString(_tmp);
                _result = new TocSettings(_tmpPublicationId, _tmpPageLabelsEnabled, _tmpStyle);
            }
            return _result;
        } finally {
            // The cursor is closed first, then the statement returns to Room's pool, whether or
            // not reading succeeded.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int delete(List<? extends TocSettings> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Sums the rows removed per item; items with no stored row count 0, and a thrown error
            // rolls back the whole batch.
            int total = this.deleteAdapter.handleMultiple(items) + 0;
            this.database.setTransactionSuccessful();
            return total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insert(TocSettings item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Yields the new row id, or -1 when the insert was ignored.
            long l = this.insertAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return l;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(TocSettings item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The number of updated rows is dropped, so an item with no matching publication_id
            // changes nothing and raises no error.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
