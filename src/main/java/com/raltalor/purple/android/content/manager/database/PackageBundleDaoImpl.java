/*
 * Stores and reads PackageBundle rows in the package_bundles table through Room. The constructor
 * builds one prepared-statement adapter for each write mode. Each write method runs its adapter
 * inside its own transaction. The two read methods bind their arguments to a pooled query, walk
 * the cursor and build one PackageBundle per row. Every adapter binds the entity's fields to
 * 1-based placeholders in the same order as the columns named in its SQL: id, fileName, size,
 * packageId, packageVersion.
 */
package com.raltalor.purple.android.content.manager.database;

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

public final class PackageBundleDaoImpl extends PackageBundleDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<PackageBundle> insertAdapter;
    private final EntityInsertionAdapter<PackageBundle> insertOrReplaceAdapter;
    private final EntityInsertionAdapter<PackageBundle> insertOrIgnoreAdapter;
    private final EntityDeletionOrUpdateAdapter<PackageBundle> updateAdapter;

    public PackageBundleDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<PackageBundle>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict, such as a duplicate key, throw and undo
                // this statement, so insert() never reaches setTransactionSuccessful and nothing
                // is committed.
                return "INSERT OR ABORT INTO `package_bundles` (`id`,`fileName`,`size`,`packageId`,`packageVersion`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PackageBundle value) {
                // Each string is checked for null first because bindString rejects null, so a null
                // id, fileName or packageId is stored as SQL NULL.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }

                // size and packageVersion come from non-null getters and are bound directly as
                // SQLite integers.
                stmt.bindLong(3, value.getSize());

                if (value.getPackageId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageId());
                }

                stmt.bindLong(5, value.getPackageVersion());
            }
        };
        this.insertOrReplaceAdapter = new EntityInsertionAdapter<PackageBundle>(database) {
            @Override
            public String createQuery() {
                // REPLACE deletes any existing row that conflicts on a unique key and then inserts
                // this one, so the bundle always ends up stored unless another constraint fails.
                return "INSERT OR REPLACE INTO `package_bundles` (`id`,`fileName`,`size`,`packageId`,`packageVersion`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PackageBundle value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }

                stmt.bindLong(3, value.getSize());

                if (value.getPackageId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageId());
                }

                stmt.bindLong(5, value.getPackageVersion());
            }
        };
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PackageBundle>(database) {
            @Override
            public String createQuery() {
                // IGNORE skips a conflicting row without raising an error and leaves the existing
                // row untouched.
                return "INSERT OR IGNORE INTO `package_bundles` (`id`,`fileName`,`size`,`packageId`,`packageVersion`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PackageBundle value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }

                stmt.bindLong(3, value.getSize());

                if (value.getPackageId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageId());
                }

                stmt.bindLong(5, value.getPackageVersion());
            }
        };
        new EntityDeletionOrUpdateAdapter<PackageBundle>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `package_bundles` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PackageBundle value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PackageBundle>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice from the same getter, as the new value at 1 and in the
                // WHERE clause at 6, so this statement can never change a row's id, only its other
                // four columns.
                return "UPDATE OR ABORT `package_bundles` SET `id` = ?,`fileName` = ?,`size` = ?,`packageId` = ?,`packageVersion` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PackageBundle value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                if (value.getFileName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFileName());
                }

                stmt.bindLong(3, value.getSize());

                if (value.getPackageId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPackageId());
                }

                stmt.bindLong(5, value.getPackageVersion());

                // With a null id the WHERE clause compares id = NULL, which is never true, so no
                // row is updated.
                if (value.getId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getId());
                }
            }
        };
    }

    @Override
    public void upsert(PackageBundle bundle) {
        // Wraps the inherited upsert in one transaction, so all writes it makes either commit
        // together or, if it throws, are rolled back together.
        this.database.beginTransaction();
        try {
            super.upsert(bundle);
            // Only a transaction marked successful is committed by endTransaction; an exception
            // skips this line and the finally block then rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(PackageBundle bundle) {
        // Throws if the call comes from inside a coroutine-based transaction context, which this
        // blocking call must not use.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
           this.insertAdapter.insert(bundle);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertIgnore(PackageBundle bundle) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns the new rowid, or -1 when a conflict made SQLite ignore the row, so callers
            // can tell whether anything was inserted.
            long res = this.insertOrIgnoreAdapter.insertAndReturnId(bundle);
            this.database.setTransactionSuccessful();
            return res;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long insertReplace(PackageBundle bundle) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Because the conflicting row is deleted before the insert, the rowid returned belongs
            // to the newly inserted row, not to the one it replaced.
            long res = this.insertOrReplaceAdapter.insertAndReturnId(bundle);
            this.database.setTransactionSuccessful();
            return res;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(PackageBundle bundle) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
           // handle runs the UPDATE and its count of affected rows is discarded, so updating a
           // bundle that has no stored row does nothing and reports no error.
           this.updateAdapter.handle(bundle);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<PackageBundle> getByPackageAndVersion(String packageId, int packageVersion) {
        // Comparing packageId = ? with a bound NULL is never true in SQL, so a null packageId
        // yields an empty list rather than the rows that have no package.
        String _sql = "SELECT `package_bundles`.`id` AS `id`, `package_bundles`.`fileName` AS `fileName`, `package_bundles`.`size` AS `size`, `package_bundles`.`packageId` AS `packageId`, `package_bundles`.`packageVersion` AS `packageVersion` FROM package_bundles WHERE packageId = ? AND packageVersion = ?";
        // The statement comes from Room's pool, sized for two arguments, and must be released in
        // the finally block so it goes back to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (packageId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageId);
        }

        _statement.bindLong(2, packageVersion);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory and null means the query cannot
        // be cancelled, so rows are read straight from the open cursor.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once, by alias, before the loop; if a column is
            // missing this throws instead of reading the wrong field.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
            int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
            // getCount presizes the list; when no rows match, the loop never runs and an empty,
            // non-null list is returned.
            List<PackageBundle> _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                final PackageBundle _item;
                String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                String _tmpPackageId;
                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                int _tmpPackageVersion;
                _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                // Each row becomes a new PackageBundle built from the five column values in
                // constructor order, for example ("a", "b.zip", 1024, "p", 3).
                _item = new PackageBundle(_tmpId, _tmpFileName, _tmpSize, _tmpPackageId, _tmpPackageVersion);
                _result.add(_item);
            }

            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PackageBundle getById(String id) {
        // A null id is bound as NULL, and since id = NULL matches nothing, the method then returns
        // null.
        String _sql = "SELECT `package_bundles`.`id` AS `id`, `package_bundles`.`fileName` AS `fileName`, `package_bundles`.`size` AS `size`, `package_bundles`.`packageId` AS `packageId`, `package_bundles`.`packageVersion` AS `packageVersion` FROM package_bundles where id = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
            int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
            PackageBundle _result;
            // Only the first row is mapped, so any further rows with the same id are ignored; when
            // the cursor is empty the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final String _tmpPackageId;
                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                final int _tmpPackageVersion;
                _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                _result = new PackageBundle(_tmpId, _tmpFileName, _tmpSize, _tmpPackageId, _tmpPackageVersion);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
