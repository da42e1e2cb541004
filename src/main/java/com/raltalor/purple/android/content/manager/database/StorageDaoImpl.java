/*
 * Implements the storage data-access operations against the storages table, whose columns are id,
 * path and type, and maps its rows to Storage objects. The constructor builds one statement
 * adapter per write shape; the adapters share the database handle and a StorageTypeConverter that
 * turns the type into a column string and back. Each write method opens a transaction, runs its
 * adapter, marks success and ends the transaction in finally, so an exception rolls the write
 * back. Reads acquire a pooled query, bind arguments, walk a cursor and release both in finally,
 * and findByIdAsync runs the same lookup as a coroutine.
 */
package com.raltalor.purple.android.content.manager.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class StorageDaoImpl extends StorageDao {
    private final RoomDatabase database;

    private final EntityDeletionOrUpdateAdapter<Storage> updateAdapter;

    /**
     * One converter serves both directions: adapters turn a StorageType into its column string,
     * and queries turn the column string back into a StorageType.
     */
    private final StorageTypeConverter typeConverter = new StorageTypeConverter();

    /**
     * Uses the ABORT conflict clause, so a constraint conflict fails the statement with an
     * exception.
     */
    private final EntityInsertionAdapter<Storage> insertAdapter;

    /**
     * Uses the IGNORE conflict clause, so a conflicting row is skipped without error and
     * insertAndReturnId reports -1.
     */
    private final EntityInsertionAdapter<Storage> ignoreAdapter;

    /**
     * Uses the REPLACE conflict clause, so SQLite deletes any conflicting row and then inserts the
     * new one.
     */
    private final EntityInsertionAdapter<Storage> replaceAdapter;

    public StorageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Storage value) {
                // Placeholders 1 to 3 follow the column list id, path, type. A null value is bound
                // as SQL NULL instead of being passed to bindString.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPath());
                }
                // The type is converted before binding, and a null result from the converter is
                // stored as NULL.
                final String _tmp = StorageDaoImpl.this.typeConverter.fromStorageType(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
        this.ignoreAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Storage value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPath());
                }
                final String _tmp = StorageDaoImpl.this.typeConverter.fromStorageType(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
        this.replaceAdapter = new EntityInsertionAdapter<Storage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `storages` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Storage value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPath());
                }
                final String _tmp = StorageDaoImpl.this.typeConverter.fromStorageType(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<Storage>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `storages` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Storage value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Storage>(database) {
            @Override
            public String createQuery() {
                // Binds four placeholders because the id appears twice: once in the SET list and
                // once in the WHERE clause.
                return "UPDATE OR ABORT `storages` SET `id` = ?,`path` = ?,`type` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Storage value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                if (value.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPath());
                }
                final String _tmp = StorageDaoImpl.this.typeConverter.fromStorageType(value.getType());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // Position 4 selects the row to change. Because it comes from the same object as
                // position 1, the id column is rewritten to its own value, and a Storage whose id
                // matches no row changes nothing.
                if (value.getId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getId());
                }
            }
        };
    }

    @Override
    public List<Storage> getAll() {
        final String _sql = "SELECT `storages`.`id` AS `id`, `storages`.`path` AS `path`, `storages`.`type` AS `type` FROM storages";
        // The second argument is the number of bind arguments, zero here. The query object comes
        // from a pool and goes back to it through release in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room throws here if a suspending transaction is open on this thread, because this
        // blocking read must not run inside one.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once by alias before the loop and throw if a column is
            // missing.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<Storage> _result = new ArrayList<Storage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final StorageType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = typeConverter.toStorageType(_tmp);
                final Storage _item;
                _item = new Storage(_tmpId,_tmpPath,_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Storage findById(String id) {
        final String _sql = "SELECT `storages`.`id` AS `id`, `storages`.`path` AS `path`, `storages`.`type` AS `type` FROM storages WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final Storage _result;
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                final StorageType _tmpType;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfType);
                _tmpType = typeConverter.toStorageType(_tmp);
                _result = new Storage(_tmpId,_tmpPath,_tmpType);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object findByIdAsync(final String id, Continuation<? super Storage> continuation) {
        final String _sql = "SELECT `storages`.`id` AS `id`, `storages`.`path` AS `path`, `storages`.`type` AS `type` FROM storages WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        return CoroutinesRoom.execute(database, false, new Callable<Storage>() {
            @Override
            public Storage call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final Storage _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpPath;
                        _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        final StorageType _tmpType;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfType);
                        _tmpType = typeConverter.toStorageType(_tmp);
                        _result = new Storage(_tmpId,_tmpPath,_tmpType);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The pooled statement is released only after the Callable has run, so it
                    // stays valid until the query completes.
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void upsert(final Storage storage) {
        database.beginTransaction();
        try {
            super.upsert(storage);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(final Storage obj) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A conflict makes the ABORT statement throw, so setTransactionSuccessful is skipped
            // and endTransaction rolls back.
            insertAdapter.insert(obj);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertIgnore(final Storage obj) {
        // The 0 is never returned on failure, because an exception from the insert propagates past
        // the return.
        long _result = 0L;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Yields the new row id, or -1 when IGNORE skipped a conflicting row; upsert relies on
            // that -1 to switch to update.
            _result = ignoreAdapter.insertAndReturnId(obj);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public long insertReplace(final Storage obj) {
        long _result = 0L;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Yields the id of the newly inserted row, including when it replaced a conflicting
            // one.
            _result = replaceAdapter.insertAndReturnId(obj);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public void update(final Storage obj) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed, which this method discards, so a missing
            // row is not reported.
            updateAdapter.handle(obj);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
