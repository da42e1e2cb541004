/*
 * Room-backed implementation of PackageFileDao over the package_files table, using converters that
 * turn FileState and ChecksumType into stored strings and back. The three insertion adapters bind
 * the same eight columns in the same order and differ only in their conflict clause. The update
 * adapter and the shared state statement locate a row by bundleId and path. Reads filter files
 * through a subquery on package_bundles by package id and version, map each cursor row into an
 * object, and close the cursor and release the statement in finally. Each write runs inside its
 * own transaction, so a throw rolls it back.
 */
package com.raltalor.purple.android.content.manager.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.content.FileState;

import java.util.ArrayList;
import java.util.List;

public final class RoomPackageFileDao extends PackageFileDao {
  /**
   * This shared handle runs every query, checks the transaction context, and opens the
   * transactions that wrap each write.
   */
  private final RoomDatabase database;

  /**
   * With OR ABORT, a row whose bundleId and path key already exists makes the insert fail with a
   * constraint error, and the statement's changes are undone.
   */
  private final EntityInsertionAdapter<PackageFile> insertAdapter;

  /**
   * With OR REPLACE, SQLite deletes any conflicting row and inserts the new one in its place.
   */
  private final EntityInsertionAdapter<PackageFile> insertOrReplaceAdapter;

  /**
   * With OR IGNORE, a conflicting row is skipped and no error is raised.
   */
  private final EntityInsertionAdapter<PackageFile> insertOrIgnoreAdapter;

  /**
   * Rewrites every column of the row whose bundleId and path match the entity.
   */
  private final EntityDeletionOrUpdateAdapter<PackageFile> updateAdapter;

  /**
   * This is one reusable compiled statement, so every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement updateStateStatement;

  /**
   * One converter instance of each kind is reused by all adapters and queries.
   */
  private final FileStateConverter fileStateConverter = new FileStateConverter();

  private final ChecksumTypeConverter checksumTypeConverter = new ChecksumTypeConverter();

  public RoomPackageFileDao(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<PackageFile>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 follow this column list, so reordering the columns means reordering
        // the bind calls in bind below.
        return "INSERT OR ABORT INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackageFile entity) {
        // Null strings go through bindNull because Android's bindString rejects a null value.
        if (entity.getBundleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getSize());
        // State is stored as the converter's string. If the converter returns null, the column is
        // set to NULL.
        final String _tmp = fileStateConverter.fromFileState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getPriority());
        // SQLite has no boolean type, so the flag is stored as the integer 1 or 0.
        final int _tmp_1 = entity.isMetadataFile() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getChecksum() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChecksum());
        }
        final String _tmp_2 = checksumTypeConverter.fromChecksumType(entity.getChecksumType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<PackageFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackageFile entity) {
        if (entity.getBundleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getSize());
        final String _tmp = fileStateConverter.fromFileState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getPriority());
        final int _tmp_1 = entity.isMetadataFile() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getChecksum() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChecksum());
        }
        final String _tmp_2 = checksumTypeConverter.fromChecksumType(entity.getChecksumType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PackageFile>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `package_files` (`bundleId`,`path`,`size`,`state`,`priority`,`metadataFile`,`checksum`,`checksumType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackageFile entity) {
        if (entity.getBundleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getSize());
        final String _tmp = fileStateConverter.fromFileState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getPriority());
        final int _tmp_1 = entity.isMetadataFile() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getChecksum() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChecksum());
        }
        final String _tmp_2 = checksumTypeConverter.fromChecksumType(entity.getChecksumType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<PackageFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `package_files` WHERE `bundleId` = ? AND `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackageFile entity) {
        if (entity.getBundleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<PackageFile>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 8 carry the new values and 9 to 10 the WHERE key, and both key sets
        // come from the same entity. The row is therefore found by the entity's own bundleId and
        // path, and those two columns are rewritten to the same values.
        return "UPDATE OR ABORT `package_files` SET `bundleId` = ?,`path` = ?,`size` = ?,`state` = ?,`priority` = ?,`metadataFile` = ?,`checksum` = ?,`checksumType` = ? WHERE `bundleId` = ? AND `path` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackageFile entity) {
        if (entity.getBundleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getSize());
        final String _tmp = fileStateConverter.fromFileState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, entity.getPriority());
        final int _tmp_1 = entity.isMetadataFile() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getChecksum() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getChecksum());
        }
        final String _tmp_2 = checksumTypeConverter.fromChecksumType(entity.getChecksumType());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // The key is bound a second time at indices 9 and 10 for the WHERE clause.
        if (entity.getBundleId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBundleId());
        }
        if (entity.getPath() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPath());
        }
      }
    };
    this.updateStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the state column changes. Arguments are bound in the order state, bundleId, path.
        final String _query = "UPDATE package_files SET state = ? WHERE bundleId = ? AND path = ?";
        return _query;
      }
    };
  }

  @Override
  public List<PackageFile> queryFiles(final String packageId, final int version) {
    // Picks files whose bundleId is the id of any bundle with the given packageId and
    // packageVersion. The aliases make the result columns match the names looked up below.
    final String _sql = "SELECT `package_files`.`bundleId` AS `bundleId`, `package_files`.`path` AS `path`, `package_files`.`size` AS `size`, `package_files`.`state` AS `state`, `package_files`.`priority` AS `priority`, `package_files`.`metadataFile` AS `metadataFile`, `package_files`.`checksum` AS `checksum`, `package_files`.`checksumType` AS `checksumType` FROM package_files WHERE bundleId IN (SELECT id FROM package_bundles WHERE packageId = ? AND packageVersion = ?)";
    // The statement comes from Room's pool and is sized for two arguments. It must be released,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null packageId binds NULL. In SQL, packageId = NULL is never true, so the result is then
    // an empty list.
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    // Room throws here if the call is made from inside a suspending transaction context, rather
    // than running a blocking query outside it.
    database.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws
      // IllegalArgumentException instead of reading a wrong index.
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataFile");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumType");
      // The list is presized to the row count. No rows yields an empty list, not null.
      final List<PackageFile> _result = new ArrayList<PackageFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpBundleId;
        _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final FileState _tmpState;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        // The stored string, possibly null, is handed straight to the converter.
        _tmpState = fileStateConverter.toFileState(_tmp);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final boolean _tmpMetadataFile;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMetadataFile);
        // Any non-zero integer reads as true, not just 1.
        _tmpMetadataFile = _tmp_1 != 0;
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        final ChecksumType _tmpChecksumType;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfChecksumType);
        _tmpChecksumType = checksumTypeConverter.toChecksumType(_tmp_2);
        final PackageFile _item;
        // PackageFile takes state before priority, which is a different order from
        // PackageFileWithState.
        _item = new PackageFile(_tmpBundleId,_tmpPath,_tmpSize,_tmpState,_tmpPriority,_tmpMetadataFile,_tmpChecksum,_tmpChecksumType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PackageFileWithState> queryFilesWithState(final String packageId, final int version) {
    // Uses the same bundle filter as queryFiles but selects columns in PackageFileWithState's
    // order. The surrounding whitespace does not affect the SQL.
    final String _sql = "\n        SELECT `pf`.`bundleId`, `pf`.`path`, `pf`.`size`, `pf`.`priority`, `pf`.`checksum`, `pf`.`checksumType`, `pf`.`state`, `pf`.`metadataFile` FROM package_files AS pf\n        WHERE pf.bundleId IN (\n            SELECT id\n            FROM package_bundles\n            WHERE packageId = ? AND packageVersion = ?\n        )\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataFile");
      final List<PackageFileWithState> _result = new ArrayList<PackageFileWithState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpBundleId;
        _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        final ChecksumType _tmpChecksumType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChecksumType);
        _tmpChecksumType = checksumTypeConverter.toChecksumType(_tmp);
        final FileState _tmpState;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfState);
        _tmpState = fileStateConverter.toFileState(_tmp_1);
        final boolean _tmpMetadataFile;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMetadataFile);
        _tmpMetadataFile = _tmp_2 != 0;
        final PackageFileWithState _item;
        // Arguments follow the constructor's order: priority, checksum, checksumType, state,
        // metadataFile.
        _item = new PackageFileWithState(_tmpBundleId,_tmpPath,_tmpSize,_tmpPriority,_tmpChecksum,_tmpChecksumType,_tmpState,_tmpMetadataFile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PackageFileWithState> queryFilesByPath(final String packageId, final int version,
      final String pathPattern) {
    // Adds a LIKE filter on path. The caller supplies any wildcards, so "images/%" matches paths
    // starting with images/. SQLite's LIKE ignores ASCII case by default, and a null pattern
    // matches nothing.
    final String _sql = "\n        SELECT `pf`.`bundleId`, `pf`.`path`, `pf`.`size`, `pf`.`priority`, `pf`.`checksum`, `pf`.`checksumType`, `pf`.`state`, `pf`.`metadataFile` FROM package_files AS pf\n        WHERE pf.bundleId IN (\n            SELECT id\n            FROM package_bundles\n            WHERE packageId = ? AND packageVersion = ?\n        )\n        AND pf.path LIKE ?\n        ";
    // Sized for three arguments: package id, version and path pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    _argIndex = 3;
    if (pathPattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pathPattern);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfBundleId = CursorUtil.getColumnIndexOrThrow(_cursor, "bundleId");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
      final int _cursorIndexOfChecksumType = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumType");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfMetadataFile = CursorUtil.getColumnIndexOrThrow(_cursor, "metadataFile");
      final List<PackageFileWithState> _result = new ArrayList<PackageFileWithState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpBundleId;
        _tmpBundleId = _cursor.getString(_cursorIndexOfBundleId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final String _tmpChecksum;
        _tmpChecksum = _cursor.getString(_cursorIndexOfChecksum);
        final ChecksumType _tmpChecksumType;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChecksumType);
        _tmpChecksumType = checksumTypeConverter.toChecksumType(_tmp);
        final FileState _tmpState;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfState);
        _tmpState = fileStateConverter.toFileState(_tmp_1);
        final boolean _tmpMetadataFile;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMetadataFile);
        _tmpMetadataFile = _tmp_2 != 0;
        final PackageFileWithState _item;
        _item = new PackageFileWithState(_tmpBundleId,_tmpPath,_tmpSize,_tmpPriority,_tmpChecksum,_tmpChecksumType,_tmpState,_tmpMetadataFile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void upsert(final PackageFile packageFile) {
    // Runs the base class's BaseDao.Upserter logic as one transaction. If it throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the whole upsert back.
    database.beginTransaction();
    try {
      super.upsert(packageFile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateState(final String bundleId, final String path, final FileState newState) {
    database.assertNotSuspendingTransaction();
    // Borrows the shared statement. It is released only after the transaction ends, in the finally
    // block below.
    final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
    int _argIndex = 1;
    // A null result from the converter stores NULL as the state.
    final String _tmp = fileStateConverter.fromFileState(newState);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (bundleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bundleId);
    }
    _argIndex = 3;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    // Binding is done before the transaction, so only the execution itself is inside it.
    database.beginTransaction();
    try {
      // If no row has this bundleId and path, nothing changes and no error is raised; the
      // affected-row count is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateStateStatement.release(_stmt);
    }
  }

  @Override
  public void insert(final PackageFile packageFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(packageFile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final PackageFile packageFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the new row id, or -1 when the insert was ignored because of a conflict.
      final long _result = insertOrIgnoreAdapter.insertAndReturnId(packageFile);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insertReplace(final PackageFile packageFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // After replacing a conflicting row, this returns the id of the newly inserted row.
      final long _result = insertOrReplaceAdapter.insertAndReturnId(packageFile);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final PackageFile packageFile) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of updated rows is discarded. An entity with no matching row leaves the table
      // unchanged without an error.
      updateAdapter.handle(packageFile);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
