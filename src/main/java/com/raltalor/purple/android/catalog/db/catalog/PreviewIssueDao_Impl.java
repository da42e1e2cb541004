/*
 * Reads and writes rows of the preview_issues table through Room and turns each row into a
 * CatalogPreviewIssue that carries its publication, its issue and its list of contents. Writes use
 * compiled statements held in fields, and each write runs inside its own transaction; the delete
 * by id runs lazily inside a Completable. The four reads share one pattern inside a transaction. A
 * main query comes first, then a first cursor pass gathers distinct keys into ArrayMaps, then
 * private loaders fill those maps using IN queries split into chunks of at most 999 arguments, and
 * finally a rewound second pass builds the results from the maps. loadIssues loads the publication
 * and contents of each issue itself, so issues arrive fully assembled, and results are handed out
 * as RxJava types or through a coroutine Continuation.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Silences the unchecked warnings raised by the raw ArrayMap and ArrayList values and casts used
 * in the relation loaders and the result assembly below.
 */
@SuppressWarnings("unchecked")
public final class PreviewIssueDao_Impl extends PreviewIssueDao {
    /**
     * The one database every adapter, shared statement and query is built against; each public
     * method opens and ends its own transaction on it.
     */
    private final RoomDatabase database;

    /**
     * Deletes by primary column only, so the other fields of the passed entity play no part in
     * which row goes.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssueEntity> deleteAdapter;

    /**
     * Backs insert; its conflict clause decides what happens when the new row clashes with a
     * stored one.
     */
    private final EntityInsertionAdapter<PreviewIssueEntity> insertOrIgnoreAdapter;

    /**
     * Backs update and rewrites all five columns of the row matched by id.
     */
    private final EntityDeletionOrUpdateAdapter<PreviewIssueEntity> updateAdapter;

    /**
     * Compiled once and reused across calls; every acquire must be matched by a release so the
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteByIdQuery;

    /**
     * Turns stored text columns into enums, sets and maps while related issue, content and
     * publication rows are read; one instance serves the whole DAO.
     */
    private final PublicationConverters converters = new PublicationConverters();

    /**
     * Builds each statement adapter against the given database; the SQL of an adapter is compiled
     * only when it is first used.
     */
    public PreviewIssueDao_Impl(final RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter<PreviewIssueEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PreviewIssueEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getVersion());
                statement.bindLong(3, entity.getContentLength());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
            }
        };
        new EntityInsertionAdapter<PreviewIssueEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PreviewIssueEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getVersion());
                statement.bindLong(3, entity.getContentLength());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
            }
        };
        // With OR IGNORE, a row that would break a uniqueness constraint is skipped without an
        // error and the stored row stays as it was.
        this.insertOrIgnoreAdapter = new EntityInsertionAdapter<PreviewIssueEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `preview_issues` (`id`,`version`,`contentLength`,`issueId`,`publicationId`) VALUES (?,?,?,?,?)";
            }

            // Parameter positions follow the column list of the query: 1 id, 2 version, 3
            // contentLength, 4 issueId, 5 publicationId; text fields bind SQL NULL when their
            // getter returns null, while version and contentLength are always bound as integers.
            @Override
            public void bind(final SupportSQLiteStatement statement, final PreviewIssueEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getVersion());
                statement.bindLong(3, entity.getContentLength());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
            }
        };
        // Only the id is bound. A null id binds NULL, and because `id = NULL` is never true in
        // SQL, such an entity deletes nothing.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssueEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `preview_issues` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PreviewIssueEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // The id is bound twice, at position 1 for SET and position 6 for WHERE, so the row is
        // found by the entity's own id and keeps that id. For example, id "p1" gives SET id='p1',
        // … WHERE id='p1'. If no row has that id, nothing changes and no error is raised. OR ABORT
        // makes a constraint violation fail the statement.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PreviewIssueEntity>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `preview_issues` SET `id` = ?,`version` = ?,`contentLength` = ?,`issueId` = ?,`publicationId` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final PreviewIssueEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.getVersion());
                statement.bindLong(3, entity.getContentLength());
                if (entity.getIssueId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueId());
                }
                if (entity.getPublicationId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPublicationId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getId());
                }
            }
        };
        // Filters on the id column with a single parameter, and is shared by every call to
        // deleteByIssueId.
        this.deleteByIdQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM preview_issues where id = ?";
            }
        };
    }

    /**
     * Runs every delete in one transaction and returns the total number of rows removed; entities
     * with no stored row add nothing. For example, three entities of which two are stored return
     * 2.
     */
    @Override
    public int deleteAll(final List<? extends PreviewIssueEntity> items) {
        // Fails at once if called from a thread that holds a coroutine-scoped Room transaction,
        // instead of mixing a blocking transaction into it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final int deletedCount = this.deleteAdapter.handleMultiple(items);
            // Success is marked only after every delete has run; if handleMultiple throws, the
            // endTransaction in finally rolls all of them back.
            this.database.setTransactionSuccessful();
            return deletedCount;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Wraps the inherited upsert logic in a transaction, so its steps commit or roll back
     * together.
     */
    @Override
    public void upsert(final PreviewIssueEntity item) {
        this.database.beginTransaction();
        try {
            super.upsert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the row id that SQLite reports for the insert. When OR IGNORE skips the row, no row
     * is written and Android's executeInsert reports -1.
     */
    @Override
    public long insert(final PreviewIssueEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The insert sits inside a transaction of its own, so a failure leaves the table
            // unchanged.
            final long insertId = this.insertOrIgnoreAdapter.insertAndReturnId(item);
            this.database.setTransactionSuccessful();
            return insertId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites the stored row whose id equals the entity's id; an entity with no stored row
     * changes nothing and does not fail.
     */
    @Override
    public void update(final PreviewIssueEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the affected row count, which is dropped here, so callers cannot tell
            // whether a row matched.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Nothing runs until the Completable is subscribed, and each subscription deletes again. The
     * shared statement matches the id column against the argument, and a null argument binds NULL,
     * which matches no row.
     */
    @Override
    public Completable deleteByIssueId(final String issueId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The acquire here is paired with the release in the finally block below, so the
                // shared statement is returned even when the delete throws.
                final SupportSQLiteStatement stmt = PreviewIssueDao_Impl.this.deleteByIdQuery.acquire();
                if (issueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, issueId);
                }
                PreviewIssueDao_Impl.this.database.beginTransaction();
                try {
                    // The row count is ignored, so the Completable completes the same way whether
                    // or not a row was deleted.
                    stmt.executeUpdateDelete();
                    PreviewIssueDao_Impl.this.database.setTransactionSuccessful();
                    // Callable<Void> needs a return value, and null is the only Void value.
                    return null;
                } finally {
                    // Ending the transaction comes before the release, so a failed delete is
                    // rolled back before the statement goes back for reuse.
                    PreviewIssueDao_Impl.this.database.endTransaction();
                    PreviewIssueDao_Impl.this.deleteByIdQuery.release(stmt);
                }
            }
        });
    }

    /**
     * Runs the callable through Room's coroutine support with the transaction flag set, then
     * resumes the continuation with the assembled list or with the exception the callable threw.
     */
    @Override
    public Object getAll(final Continuation<? super List<CatalogPreviewIssue>> continuation) {
        // The pooled query takes no arguments and serves a single run; it is released in the
        // finally block of the callable.
        final RoomSQLiteQuery _internalStatement = RoomSQLiteQuery.acquire("SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId` from preview_issues", 0);
        return CoroutinesRoom.execute(this.database, true, new Callable<List<CatalogPreviewIssue>>() {
            @Override
            public List<CatalogPreviewIssue> call() throws Exception {
                List<CatalogPreviewIssue> listToReturn;
                // The main select and the three relation loaders run inside this one transaction,
                // so they read the database as a single unit of work.
                PreviewIssueDao_Impl.this.database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(PreviewIssueDao_Impl.this.database, _internalStatement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        // These three maps are keyed by publicationId, by issueId and by the
                        // preview issue's own id; the loaders fill their values and the second
                        // pass reads them.
                        final ArrayMap<String, CatalogPublication> _collectionRelations = new ArrayMap<String, CatalogPublication>();
                        final ArrayMap<String, CatalogIssue> _collectionRelations_1 = new ArrayMap<String, CatalogIssue>();
                        final ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionRelations_2 = new ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        // The first pass only gathers keys and builds no results.
                        while (true) {
                            final boolean entityExists = cursor.moveToNext();
                            if (!entityExists) {
                                break;
                            }
                            // Putting the key with a null value keeps one entry for each distinct
                            // key. For example, rows with publication ids A, A and B give the keys
                            // {A, B}, and loadPublications runs one IN query with two
                            // placeholders.
                            _collectionRelations.put(cursor.getString(_cursorIndexOfPublicationId), null);
                            _collectionRelations_1.put(cursor.getString(_cursorIndexOfIssueId), null);
                            final String _tmpKey = cursor.getString(_cursorIndexOfId);
                            // Each id is seeded with an empty list once, so the content loader can
                            // append into it and a preview issue with no content rows ends up with
                            // an empty list rather than null.
                            if ((ArrayList)_collectionRelations_2.get(_tmpKey) == null) {
                                _collectionRelations_2.put(_tmpKey, new ArrayList<CatalogIssueContent2>());
                            }
                        }
                        // Rewinds to before the first row, so that the moveToNext loop of the
                        // second pass starts at row 0; without it the second pass would see no
                        // rows.
                        cursor.moveToPosition(-1);
                        // The loaders must finish before the second pass, because it reads the
                        // values they fill; a key that has no related row keeps its null value.
                        PreviewIssueDao_Impl.this.loadPublications(_collectionRelations);
                        PreviewIssueDao_Impl.this.loadIssues(_collectionRelations_1);
                        PreviewIssueDao_Impl.this.loadContentsByPreviewIssueId(_collectionRelations_2);
                        // The list is sized to the row count, since exactly one
                        // CatalogPreviewIssue is built for each row.
                        listToReturn = new ArrayList<CatalogPreviewIssue>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final String _tmpId = cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                            final long _tmpContentLength = cursor.getLong(_cursorIndexOfContentLength);
                            final String _tmpIssueId = cursor.getString(_cursorIndexOfIssueId);
                            final String _tmpPublicationId = cursor.getString(_cursorIndexOfPublicationId);
                            // Looks up the value the loader stored under this row's publicationId;
                            // it is null when no publication row matched.
                            final CatalogPublication _tmpPublication = _collectionRelations.get(cursor.getString(_cursorIndexOfPublicationId));
                            final CatalogIssue _tmpIssue = _collectionRelations_1.get(cursor.getString(_cursorIndexOfIssueId));
                            ArrayList _tmpContent = _collectionRelations_2.get(cursor.getString(_cursorIndexOfId));
                            // Falls back to an empty list so that every built CatalogPreviewIssue
                            // receives a non-null content list.
                            if (_tmpContent == null) {
                                final ArrayList<CatalogIssueContent2> emptyContent = new ArrayList<CatalogIssueContent2>();
                                _tmpContent = emptyContent;
                            }
                            listToReturn.add(new CatalogPreviewIssue(_tmpId, _tmpVersion, _tmpContentLength, _tmpIssueId, _tmpPublicationId, _tmpPublication, _tmpIssue, _tmpContent));
                        }
                        // Success is marked only after every row is built, so an exception from a
                        // loader or a converter ends the transaction unsuccessfully.
                        PreviewIssueDao_Impl.this.database.setTransactionSuccessful();
                    } finally {
                        // Closing the cursor and releasing the query in finally returns the pooled
                        // query exactly once, on every path through this callable.
                        cursor.close();
                        _internalStatement.release();
                    }
                } finally {
                    PreviewIssueDao_Impl.this.database.endTransaction();
                }
                return listToReturn;
            }
        }
                , continuation);
    }

    /**
     * Queries the id column, not issueId, and yields at most one item. The callable returns null
     * when no row matches, and RxJava's Maybe.fromCallable turns that null into an empty
     * completion instead of an error.
     */
    @Override
    public Maybe<CatalogPreviewIssue> findByIssueId(final String id) {
        // The argument is bound now, when the method is called, rather than at subscription, so
        // every subscription of the returned Maybe uses this id.
        final RoomSQLiteQuery _internalStatement = RoomSQLiteQuery.acquire("SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId` from preview_issues WHERE id = ?", 1);
        if (id == null) {
            _internalStatement.bindNull(1);
        } else {
            _internalStatement.bindString(1, id);
        }
        return Maybe.fromCallable(new Callable<CatalogPreviewIssue>() {
            @Override
            public CatalogPreviewIssue call() throws Exception {
                CatalogPreviewIssue _result;
                PreviewIssueDao_Impl.this.database.beginTransaction();
                try {
                    // The query runs again on each subscription, because the callable never
                    // releases or rebinds the statement.
                    final Cursor cursor = DBUtil.query(PreviewIssueDao_Impl.this.database, _internalStatement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        final ArrayMap<String, CatalogPublication> _collectionRelations = new ArrayMap<String, CatalogPublication>();
                        final ArrayMap<String, CatalogIssue> _collectionRelations_1 = new ArrayMap<String, CatalogIssue>();
                        final ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionRelations_2 = new ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (true) {
                            final boolean entityExists = cursor.moveToNext();
                            if (!entityExists) {
                                break;
                            }
                            _collectionRelations.put(cursor.getString(_cursorIndexOfPublicationId), null);
                            _collectionRelations_1.put(cursor.getString(_cursorIndexOfIssueId), null);
                            final String _tmpKey = cursor.getString(_cursorIndexOfId);
                            if ((ArrayList)_collectionRelations_2.get(_tmpKey) == null) {
                                _collectionRelations_2.put(_tmpKey, new ArrayList<CatalogIssueContent2>());
                            }
                        }
                        // Rewinds the cursor so the moveToFirst below reads a row whose related
                        // values have already been loaded.
                        cursor.moveToPosition(-1);
                        PreviewIssueDao_Impl.this.loadPublications(_collectionRelations);
                        PreviewIssueDao_Impl.this.loadIssues(_collectionRelations_1);
                        PreviewIssueDao_Impl.this.loadContentsByPreviewIssueId(_collectionRelations_2);
                        // The result starts as null and changes only if a row exists, which makes
                        // an unmatched id an empty Maybe.
                        final CatalogPreviewIssue _results = null;
                        _result = _results;
                        // Only the first row is turned into a result; if the id matched more than
                        // one row, the loaders still fetched relations for all of them, but the
                        // rest are ignored.
                        if (cursor.moveToFirst()) {
                            final String _tmpId = cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                            final long _tmpContentLength = cursor.getLong(_cursorIndexOfContentLength);
                            final String _tmpIssueId = cursor.getString(_cursorIndexOfIssueId);
                            final String _tmpPublicationId = cursor.getString(_cursorIndexOfPublicationId);
                            final CatalogPublication _tmpPublication = _collectionRelations.get(cursor.getString(_cursorIndexOfPublicationId));
                            final CatalogIssue _tmpIssue = _collectionRelations_1.get(cursor.getString(_cursorIndexOfIssueId));
                            ArrayList _tmpContent = _collectionRelations_2.get(cursor.getString(_cursorIndexOfId));
                            if (_tmpContent == null) {
                                final ArrayList<CatalogIssueContent2> emptyContent = new ArrayList<CatalogIssueContent2>();
                                _tmpContent = emptyContent;
                            }
                            _result = new CatalogPreviewIssue(_tmpId, _tmpVersion, _tmpContentLength, _tmpIssueId, _tmpPublicationId, _tmpPublication, _tmpIssue, _tmpContent);
                        }
                        PreviewIssueDao_Impl.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    PreviewIssueDao_Impl.this.database.endTransaction();
                }
                return _result;
            }

            // The query is not released inside call, so every subscription reuses the same bound
            // statement; it goes back to Room's pool only when this callable is finalized.
            @Override
            protected void finalize() {
                _internalStatement.release();
            }
        });
    }

    /**
     * A Single emits once per subscription, so this reads the table once each time it is
     * subscribed and does not re-emit when the table changes later. The assembly is the same as in
     * getAll.
     */
    @Override
    public Single<List<CatalogPreviewIssue>> observeAll() {
        final RoomSQLiteQuery _internalStatement = RoomSQLiteQuery.acquire("SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId` from preview_issues", 0);
        // RxRoom.createSingle runs the callable when the Single is subscribed and emits the list,
        // which is never null and may be empty.
        return RxRoom.createSingle(new Callable<List<CatalogPreviewIssue>>() {
            @Override
            public List<CatalogPreviewIssue> call() throws Exception {
                List<CatalogPreviewIssue> listToReturn;
                PreviewIssueDao_Impl.this.database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(PreviewIssueDao_Impl.this.database, _internalStatement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        final ArrayMap<String, CatalogPublication> _collectionRelations = new ArrayMap<String, CatalogPublication>();
                        final ArrayMap<String, CatalogIssue> _collectionRelations_1 = new ArrayMap<String, CatalogIssue>();
                        final ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionRelations_2 = new ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (true) {
                            final boolean entityExists = cursor.moveToNext();
                            if (!entityExists) {
                                break;
                            }
                            _collectionRelations.put(cursor.getString(_cursorIndexOfPublicationId), null);
                            _collectionRelations_1.put(cursor.getString(_cursorIndexOfIssueId), null);
                            final String _tmpKey = cursor.getString(_cursorIndexOfId);
                            if ((ArrayList)_collectionRelations_2.get(_tmpKey) == null) {
                                _collectionRelations_2.put(_tmpKey, new ArrayList<CatalogIssueContent2>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        PreviewIssueDao_Impl.this.loadPublications(_collectionRelations);
                        PreviewIssueDao_Impl.this.loadIssues(_collectionRelations_1);
                        PreviewIssueDao_Impl.this.loadContentsByPreviewIssueId(_collectionRelations_2);
                        listToReturn = new ArrayList<CatalogPreviewIssue>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final String _tmpId = cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                            final long _tmpContentLength = cursor.getLong(_cursorIndexOfContentLength);
                            final String _tmpIssueId = cursor.getString(_cursorIndexOfIssueId);
                            final String _tmpPublicationId = cursor.getString(_cursorIndexOfPublicationId);
                            final CatalogPublication _tmpPublication = _collectionRelations.get(cursor.getString(_cursorIndexOfPublicationId));
                            final CatalogIssue _tmpIssue = _collectionRelations_1.get(cursor.getString(_cursorIndexOfIssueId));
                            ArrayList _tmpContent = _collectionRelations_2.get(cursor.getString(_cursorIndexOfId));
                            if (_tmpContent == null) {
                                final ArrayList<CatalogIssueContent2> emptyContent = new ArrayList<CatalogIssueContent2>();
                                _tmpContent = emptyContent;
                            }
                            listToReturn.add(new CatalogPreviewIssue(_tmpId, _tmpVersion, _tmpContentLength, _tmpIssueId, _tmpPublicationId, _tmpPublication, _tmpIssue, _tmpContent));
                        }
                        PreviewIssueDao_Impl.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                    }
                } finally {
                    PreviewIssueDao_Impl.this.database.endTransaction();
                }
                return listToReturn;
            }

            // As in findByIssueId, the unreleased query is reused by later subscriptions and
            // returned to the pool only when this callable is finalized.
            @Override
            protected void finalize() {
                _internalStatement.release();
            }
        });
    }

    /**
     * Loads the rows whose id appears in ids. The query has no ORDER BY, so the order of the
     * result is not tied to the order of ids, and an id given twice still matches its row only
     * once.
     */
    @Override
    public Object getByIds(final List<String> ids, final Continuation<? super List<CatalogPreviewIssue>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        // Selecting * still works with the reads below, because each of the five columns is found
        // by name, and getColumnIndexOrThrow throws if one of them is absent.
        _stringBuilder.append("*");
        _stringBuilder.append(" from preview_issues WHERE id IN (");
        final int _inputSize = ids.size();
        // One placeholder is added for each id. For example, three ids give "SELECT * from
        // preview_issues WHERE id IN (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count equals the number of ids; the added zeros mean there are no other
        // fixed parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount + 0);
        // SQLite parameters are 1-based, so the first id binds at 1 and the third at 3; a null id
        // binds NULL, which matches no row.
        int _argIndex = 1;
        for (final String _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // Everything from here on follows getAll, including the release of this query in the
        // finally block of the callable.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<CatalogPreviewIssue>>() {
            @Override
            public List<CatalogPreviewIssue> call() throws Exception {
                List<CatalogPreviewIssue> listToReturn;
                PreviewIssueDao_Impl.this.database.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(PreviewIssueDao_Impl.this.database, _stmt, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
                        final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(cursor, "contentLength");
                        final int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(cursor, "issueId");
                        final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndexOrThrow(cursor, "publicationId");
                        final ArrayMap<String, CatalogPublication> _collectionRelations = new ArrayMap<String, CatalogPublication>();
                        final ArrayMap<String, CatalogIssue> _collectionRelations_1 = new ArrayMap<String, CatalogIssue>();
                        final ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionRelations_2 = new ArrayMap<String, ArrayList<CatalogIssueContent2>>();
                        while (true) {
                            final boolean entityExists = cursor.moveToNext();
                            if (!entityExists) {
                                break;
                            }
                            _collectionRelations.put(cursor.getString(_cursorIndexOfPublicationId), null);
                            _collectionRelations_1.put(cursor.getString(_cursorIndexOfIssueId), null);
                            final String _tmpKey = cursor.getString(_cursorIndexOfId);
                            if ((ArrayList)_collectionRelations_2.get(_tmpKey) == null) {
                                _collectionRelations_2.put(_tmpKey, new ArrayList<CatalogIssueContent2>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        PreviewIssueDao_Impl.this.loadPublications(_collectionRelations);
                        PreviewIssueDao_Impl.this.loadIssues(_collectionRelations_1);
                        PreviewIssueDao_Impl.this.loadContentsByPreviewIssueId(_collectionRelations_2);
                        listToReturn = new ArrayList<CatalogPreviewIssue>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final String _tmpId = cursor.getString(_cursorIndexOfId);
                            final int _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
                            final long _tmpContentLength = cursor.getLong(_cursorIndexOfContentLength);
                            final String _tmpIssueId = cursor.getString(_cursorIndexOfIssueId);
                            final String _tmpPublicationId = cursor.getString(_cursorIndexOfPublicationId);
                            final CatalogPublication _tmpPublication = _collectionRelations.get(cursor.getString(_cursorIndexOfPublicationId));
                            final CatalogIssue _tmpIssue = _collectionRelations_1.get(cursor.getString(_cursorIndexOfIssueId));
                            ArrayList _tmpContent = _collectionRelations_2.get(cursor.getString(_cursorIndexOfId));
                            if (_tmpContent == null) {
                                final ArrayList<CatalogIssueContent2> emptyContent = new ArrayList<CatalogIssueContent2>();
                                _tmpContent = emptyContent;
                            }
                            listToReturn.add(new CatalogPreviewIssue(_tmpId, _tmpVersion, _tmpContentLength, _tmpIssueId, _tmpPublicationId, _tmpPublication, _tmpIssue, _tmpContent));
                        }
                        PreviewIssueDao_Impl.this.database.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        _stmt.release();
                    }
                } finally {
                    PreviewIssueDao_Impl.this.database.endTransaction();
                }
                return listToReturn;
            }
        }
                , continuation);
    }

    /**
     * Replaces each key's null value in the map with a CatalogIssue read from the issues table,
     * including that issue's publication and its contents. A key that has no issue row keeps null.
     */
    private void loadIssues(final ArrayMap<String, CatalogIssue> _map) {
        final Set<String> _keySet = _map.keySet();
        // An empty key set returns before any SQL is built, so a query with an empty IN list is
        // never run.
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 bound arguments.
        if (_map.size() > 999) {
            // Example: 2500 keys are split into chunks of 999, 999 and 502. Each chunk goes to a
            // recursive call, which takes the small-set path because it holds at most 999 keys.
            ArrayMap _tmpInnerMap = new ArrayMap(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (true) {
                while (_mapIndex < _limit) {
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                    ++_mapIndex;
                    // _tmpIndex counts the keys in the current chunk; the chunk is flushed only
                    // when it reaches 999.
                    if (++_tmpIndex != 999) {
                        continue;
                    }
                    this.loadIssues(_tmpInnerMap);
                    // The recursive call stores new issue objects in the chunk map, not in _map,
                    // so putAll copies them back; keys that found no row are copied back as null.
                    _map.putAll((java.util.Map<String, CatalogIssue>) _tmpInnerMap);
                    // A fresh map is used for each chunk, so the next query binds only keys that
                    // have not been loaded yet.
                    final ArrayMap nextInnerMap = new ArrayMap(999);
                    _tmpIndex = 0;
                    _tmpInnerMap = (ArrayMap<String, CatalogIssue>)nextInnerMap;
                }
                // Flushes the last partial chunk, for example the final 502 keys. When the key
                // count is an exact multiple of 999, _tmpIndex is 0 here and no extra query runs.
                if (_tmpIndex > 0) {
                    this.loadIssues(_tmpInnerMap);
                    _map.putAll((java.util.Map<String, CatalogIssue>) _tmpInnerMap);
                    break;
                }
                // The outer while(true) runs only once, since every path through it ends in break.
                break;
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are named one by one so that each field's index can be looked up by name
        // below.
        _stringBuilder.append("SELECT `id`,`version`,`name`,`alias`,`externalId`,`contentLength`,`publicationDate`,`isPurchasable`,`isPurchased`,`purchasedBy`,`productId`,`publicationId`,`isComingSoon`,`deleteOnLogout`,`properties` FROM `issues` WHERE `id` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount + 0);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // No transaction is opened here, so this read runs in the transaction of whichever public
        // read called the loader.
        final Cursor cursor = DBUtil.query(this.database, _stmt, true, null);
        try {
            // getColumnIndex returns -1 for a column the cursor lacks. Without the key column no
            // row can be matched, so the method returns and leaves every value null.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "id");
            if (_cursorIndexOfKey == -1) {
                return;
            }
            // The id column is read twice: once as the key that matches the map, and once as a
            // field of the issue.
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndex(cursor, "version");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
            final int _cursorIndexOfAlias = CursorUtil.getColumnIndex(cursor, "alias");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndex(cursor, "externalId");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndex(cursor, "contentLength");
            final int _cursorIndexOfPublicationDate = CursorUtil.getColumnIndex(cursor, "publicationDate");
            final int _cursorIndexOfIsPurchasable = CursorUtil.getColumnIndex(cursor, "isPurchasable");
            final int _cursorIndexOfIsPurchased = CursorUtil.getColumnIndex(cursor, "isPurchased");
            final int _cursorIndexOfPurchasedBy = CursorUtil.getColumnIndex(cursor, "purchasedBy");
            final int _cursorIndexOfProductId = CursorUtil.getColumnIndex(cursor, "productId");
            final int _cursorIndexOfPublicationId = CursorUtil.getColumnIndex(cursor, "publicationId");
            final int _cursorIndexOfIsComingSoon = CursorUtil.getColumnIndex(cursor, "isComingSoon");
            final int _cursorIndexOfDeleteOnLogout = CursorUtil.getColumnIndex(cursor, "deleteOnLogout");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndex(cursor, "properties");
            // These maps gather the relations of the loaded issues themselves: their publications
            // by publicationId, and their contents by issue id, each seeded with an empty list.
            final ArrayMap<String, CatalogPublication> _collectionRelations = new ArrayMap<String, CatalogPublication>();
            final ArrayMap<String, ArrayList<CatalogIssueContent2>> _collectionRelations_1 = new ArrayMap<String, ArrayList<CatalogIssueContent2>>();
            while (cursor.moveToNext()) {
                _collectionRelations.put(cursor.getString(_cursorIndexOfPublicationId), null);
                final String _tmpKey = cursor.getString(_cursorIndexOfId);
                if (_collectionRelations_1.get(_tmpKey) == null) {
                    _collectionRelations_1.put(_tmpKey, new ArrayList());
                }
            }
            // Rewinds the cursor so the build loop below starts from the first row again.
            cursor.moveToPosition(-1);
            // This loadPublications call is separate from the one made by the caller, so one
            // publication can be queried twice in a single read.
            this.loadPublications(_collectionRelations);
            // Contents are matched here on the issueId column of issue_contents, unlike the
            // preview-level loader, which matches on previewIssueId.
            this.loadContentsByIssueId(_collectionRelations_1);
            while (cursor.moveToNext()) {
                final String _tmpKey2 = cursor.getString(_cursorIndexOfKey);
                // Skips any row whose id is not one of the requested keys, so only requested keys
                // receive a value.
                if (!_map.containsKey(_tmpKey2)) {
                    continue;
                }
                // Each field is guarded the same way: when its column is absent from the cursor it
                // takes a default, which is null for objects, 0 for numbers and false for
                // booleans.
                final String _tmpId = (_cursorIndexOfId == -1) ? null : cursor.getString(_cursorIndexOfId);
                final int _tmpVersion = (_cursorIndexOfVersion == -1) ? 0 : cursor.getInt(_cursorIndexOfVersion);
                final String _tmpName = (_cursorIndexOfName == -1) ? null : cursor.getString(_cursorIndexOfName);
                final String _tmpAlias = (_cursorIndexOfAlias == -1) ? null : cursor.getString(_cursorIndexOfAlias);
                final String _tmpExternalId = (_cursorIndexOfExternalId == -1) ? null : cursor.getString(_cursorIndexOfExternalId);
                final long _tmpContentLength = (_cursorIndexOfContentLength == -1) ? 0L : cursor.getLong(_cursorIndexOfContentLength);
                final long _tmpPublicationDate = (_cursorIndexOfPublicationDate == -1) ? 0L : cursor.getLong(_cursorIndexOfPublicationDate);
                // Booleans are stored as integers and any nonzero value is true. For example, 1
                // gives true and 0 gives false, and an absent column also gives false.
                final boolean _tmpIsPurchasable = _cursorIndexOfIsPurchasable != -1 && cursor.getInt(_cursorIndexOfIsPurchasable) != 0;
                final boolean _tmpIsPurchased = _cursorIndexOfIsPurchased != -1 && cursor.getInt(_cursorIndexOfIsPurchased) != 0;
                // purchasedBy is stored as text and converted into a set of purchase options by
                // converters.
                final Set<CatalogPurchaseOption> _tmpPurchasedBy = (_cursorIndexOfPurchasedBy == -1) ? null : this.converters.jsonToPurchaseOptions(cursor.getString(_cursorIndexOfPurchasedBy));
                final String _tmpProductId = (_cursorIndexOfProductId == -1) ? null : cursor.getString(_cursorIndexOfProductId);
                final String _tmpPublicationId = (_cursorIndexOfPublicationId == -1) ? null : cursor.getString(_cursorIndexOfPublicationId);
                final boolean _tmpIsComingSoon = _cursorIndexOfIsComingSoon != -1 && cursor.getInt(_cursorIndexOfIsComingSoon) != 0;
                final boolean _tmpDeleteOnLogout = _cursorIndexOfDeleteOnLogout != -1 && cursor.getInt(_cursorIndexOfDeleteOnLogout) != 0;
                // properties is stored as text and converted into a string map by converters.
                final Map<String, String> _tmpProperties = (_cursorIndexOfProperties == -1) ? null : this.converters.jsonToMap(cursor.getString(_cursorIndexOfProperties));
                // Picks the publication loaded above for this issue's publicationId; it is null
                // when the publication row does not exist.
                final CatalogPublication _tmpPublicationRelation = _collectionRelations.get(cursor.getString(_cursorIndexOfPublicationId));
                // Looks up the content list seeded for this issue's id and falls back to an empty
                // list.
                ArrayList _tmpIssuesCollection = _collectionRelations_1.get(cursor.getString(_cursorIndexOfId));
                if (_tmpIssuesCollection == null) {
                    final ArrayList emptyContent = new ArrayList();
                    _tmpIssuesCollection = emptyContent;
                }
                final CatalogIssue _item2 = new CatalogIssue(_tmpId, _tmpVersion, _tmpName, _tmpAlias, _tmpExternalId, _tmpContentLength, _tmpPublicationDate, _tmpIsPurchasable, _tmpIsPurchased, _tmpPurchasedBy, _tmpProductId, _tmpPublicationId, _tmpIsComingSoon, _tmpDeleteOnLogout, _tmpProperties, _tmpPublicationRelation, _tmpIssuesCollection);
                // Overwrites the null placeholder under this key with the built issue.
                _map.put(_tmpKey2, _item2);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Appends the content rows of each issue id to the list already stored under that key. The
     * method adds to existing lists and never replaces map values, so callers must seed every key
     * with a list first.
     */
    private void loadContentsByIssueId(final ArrayMap<String, ArrayList<CatalogIssueContent2>> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 bound arguments.
        if (_map.size() > 999) {
            ArrayMap _tmpInnerMap = new ArrayMap(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (true) {
                while (_mapIndex < _limit) {
                    // Each chunk holds the outer map's own list objects, taken by valueAt, so rows
                    // appended through the chunk land directly in the outer lists. For that reason
                    // no putAll is needed, unlike in loadIssues.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    ++_mapIndex;
                    if (++_tmpIndex != 999) {
                        continue;
                    }
                    this.loadContentsByIssueId(_tmpInnerMap);
                    final ArrayMap nextInnerMap = new ArrayMap(999);
                    _tmpIndex = 0;
                    _tmpInnerMap = (ArrayMap<String, ArrayList<CatalogIssueContent2>>)nextInnerMap;
                }
                if (_tmpIndex > 0) {
                    this.loadContentsByIssueId(_tmpInnerMap);
                    break;
                }
                break;
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Matches contents on their issueId column, which links each content row to a regular
        // issue.
        _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `issueId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount + 0);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        // No transaction is opened here; the read runs inside the transaction of the calling read.
        final Cursor cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            // The issueId column groups the rows; if the cursor lacks it, the method returns and
            // the lists stay as they were.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(cursor, "issueId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndex(cursor, "contentLength");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndex(cursor, "issueId");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndex(cursor, "previewIssueId");
            while (cursor.moveToNext()) {
                // A row whose issueId is not a key of the map gets no list, and the row is
                // skipped.
                final ArrayList<CatalogIssueContent2> _tmpRelation = _map.get(cursor.getString(_itemKeyIndex));
                if (_tmpRelation == null) {
                    continue;
                }
                final String _tmpId = (_cursorIndexOfId == -1) ? null : cursor.getString(_cursorIndexOfId);
                final String _tmpUrl = (_cursorIndexOfUrl == -1) ? null : cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength = (_cursorIndexOfContentLength == -1) ? 0L : cursor.getLong(_cursorIndexOfContentLength);
                // The content type is stored as text and turned into a CatalogIssueContentType by
                // converters.
                final CatalogIssueContentType _tmpType = (_cursorIndexOfType == -1) ? null : this.converters.issueContentTypeFromString(cursor.getString(_cursorIndexOfType));
                final String _tmpIssueId = (_cursorIndexOfIssueId == -1) ? null : cursor.getString(_cursorIndexOfIssueId);
                final String _tmpPreviewIssueId = (_cursorIndexOfPreviewIssueId == -1) ? null : cursor.getString(_cursorIndexOfPreviewIssueId);
                final CatalogIssueContent2 _item2 = new CatalogIssueContent2(_tmpId, _tmpUrl, _tmpContentLength, _tmpType, _tmpIssueId, _tmpPreviewIssueId);
                // One list can receive many rows in cursor order. For example, issue "i1" with
                // three content rows ends with a list of three.
                _tmpRelation.add(_item2);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Fills the content lists of preview issues, matched on the previewIssueId column, and is the
     * content loader used by every public read of this DAO. Like the issue-level loader, it only
     * appends to lists already seeded under each key.
     */
    private void loadContentsByPreviewIssueId(final ArrayMap<String, ArrayList<CatalogIssueContent2>> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 bound arguments.
        if (_map.size() > 999) {
            ArrayMap _tmpInnerMap = new ArrayMap(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (true) {
                while (_mapIndex < _limit) {
                    // The chunk shares the outer map's lists, so the recursive calls fill them
                    // directly and nothing has to be copied back.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                    ++_mapIndex;
                    if (++_tmpIndex != 999) {
                        continue;
                    }
                    this.loadContentsByPreviewIssueId(_tmpInnerMap);
                    final ArrayMap nextInnerMap = new ArrayMap(999);
                    _tmpIndex = 0;
                    _tmpInnerMap = (ArrayMap<String, ArrayList<CatalogIssueContent2>>)nextInnerMap;
                }
                if (_tmpIndex > 0) {
                    this.loadContentsByPreviewIssueId(_tmpInnerMap);
                    break;
                }
                break;
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The same six content columns as in the issue-level loader are read, but the rows are
        // filtered by previewIssueId.
        _stringBuilder.append("SELECT `id`,`url`,`contentLength`,`type`,`issueId`,`previewIssueId` FROM `issue_contents` WHERE `previewIssueId` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount + 0);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        final Cursor cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            // Here the grouping column is previewIssueId; a cursor without it leaves every list
            // untouched.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(cursor, "previewIssueId");
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(cursor, "url");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndex(cursor, "contentLength");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
            final int _cursorIndexOfIssueId = CursorUtil.getColumnIndex(cursor, "issueId");
            final int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndex(cursor, "previewIssueId");
            while (cursor.moveToNext()) {
                // Rows whose previewIssueId was not requested have no list in the map and are
                // skipped.
                final ArrayList<CatalogIssueContent2> _tmpRelation = _map.get(cursor.getString(_itemKeyIndex));
                if (_tmpRelation == null) {
                    continue;
                }
                final String _tmpId = (_cursorIndexOfId == -1) ? null : cursor.getString(_cursorIndexOfId);
                final String _tmpUrl = (_cursorIndexOfUrl == -1) ? null : cursor.getString(_cursorIndexOfUrl);
                final long _tmpContentLength = (_cursorIndexOfContentLength == -1) ? 0L : cursor.getLong(_cursorIndexOfContentLength);
                final CatalogIssueContentType _tmpType = (_cursorIndexOfType == -1) ? null : this.converters.issueContentTypeFromString(cursor.getString(_cursorIndexOfType));
                final String _tmpIssueId = (_cursorIndexOfIssueId == -1) ? null : cursor.getString(_cursorIndexOfIssueId);
                final String _tmpPreviewIssueId = (_cursorIndexOfPreviewIssueId == -1) ? null : cursor.getString(_cursorIndexOfPreviewIssueId);
                final CatalogIssueContent2 _item2 = new CatalogIssueContent2(_tmpId, _tmpUrl, _tmpContentLength, _tmpType, _tmpIssueId, _tmpPreviewIssueId);
                // The content is appended to the list of its preview issue in cursor order; a
                // preview issue with no content rows keeps the empty list it was seeded with.
                _tmpRelation.add(_item2);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces each key's null value with a CatalogPublication read from the publications table.
     * It loads no further relations, and a key that has no publication row keeps null.
     */
    private void loadPublications(final ArrayMap<String, CatalogPublication> _map) {
        final Set<String> _keySet = _map.keySet();
        if (_keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of at most 999 bound arguments.
        if (_map.size() > 999) {
            ArrayMap _tmpInnerMap = new ArrayMap(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (true) {
                while (_mapIndex < _limit) {
                    // The chunks hold null placeholders, and the publications loaded into each
                    // chunk are copied back into _map with putAll after each flush.
                    _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                    ++_mapIndex;
                    if (++_tmpIndex != 999) {
                        continue;
                    }
                    this.loadPublications(_tmpInnerMap);
                    _map.putAll((java.util.Map<String, CatalogPublication>) _tmpInnerMap);
                    final ArrayMap nextInnerMap = new ArrayMap(999);
                    _tmpIndex = 0;
                    _tmpInnerMap = (ArrayMap<String, CatalogPublication>)nextInnerMap;
                }
                if (_tmpIndex > 0) {
                    this.loadPublications(_tmpInnerMap);
                    _map.putAll((java.util.Map<String, CatalogPublication>) _tmpInnerMap);
                    break;
                }
                break;
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are listed by name so that each index can be found with getColumnIndex
        // below.
        _stringBuilder.append("SELECT `id`,`name`,`type`,`tocPageLabelsEnabled`,`tocStyle`,`properties` FROM `publications` WHERE `id` IN (");
        final int _inputSize = _keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount + 0);
        int _argIndex = 1;
        for (final String _item : _keySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        final Cursor cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            // Without an id column no row can be matched to a key, so the method returns and
            // leaves every value null.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndex(cursor, "id");
            if (_cursorIndexOfKey == -1) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
            final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
            final int _cursorIndexOfTocPageLabelsEnabled = CursorUtil.getColumnIndex(cursor, "tocPageLabelsEnabled");
            final int _cursorIndexOfTocStyle = CursorUtil.getColumnIndex(cursor, "tocStyle");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndex(cursor, "properties");
            while (cursor.moveToNext()) {
                final String _tmpKey = cursor.getString(_cursorIndexOfKey);
                // Only the keys asked for get a value; any other row is skipped.
                if (!_map.containsKey(_tmpKey)) {
                    continue;
                }
                final String _tmpId = (_cursorIndexOfId == -1) ? null : cursor.getString(_cursorIndexOfId);
                final String _tmpName = (_cursorIndexOfName == -1) ? null : cursor.getString(_cursorIndexOfName);
                // type and tocStyle are stored as text and converted into their enums by
                // converters; properties is converted into a string map.
                final CatalogPublicationType _tmpType = (_cursorIndexOfType == -1) ? null : this.converters.publicationTypeFromString(cursor.getString(_cursorIndexOfType));
                // A nonzero integer means true; an absent column gives false.
                final boolean _tmpTocPageLabelsEnabled = _cursorIndexOfTocPageLabelsEnabled != -1 && cursor.getInt(_cursorIndexOfTocPageLabelsEnabled) != 0;
                final CatalogPublicationTocStyle _tmpTocStyle = (_cursorIndexOfTocStyle == -1) ? null : this.converters.tocStyleFromString(cursor.getString(_cursorIndexOfTocStyle));
                final Map<String, String> _tmpProperties = (_cursorIndexOfProperties == -1) ? null : this.converters.jsonToMap(cursor.getString(_cursorIndexOfProperties));
                final CatalogPublication _item2 = new CatalogPublication(_tmpId, _tmpName, _tmpType, _tmpTocPageLabelsEnabled, _tmpTocStyle, _tmpProperties);
                // Overwrites the null placeholder with the loaded publication; because the map is
                // keyed by the id column, one publication row fills exactly one key.
                _map.put(_tmpKey, _item2);
            }
        } finally {
            cursor.close();
        }
    }
}
