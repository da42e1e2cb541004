/*
 * Reads and writes per-version download records in the package_downloads table on a RoomDatabase,
 * matching rows by packageId together with packageVersion. The constructor prepares several
 * reusable objects: insert adapters for three conflict policies, a full-row update adapter, and
 * shared single-purpose UPDATE and DELETE statements. Each blocking write binds its arguments to
 * one of these objects and runs it inside a transaction on the shared database. Reads map cursor
 * rows into PackageDownload or Download values. State and failure cause pass through the same two
 * converter instances on both the write and read paths, so the stored text turns back into the
 * same values. The two observe methods return Flowables that run their query again whenever the
 * listed tables change.
 */
package com.raltalor.purple.android.content.manager.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.raltalor.purple.android.content.DownloadState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.Flowable;

/**
 * Concrete DAO over package_downloads. The protected queryState and setStateInternal overrides
 * give DownloadDaoBase raw reads and writes of the state column. The public methods cover
 * observation, lookups, inserts, full-row updates, single-column updates and deletes.
 */
public final class PackageDownloadDaoImpl extends DownloadDaoBase {

    /**
     * The single database that every statement, transaction and Flowable in this class uses. Its
     * transaction calls wrap each write, and its invalidation tracking drives the Flowables.
     */
    private final RoomDatabase __db;

    /**
     * Backs insert(). With OR ABORT, a row that breaks a table constraint makes the insert throw.
     * The surrounding transaction then ends without setTransactionSuccessful, so nothing from that
     * call is kept.
     */
    private final androidx.room.EntityInsertionAdapter<PackageDownload> insertAbortAdapter;

    /**
     * Backs insertReplace(). With OR REPLACE, SQLite deletes a conflicting row and writes the new
     * one, so all eight columns take the entity's values.
     */
    private final androidx.room.EntityInsertionAdapter<PackageDownload> insertReplaceAdapter;

    /**
     * Backs insertIgnore(). With OR IGNORE, a conflicting row is skipped instead of raising an
     * error, and insertAndReturnId then reports -1 rather than a row id.
     */
    private final androidx.room.EntityInsertionAdapter<PackageDownload> insertIgnoreAdapter;

    /**
     * Backs update(). It locates the row by the entity's own packageId and packageVersion and
     * rewrites all eight columns from that entity.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter<PackageDownload> updateAdapter;

    /**
     * Shared by every bind and every read. State is therefore stored as the text this converter
     * produces and read back through its inverse, and a null result is bound as SQL NULL.
     */
    private final DownloadStateConverter __downloadStateConverter = new DownloadStateConverter();

    /**
     * Same role as the state converter, applied to the failureCause column. A null cause (for
     * example, a row that has not failed) is bound as NULL.
     */
    private final DownloadFailureCauseConverter __downloadFailureCauseConverter = new DownloadFailureCauseConverter();

    /**
     * Backs setStateInternal. It writes a new state and clears failureCause on the row that
     * matches both packageId and packageVersion.
     */
    private final androidx.room.SharedSQLiteStatement setStateStatement;

    /**
     * Backs setPaused. It changes only the paused flag and leaves state, failureCause and
     * retryCount as they were.
     */
    private final androidx.room.SharedSQLiteStatement setPausedStatement;

    /**
     * Backs setFailureCause. It marks a row as failed, records why, pauses it and increments its
     * retry count, all in one statement.
     */
    private final androidx.room.SharedSQLiteStatement setFailedStatement;

    /**
     * Backs remove(). It deletes the row for one packageId and packageVersion pair and leaves
     * other versions of the same package in place.
     */
    private final androidx.room.SharedSQLiteStatement deleteStatement;

    /**
     * Backs setProgress. It overwrites the progress column of a single version's row with the
     * value given.
     */
    private final androidx.room.SharedSQLiteStatement setProgressStatement;

    /**
     * Backs setUpdatedAt. Its WHERE clause filters on packageId only, so it affects every stored
     * version of that package.
     */
    private final androidx.room.SharedSQLiteStatement setUpdatedAtStatement;

    /**
     * Builds the adapters and statements once per DAO instance. Each object takes its SQL from
     * createQuery when Room first needs it, and later calls reuse the same object.
     */
    public PackageDownloadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        insertAbortAdapter = new androidx.room.EntityInsertionAdapter<PackageDownload>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes placeholder positions 1 to 8. The bind method below must
                // follow exactly this order, or values land in the wrong columns.
                return "INSERT OR ABORT INTO `package_downloads`" + " (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`)"
                        + " VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PackageDownload value) {
                // A null packageId is bound as SQL NULL, because bindString does not accept null.
                if (value.getPackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageId());
                }
                // Version and updatedAt are both bound with bindLong; the int version widens to a
                // long without loss.
                statement.bindLong(2, value.getPackageVersion());
                statement.bindLong(3, value.getUpdatedAt());
                final String _tmp;
                // The converter returns text or null. The null case is bound as NULL just below,
                // so a missing state is stored as NULL rather than as a string.
                _tmp = __downloadStateConverter.fromDownloadState(value.getState());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __downloadFailureCauseConverter.fromDownloadFailureCause(value.getFailureCause());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final int _tmp_2;
                // The boolean is stored as an integer flag: true becomes 1 and false becomes 0.
                // Every read in this class treats any non-zero value as true.
                _tmp_2 = value.isPaused() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                // retryCount and progress are stored exactly as the entity holds them, with no
                // clamping or range check.
                statement.bindLong(7, value.getRetryCount());
                statement.bindLong(8, value.getProgress());
            }
        };
        insertReplaceAdapter = new androidx.room.EntityInsertionAdapter<PackageDownload>(__db) {
            @Override
            public String createQuery() {
                // Binds exactly like insertAbortAdapter. Only the conflict clause differs, so the
                // same entity produces the same eight column values.
                return "INSERT OR REPLACE INTO `package_downloads`" + " (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`)"
                        + " VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PackageDownload value) {
                if (value.getPackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageId());
                }
                statement.bindLong(2, value.getPackageVersion());
                statement.bindLong(3, value.getUpdatedAt());
                final String _tmp;
                _tmp = __downloadStateConverter.fromDownloadState(value.getState());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __downloadFailureCauseConverter.fromDownloadFailureCause(value.getFailureCause());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isPaused() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindLong(7, value.getRetryCount());
                statement.bindLong(8, value.getProgress());
            }
        };
        insertIgnoreAdapter = new androidx.room.EntityInsertionAdapter<PackageDownload>(__db) {
            @Override
            public String createQuery() {
                // Same eight columns and bind order as the other insert adapters. Under OR IGNORE
                // a conflicting row is left untouched.
                return "INSERT OR IGNORE INTO `package_downloads`" + " (`packageId`,`packageVersion`,`updatedAt`,`state`,`failureCause`,`paused`,`retryCount`,`progress`)"
                        + " VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PackageDownload value) {
                if (value.getPackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageId());
                }
                statement.bindLong(2, value.getPackageVersion());
                statement.bindLong(3, value.getUpdatedAt());
                final String _tmp;
                _tmp = __downloadStateConverter.fromDownloadState(value.getState());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __downloadFailureCauseConverter.fromDownloadFailureCause(value.getFailureCause());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isPaused() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindLong(7, value.getRetryCount());
                statement.bindLong(8, value.getProgress());
            }
        };
        new androidx.room.EntityDeletionOrUpdateAdapter<PackageDownload>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `package_downloads` WHERE `packageId` = ? AND `packageVersion` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PackageDownload value) {
                if (value.getPackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageId());
                }
                statement.bindLong(2, value.getPackageVersion());
            }
        };
        updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<PackageDownload>(__db) {
            @Override
            public String createQuery() {
                // Ten placeholders: 1 to 8 carry the new column values, and 9 and 10 locate the
                // row. Both groups read the key from the same entity, so this update cannot move a
                // row to a different key.
                return "UPDATE OR ABORT `package_downloads` SET `packageId` = ?,`packageVersion` = ?,`updatedAt` = ?,`state` = ?,`failureCause` = ?,`paused` = ?,`retryCount` = ?,`progress` = ? WHERE `packageId` = ? AND `packageVersion` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    PackageDownload value) {
                // Same null handling as the inserts. A NULL key in positions 9 and 10 makes
                // `packageId = NULL` false in SQL, so such an entity updates no row.
                if (value.getPackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPackageId());
                }
                statement.bindLong(2, value.getPackageVersion());
                statement.bindLong(3, value.getUpdatedAt());
                final String _tmp;
                _tmp = __downloadStateConverter.fromDownloadState(value.getState());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __downloadFailureCauseConverter.fromDownloadFailureCause(value.getFailureCause());
                if (_tmp_1 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isPaused() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                statement.bindLong(7, value.getRetryCount());
                statement.bindLong(8, value.getProgress());
                // Second binding of packageId, this time for the WHERE clause rather than the SET
                // list.
                if (value.getPackageId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPackageId());
                }
                // Final placeholder: the version part of the row lookup.
                statement.bindLong(10, value.getPackageVersion());
            }
        };
        setStateStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Any state change made through this statement also nulls failureCause. For
                // example, moving a FAILED row to another state leaves no stale cause behind.
                final String _query = "UPDATE package_downloads SET state = ?, failureCause = NULL WHERE packageId = ? AND packageVersion = ?";
                return _query;
            }
        };
        new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE package_downloads SET state = ?, failureCause = NULL WHERE packageId = ? AND packageVersion = ? AND state = ?";
                return _query;
            }
        };
        setPausedStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Binds the flag first, then the key, matching the order of the placeholders in
                // this SQL.
                final String _query = "UPDATE package_downloads SET paused = ? WHERE packageId = ? AND packageVersion = ?";
                return _query;
            }
        };
        new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE package_downloads SET paused = 0, failureCause = NULL WHERE packageId = ? AND packageVersion = ? AND paused = 1";
                return _query;
            }
        };
        setFailedStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One execution sets state to FAILED, stores the cause, sets paused to 1 and
                // increments retryCount, for example from 2 to 3. Each further call on the same
                // row adds one more retry.
                final String _query = "UPDATE package_downloads SET state = 'FAILED', failureCause = ?, paused = 1, retryCount = retryCount+1 WHERE packageId = ? AND packageVersion = ?";
                return _query;
            }
        };
        deleteStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on both key columns, so only one version's row is removed.
                final String _query = "DELETE FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
                return _query;
            }
        };
        setProgressStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Progress is bound first, then packageId and packageVersion.
                final String _query = "UPDATE package_downloads SET progress = ? WHERE packageId = ? AND packageVersion = ?";
                return _query;
            }
        };
        setUpdatedAtStatement = new androidx.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no version filter. If versions 3 and 4 of one package are both stored,
                // both rows receive the same updatedAt.
                final String _query = "UPDATE package_downloads SET updatedAt = ? WHERE packageId = ?";
                return _query;
            }
        };
    }

    /**
     * Emits the list of active downloads and emits it again whenever package_downloads or packages
     * changes. Each emitted row carries only the key, updatedAt and the paused flag.
     */
    @Override
    public Flowable<List<Download>> observeStatuses() {
        // The INNER JOIN drops downloads whose package has no row in packages. The WHERE clause
        // then excludes packages in the INDEXING state and rows with paused set, and the results
        // are ordered newest first by updatedAt.
        final String _sql = "SELECT pd.packageId, pd.packageVersion, pd.updatedAt, pd.paused FROM package_downloads pd INNER JOIN packages p ON pd.packageId = p.id WHERE p.state <> 'INDEXING' AND pd.paused = 0 ORDER BY updatedAt DESC";
        // The query has no arguments, so this one pooled query can run again unchanged on every
        // emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means the query is not run inside a transaction. The table array tells
        // Room which writes trigger a new call(), and each trigger produces a fresh list.
        return androidx.room.RxRoom.createFlowable(__db, false, new String[] {"package_downloads",
                "packages"}, new Callable<List<Download>>() {
            @Override
            public List<Download> call() throws Exception {
                // A new cursor is opened for each emission and closed in finally, even if a column
                // lookup throws.
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow raises an exception if the SELECT list no longer
                    // returns a column with this name.
                    final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
                    final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final int _cursorIndexOfPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "paused");
                    // The list is sized from the row count. An empty result yields an empty list,
                    // not null.
                    final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Download _item;
                        final String _tmpPackageId;
                        _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                        final int _tmpPackageVersion;
                        _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                        final long _tmpUpdatedAt;
                        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                        final boolean _tmpPaused;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfPaused);
                        // Any non-zero value counts as paused. Because the WHERE clause requires
                        // paused = 0, every item this query returns carries false.
                        _tmpPaused = _tmp != 0;
                        _item = new Download(_tmpPackageId, _tmpPackageVersion, _tmpUpdatedAt, _tmpPaused);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is finalized, because call()
            // needs it on every emission until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every download row, with no join or filter, ordered newest first by updatedAt. Only
     * writes to package_downloads trigger a new emission.
     */
    @Override
    public Flowable<List<PackageDownload>> observeDownloads() {
        final String _sql = "SELECT `package_downloads`.`packageId` AS `packageId`, `package_downloads`.`packageVersion` AS `packageVersion`, `package_downloads`.`updatedAt` AS `updatedAt`, `package_downloads`.`state` AS `state`, `package_downloads`.`failureCause` AS `failureCause`, `package_downloads`.`paused` AS `paused`, `package_downloads`.`retryCount` AS `retryCount`, `package_downloads`.`progress` AS `progress` FROM package_downloads ORDER BY updatedAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return androidx.room.RxRoom.createFlowable(__db, false, new String[] {"package_downloads"},
                new Callable<List<PackageDownload>>() {
                    @Override
                    public List<PackageDownload> call() throws Exception {
                        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                        try {
                            final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
                            final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
                            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                            final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
                            final int _cursorIndexOfPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "paused");
                            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
                            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                            final List<PackageDownload> _result = new ArrayList<PackageDownload>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final PackageDownload _item;
                                final String _tmpPackageId;
                                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                                final int _tmpPackageVersion;
                                _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                                final long _tmpUpdatedAt;
                                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                                final DownloadState _tmpState;
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfState);
                                // The stored text is turned back into a DownloadState by the
                                // converter. A NULL column reaches the converter as null.
                                _tmpState = __downloadStateConverter.toDownloadState(_tmp);
                                final DownloadFailureCause _tmpFailureCause;
                                final String _tmp_1;
                                _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                                // Same conversion for the failure cause. Rows written through
                                // setStateInternal hold NULL here, because that statement clears
                                // the column.
                                _tmpFailureCause = __downloadFailureCauseConverter.toDownloadFailureCause(_tmp_1);
                                final boolean _tmpPaused;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfPaused);
                                _tmpPaused = _tmp_2 != 0;
                                final int _tmpRetryCount;
                                // retryCount and progress are read as plain ints, exactly as they
                                // were stored.
                                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                                final int _tmpProgress;
                                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                                _item = new PackageDownload(_tmpPackageId, _tmpPackageVersion, _tmpUpdatedAt, _tmpState, _tmpFailureCause, _tmpPaused, _tmpRetryCount, _tmpProgress);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    @Override
                    protected void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Blocking lookup of a single row by packageId and packageVersion. It returns null when no row
     * matches.
     */
    @Override
    public PackageDownload getDownload(String packageId, int packageVersion) {
        final String _sql = "SELECT `package_downloads`.`packageId` AS `packageId`, `package_downloads`.`packageVersion` AS `packageVersion`, `package_downloads`.`updatedAt` AS `updatedAt`, `package_downloads`.`state` AS `state`, `package_downloads`.`failureCause` AS `failureCause`, `package_downloads`.`paused` AS `paused`, `package_downloads`.`retryCount` AS `retryCount`, `package_downloads`.`progress` AS `progress` FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
        // The query has two bind slots: packageId at position 1 and the version at position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null packageId is bound as NULL. In SQL, `packageId = NULL` matches nothing, so the
        // method then returns null.
        if (packageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, packageVersion);
        // Room check that rejects this blocking call when it is made inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
            final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
            final int _cursorIndexOfPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "paused");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final PackageDownload _result;
            // Only the first row is read. If more than one row matched the key, the others are
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpPackageId;
                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                final int _tmpPackageVersion;
                _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final DownloadState _tmpState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfState);
                _tmpState = __downloadStateConverter.toDownloadState(_tmp);
                final DownloadFailureCause _tmpFailureCause;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                _tmpFailureCause = __downloadFailureCauseConverter.toDownloadFailureCause(_tmp_1);
                final boolean _tmpPaused;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPaused);
                _tmpPaused = _tmp_2 != 0;
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _result = new PackageDownload(_tmpPackageId, _tmpPackageVersion, _tmpUpdatedAt, _tmpState, _tmpFailureCause, _tmpPaused, _tmpRetryCount, _tmpProgress);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query are released here. The Flowable methods, by
            // contrast, keep their query until the callable is finalized.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking, one-time read that returns the same rows and ordering as observeDownloads.
     */
    @Override
    public List<PackageDownload> getAllDownloads() {
        final String _sql = "SELECT `package_downloads`.`packageId` AS `packageId`, `package_downloads`.`packageVersion` AS `packageVersion`, `package_downloads`.`updatedAt` AS `updatedAt`, `package_downloads`.`state` AS `state`, `package_downloads`.`failureCause` AS `failureCause`, `package_downloads`.`paused` AS `paused`, `package_downloads`.`retryCount` AS `retryCount`, `package_downloads`.`progress` AS `progress` FROM package_downloads ORDER BY updatedAt DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "packageId");
            final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfFailureCause = CursorUtil.getColumnIndexOrThrow(_cursor, "failureCause");
            final int _cursorIndexOfPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "paused");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            // The list is sized from the cursor's row count. An empty table gives an empty list
            // rather than null.
            final List<PackageDownload> _result = new ArrayList<PackageDownload>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PackageDownload _item;
                final String _tmpPackageId;
                _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
                final int _tmpPackageVersion;
                _tmpPackageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                final long _tmpUpdatedAt;
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final DownloadState _tmpState;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfState);
                _tmpState = __downloadStateConverter.toDownloadState(_tmp);
                final DownloadFailureCause _tmpFailureCause;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfFailureCause);
                _tmpFailureCause = __downloadFailureCauseConverter.toDownloadFailureCause(_tmp_1);
                final boolean _tmpPaused;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPaused);
                _tmpPaused = _tmp_2 != 0;
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                final int _tmpProgress;
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                _item = new PackageDownload(_tmpPackageId, _tmpPackageVersion, _tmpUpdatedAt, _tmpState, _tmpFailureCause, _tmpPaused, _tmpRetryCount, _tmpProgress);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads only the paused column for one key. It returns null when no row matches, and otherwise
     * returns whether that row is paused.
     */
    @Override
    public Boolean hasDownload(String packageId, int packageVersion) {
        final String _sql = "SELECT paused FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (packageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, packageVersion);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final Boolean _result;
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                // isNull is checked before getInt so that a NULL paused value stays null instead
                // of being read as 0.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                // Worked cases: a stored 1 gives TRUE, a stored 0 gives FALSE, and NULL gives
                // null. A result of null therefore covers both a missing row and a NULL flag.
                _result = _tmp == null ? null : _tmp != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the stored state of one version, or null when no row matches. It is the read hook
     * that DownloadDaoBase overrides.
     */
    @Override
    protected DownloadState queryState(String packageId, int packageVersion) {
        final String _sql = "SELECT state FROM package_downloads WHERE packageId = ? AND packageVersion = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (packageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, packageVersion);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final DownloadState _result;
            if (_cursor.moveToFirst()) {
                final String _tmp;
                // Index 0 is used because the query selects a single column.
                _tmp = _cursor.getString(0);
                _result = __downloadStateConverter.toDownloadState(_tmp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes one version's download row. A key that matches nothing is not an error, and the
     * affected-row count is discarded.
     */
    @Override
    public void remove(String packageId, int packageVersion) {
        __db.assertNotSuspendingTransaction();
        // acquire borrows the shared compiled statement. It must go back through release in
        // finally so that the next caller can reuse it.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (packageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, packageVersion);
        // Arguments are bound before the transaction starts. endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception from the delete rolls it back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Marks a download as failed with the given cause. Beyond storing the cause, this also pauses
     * the row and increments its retryCount.
     */
    @Override
    public void setFailureCause(String packageId, int packageVersion,
            DownloadFailureCause downloadFailureCause) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setFailedStatement.acquire();
        int _argIndex = 1;
        final String _tmp;
        // The cause fills the first placeholder. A null cause, or one the converter maps to null,
        // is stored as NULL.
        _tmp = __downloadFailureCauseConverter.fromDownloadFailureCause(downloadFailureCause);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        // The key follows at positions 2 and 3, after the cause.
        _argIndex = 2;
        if (packageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, packageVersion);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            setFailedStatement.release(_stmt);
        }
    }

    /**
     * Sets or clears the paused flag for one version. State and failureCause stay as they were.
     */
    @Override
    public void setPaused(String packageId, int packageVersion, boolean isPaused) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setPausedStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        // Booleans are stored as 1 or 0, the same encoding the insert adapters use.
        _tmp = isPaused ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (packageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, packageVersion);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            setPausedStatement.release(_stmt);
        }
    }

    /**
     * Stores progress as given for one version; nothing here checks its range.
     */
    @Override
    public void setProgress(String packageId, int packageVersion, int progress) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setProgressStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        if (packageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageId);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, packageVersion);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            setProgressStatement.release(_stmt);
        }
    }

    /**
     * Sets updatedAt on every row of the package, whatever its version. This changes the
     * newest-first ordering used by the observe and list queries.
     */
    @Override
    public void setUpdatedAt(String packageId, long updatedAt) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setUpdatedAtStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, updatedAt);
        _argIndex = 2;
        if (packageId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageId);
        }
        // Only two arguments are bound, because the statement has no version placeholder.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            setUpdatedAtStatement.release(_stmt);
        }
    }

    /**
     * The write hook behind DownloadDaoBase's state changes. It sets the given state on one
     * version's row and, through the SQL, clears failureCause at the same time.
     */
    @Override
    protected void setStateInternal(String packageId, int packageVersion,
            DownloadState downloadState) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setStateStatement.acquire();
        int _argIndex = 1;
        final String _tmp;
        // The converter's text fills placeholder 1. A null result is stored as NULL, and the key
        // follows at positions 2 and 3.
        _tmp = __downloadStateConverter.fromDownloadState(downloadState);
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
        _stmt.bindLong(_argIndex, packageVersion);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            setStateStatement.release(_stmt);
        }
    }

    /**
     * Inserts a new row under OR ABORT. If the row breaks a constraint, the adapter throws, the
     * transaction is rolled back, and the exception reaches the caller.
     */
    @Override
    public void insert(PackageDownload download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            insertAbortAdapter.insert(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts unless the row conflicts. It returns the new SQLite row id, or -1 when the row was
     * skipped.
     */
    @Override
    public long insertIgnore(PackageDownload download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result is captured before setTransactionSuccessful, so an exception there still
            // rolls back and nothing is returned.
            long _result = insertIgnoreAdapter.insertAndReturnId(download);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Inserts the row or replaces a conflicting one. The returned row id is that of the newly
     * written row.
     */
    @Override
    public long insertReplace(PackageDownload download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            long _result = insertReplaceAdapter.insertAndReturnId(download);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites all columns of the row whose key matches the entity. If no row matches, nothing
     * changes, and the count returned by handle is dropped.
     */
    @Override
    public void update(PackageDownload download) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            updateAdapter.handle(download);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
