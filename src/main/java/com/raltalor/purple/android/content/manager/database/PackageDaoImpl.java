/*
 * Implements PackageDao against the packages table of a Room database, whose rows hold id,
 * version, displayName, storageId and state. The constructor builds the insertion, update and
 * shared-statement helpers once, and later calls reuse them. Each write runs inside a
 * begin/setSuccessful/end transaction, so a thrown error rolls the write back. Each read acquires
 * a pooled RoomSQLiteQuery, binds its arguments, walks a Cursor into ContentPackage objects, then
 * closes the cursor and releases the query in finally. PackageInstallState values cross the
 * boundary as strings through one shared converter. Three methods take a Continuation and run
 * their query through CoroutinesRoom instead of blocking the calling thread.
 */
package com.raltalor.purple.android.content.manager.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.raltalor.purple.android.content.PackageInstallState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PackageDaoImpl extends PackageDao {
  /**
   * The database every statement and query here runs against; it also provides the transaction
   * calls.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * The plain insert uses INSERT OR ABORT, so a constraint conflict throws out of insert and its
   * transaction rolls back.
   */
  private final androidx.room.EntityInsertionAdapter<ContentPackage> __insertionAdapterOfContentPackage;

  /**
   * The _1 suffix marks the REPLACE variant used by insertReplace: a conflicting row is removed
   * and the new one written.
   */
  private final androidx.room.EntityInsertionAdapter<ContentPackage> __insertionAdapterOfContentPackage_1;

  /**
   * The _2 suffix marks the IGNORE variant used by insertIgnore: a conflicting row is kept and
   * nothing is written.
   */
  private final androidx.room.EntityInsertionAdapter<ContentPackage> __insertionAdapterOfContentPackage_2;

  /**
   * Updates by id; its bind fills six parameters, five SET values plus the WHERE id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<ContentPackage> __updateAdapterOfContentPackage;

  /**
   * Shared compiled statements: acquire hands out the statement, and release in finally returns it
   * so the next caller can rebind it.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDelete;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateStorageId;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateState;

  /**
   * Converts PackageInstallState to and from the string stored in the state column. Every bind and
   * read of state in this class goes through this one instance.
   */
  private final PackageInstallStateConverter __packageInstallStateConverter = new PackageInstallStateConverter();

  /**
   * Builds every adapter and shared statement up front. The anonymous classes read the converter
   * field, which its initializer sets before this constructor body runs.
   */
  public PackageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentPackage = new androidx.room.EntityInsertionAdapter<ContentPackage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentPackage entity) {
        // Parameters bind by position in the column list: 1 id, 2 version, 3 displayName, 4
        // storageId, 5 state. Each null String is bound as SQL NULL.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // version is a primitive int widened for bindLong, so it can never be NULL here.
        statement.bindLong(2, entity.getVersion());
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getStorageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStorageId());
        }
        final String _tmp;
        // state is stored as the converter's string, and a null from the converter becomes SQL
        // NULL.
        _tmp = __packageInstallStateConverter.fromPackageInstallState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfContentPackage_1 = new androidx.room.EntityInsertionAdapter<ContentPackage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentPackage entity) {
        // Binding is identical to the ABORT adapter; only the conflict clause in the query
        // differs.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getVersion());
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getStorageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStorageId());
        }
        final String _tmp;
        _tmp = __packageInstallStateConverter.fromPackageInstallState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    this.__insertionAdapterOfContentPackage_2 = new androidx.room.EntityInsertionAdapter<ContentPackage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `packages` (`id`,`version`,`displayName`,`storageId`,`state`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentPackage entity) {
        // Same five-column binding. With OR IGNORE, a conflicting row makes insertAndReturnId
        // yield -1 instead of throwing.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getVersion());
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getStorageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStorageId());
        }
        final String _tmp;
        _tmp = __packageInstallStateConverter.fromPackageInstallState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    // The deletion adapter is created but never kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<ContentPackage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `packages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentPackage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfContentPackage = new androidx.room.EntityDeletionOrUpdateAdapter<ContentPackage>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches by id alone, so version is written rather than matched: every
        // row with this id receives the entity's five values.
        return "UPDATE OR ABORT `packages` SET `id` = ?,`version` = ?,`displayName` = ?,`storageId` = ?,`state` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentPackage entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, entity.getVersion());
        if (entity.getDisplayName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDisplayName());
        }
        if (entity.getStorageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStorageId());
        }
        final String _tmp;
        _tmp = __packageInstallStateConverter.fromPackageInstallState(entity.getState());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // Parameter 6 is the WHERE id. It comes from the same getId as parameter 1, so this update
        // cannot change a row's id to a new value.
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }
    };
    // Targets one id and version pair; rows with the same id but another version are left alone.
    this.__preparedStmtOfDelete = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM packages WHERE id = ? AND version = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStorageId = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE packages SET storageId = ? WHERE id = ? AND version = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET value comes first in the SQL, so it is bound at index 1, followed by id at 2 and
        // version at 3.
        final String _query = "UPDATE packages SET state = ? WHERE id = ? AND version = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContentPackage e) {
    // Rejects being called inside a suspending Room transaction before opening its own blocking
    // one.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      __insertionAdapterOfContentPackage.insert(e);
      // If the adapter throws, this line is skipped and endTransaction in finally rolls the insert
      // back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertIgnore(final ContentPackage e) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the new row id, or -1 when OR IGNORE skipped the row because of a conflict.
      long _result = __insertionAdapterOfContentPackage_2.insertAndReturnId(e);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public long insertReplace(final ContentPackage e) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Returns the row id of the written row; any conflicting row is deleted before the insert.
      long _result = __insertionAdapterOfContentPackage_1.insertAndReturnId(e);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void update(final ContentPackage e) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle runs the UPDATE for the entity. No row count reaches the caller, so an entity whose
      // id matches no row passes without error.
      __updateAdapterOfContentPackage.handle(e);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int remove(final String packageId, final int version) {
    this.__db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction opens. release comes after endTransaction in
    // finally, so the shared statement is returned even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null packageId binds NULL, and id = NULL never matches in SQL, so remove then returns 0.
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, version);
    this.__db.beginTransaction();
    try {
      // executeUpdateDelete gives the number of deleted rows, for example 1 for an existing id and
      // version pair and 0 otherwise.
      final int _result = _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateState(final String packageId, final int version, final PackageInstallState state) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    final String _tmp;
    // The enum goes through the same converter the adapters use, so the stored string matches what
    // inserts wrote.
    _tmp = __packageInstallStateConverter.fromPackageInstallState(state);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, version);
    this.__db.beginTransaction();
    try {
      // The affected row count is discarded, so updating a missing id and version pair raises no
      // error.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public void updateLocation(final String packageId, final int version, final String storageId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStorageId.acquire();
    int _argIndex = 1;
    // A null storageId writes SQL NULL into the column rather than skipping the update.
    if (storageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, storageId);
    }
    _argIndex = 2;
    if (packageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, version);
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfUpdateStorageId.release(_stmt);
    }
  }

  @Override
  public ContentPackage findPackage(final String packageId) {
    // Selects by id only. When several versions share an id, moveToFirst takes whichever row
    // SQLite returns first, because there is no ORDER BY.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages WHERE id = ?";
    // Acquires a pooled query object sized for one argument; release in finally returns it to the
    // pool.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    this.__db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor, and null passes no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by alias once before reading rows; a missing column throws.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final com.raltalor.purple.android.content.manager.database.ContentPackage _result;
      // Only the first row is read. null is returned when nothing matches, which includes a null
      // packageId because id = NULL matches nothing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpStorageId;
        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        final PackageInstallState _tmpState;
        // The stored state string is turned back into the enum by the same converter used for
        // writing.
        _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp);
        _result = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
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
  public ContentPackage findPackageVersion(final String packageId, final int version) {
    // Both id and version narrow the result. The first matching row is mapped, and null is
    // returned when the pair is absent.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages WHERE id = ? AND version = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final com.raltalor.purple.android.content.manager.database.ContentPackage _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpStorageId;
        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        final PackageInstallState _tmpState;
        _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp);
        _result = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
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
  public List<ContentPackage> getAllPackages() {
    // Reads every row with no filter. The list is presized from getCount and is empty when the
    // table has no rows.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<com.raltalor.purple.android.content.manager.database.ContentPackage> _result = new ArrayList<com.raltalor.purple.android.content.manager.database.ContentPackage>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once, in
      // cursor order.
      while(_cursor.moveToNext()) {
        final ContentPackage _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpStorageId;
        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        final PackageInstallState _tmpState;
        _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp);
        _item = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAllPackageIds(final Continuation<? super List<String>> cont) {
    // Only the id column is selected, so each row's value sits at column 0.
    final String _sql = "SELECT id FROM packages";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs the query without a transaction. The returned Object follows the
    // Continuation convention: it is either the list or the coroutine-suspended marker, and cont
    // later receives the list.
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // The statement was bound before execute. The cursor and statement are released inside
        // call, only after the rows have been read.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public List<ContentPackage> getPackagesForContent(final String storageId) {
    // A null storageId binds NULL, which matches no row, so the result is an empty list rather
    // than the rows whose storageId is null.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages WHERE storageId = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (storageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storageId);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<com.raltalor.purple.android.content.manager.database.ContentPackage> _result = new ArrayList<com.raltalor.purple.android.content.manager.database.ContentPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentPackage _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpStorageId;
        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfState);
        final PackageInstallState _tmpState;
        _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp);
        _item = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ContentPackage> getPackagesByState(final String storageId,
      final PackageInstallState state) {
    // Filters on both storageId and state. state is bound as the converter's string, so it
    // compares against what the adapters stored.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages WHERE storageId = ? AND state = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (storageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, storageId);
    }
    _argIndex = 2;
    final String _tmp;
    // A state that converts to null binds NULL, and state = NULL matches nothing, so the list
    // comes back empty.
    _tmp = __packageInstallStateConverter.fromPackageInstallState(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
      final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final List<com.raltalor.purple.android.content.manager.database.ContentPackage> _result = new ArrayList<com.raltalor.purple.android.content.manager.database.ContentPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentPackage _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpStorageId;
        _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
        // _tmp_1 keeps the value read from the row apart from _tmp, which still holds the bound
        // state string in this scope.
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfState);
        final PackageInstallState _tmpState;
        _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp_1);
        _item = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected PackageInstallState findStateForContentPackageVersion(final String identifier,
      final int version) {
    // Reads only the state column for one id and version pair. It returns null when no row
    // matches, and also when the converter maps the stored string to null.
    final String _sql = "SELECT state FROM packages WHERE id = ? AND version = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final PackageInstallState _result;
      if (_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = __packageInstallStateConverter.toPackageInstallState(_tmp);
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
  protected Object findStateForContentPackageVersionSuspending(final String identifier,
      final int version, final Continuation<? super PackageInstallState> cont) {
    // Same query as the blocking variant, but run through CoroutinesRoom so the caller suspends
    // instead of blocking. Arguments are bound before execute is called.
    final String _sql = "SELECT state FROM packages WHERE id = ? AND version = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (identifier == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, identifier);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<PackageInstallState>() {
      @Override
      public PackageInstallState call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final PackageInstallState _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = __packageInstallStateConverter.toPackageInstallState(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object getPackageVersionSuspending(final String packageId, final int version,
      final Continuation<? super ContentPackage> cont) {
    // Suspending form of findPackageVersion. It runs the same SELECT and row mapping inside the
    // Callable and delivers the result through cont, null when the pair is absent.
    final String _sql = "SELECT `packages`.`id` AS `id`, `packages`.`version` AS `version`, `packages`.`displayName` AS `displayName`, `packages`.`storageId` AS `storageId`, `packages`.`state` AS `state` FROM packages WHERE id = ? AND version = ?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, version);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<ContentPackage>() {
      @Override
      public ContentPackage call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
          final int _cursorIndexOfStorageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "storageId");
          final int _cursorIndexOfState = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final ContentPackage _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            final String _tmpStorageId;
            _tmpStorageId = _cursor.getString(_cursorIndexOfStorageId);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfState);
            final PackageInstallState _tmpState;
            _tmpState = __packageInstallStateConverter.toPackageInstallState(_tmp);
            _result = new com.raltalor.purple.android.content.manager.database.ContentPackage(_tmpId,_tmpVersion,_tmpDisplayName,_tmpStorageId,_tmpState);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }
}
