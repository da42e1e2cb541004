/*
 * Implements CategoryDao on a Room database. Each SQL statement is paired with an adapter that
 * binds a Category's four string fields (id, name, thumbnail URL, parent id) to positional
 * parameters and writes SQL NULL for null fields. The write methods insert, update and deleteAll
 * assert that they are off the main thread and wrap the adapter call in a transaction that is
 * marked successful only after the call returns, so an exception rolls it back. loadAll instead
 * returns an RxJava Single whose callable runs the SELECT when it is subscribed and builds a new
 * Category from every row.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.raltalor.purple.android.kiosk.purple.model.database.Category;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({ "rawtypes", "unchecked", "ConstantConditions" })
public final class CategoryDaoImpl extends CategoryDao {

    // Shared by every adapter, and used directly for the thread check and the transaction
    // bracketing in each write method.
    private final RoomDatabase database;

    // Backs insert(); with OR IGNORE, a row that would break a uniqueness constraint is skipped
    // rather than raising an error.
    private final EntityInsertionAdapter<Category> insertIgnoreAdapter;

    // Backs deleteAll(); it matches rows by id alone, so the other fields of the passed Category
    // play no part.
    private final EntityDeletionOrUpdateAdapter<Category> deleteAdapter;

    // Backs update(); it binds all four columns and then binds the id again as the WHERE key.
    private final EntityDeletionOrUpdateAdapter<Category> updateAdapter;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        new EntityInsertionAdapter<Category>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getThumbnailURL() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getThumbnailURL());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getParentId());
                }
            }
        };
        new EntityInsertionAdapter<Category>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getThumbnailURL() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getThumbnailURL());
                }
                if (value.getParentId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getParentId());
                }
            }
        };
        this.insertIgnoreAdapter =
            new EntityInsertionAdapter<Category>(database) {

                @Override
                public String createQuery() {
                    return "INSERT OR IGNORE INTO `categories` (`id`,`name`,`thumbnail_url`,`parent_id`) VALUES (?,?,?,?)";
                }

                @Override
                public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                    // Each nullable getter is routed to bindNull because bindString does not
                    // accept null, so a null field is stored as SQL NULL.
                    if (value.getId() == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, value.getId());
                    }
                    if (value.getName() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, value.getName());
                    }
                    if (value.getThumbnailURL() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.getThumbnailURL());
                    }
                    if (value.getParentId() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getParentId());
                    }
                }
            };
        this.deleteAdapter =
            new EntityDeletionOrUpdateAdapter<Category>(database) {

                @Override
                public String createQuery() {
                    return "DELETE FROM `categories` WHERE `id` = ?";
                }

                @Override
                public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                    // A null id binds NULL, and `id = NULL` is never true in SQL, so such a
                    // Category deletes nothing and adds 0 to the count.
                    if (value.getId() == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, value.getId());
                    }
                }
            };
        this.updateAdapter =
            new EntityDeletionOrUpdateAdapter<Category>(database) {

                @Override
                public String createQuery() {
                    // OR ABORT makes a constraint violation throw, which skips
                    // setTransactionSuccessful in update() and rolls the change back.
                    return "UPDATE OR ABORT `categories` SET `id` = ?,`name` = ?,`thumbnail_url` = ?,`parent_id` = ? WHERE `id` = ?";
                }

                @Override
                public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Category value) {
                    if (value.getId() == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindString(1, value.getId());
                    }
                    if (value.getName() == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindString(2, value.getName());
                    }
                    if (value.getThumbnailURL() == null) {
                        stmt.bindNull(3);
                    } else {
                        stmt.bindString(3, value.getThumbnailURL());
                    }
                    if (value.getParentId() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, value.getParentId());
                    }
                    // Parameter 5 is the WHERE key and holds the same id as parameter 1, so the
                    // row's id itself never changes, and a Category whose id matches no row
                    // updates nothing.
                    if (value.getId() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, value.getId());
                    }
                }
            };
    }

    @Override
    public Single<List<Category>> loadAll() {
        final String sql =
            "SELECT `categories`.`id` AS `id`, `categories`.`name` AS `name`, `categories`.`thumbnail_url` AS `thumbnail_url`, `categories`.`parent_id` AS `parent_id` FROM categories";
        // The query has zero bind arguments, and the pooled statement is kept for the life of the
        // callable instead of being released after one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return RxRoom.createSingle(
            new Callable<List<Category>>() {

                @Override
                public List<Category> call() throws Exception {
                    // Passing false skips copying the cursor into memory, and null means no
                    // cancellation signal is used.
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        // Indexes are looked up once by alias before the loop, and a missing
                        // column throws before any row is read.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
                        final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                        // The list is presized to the row count; an empty table yields an empty
                        // list, which the Single emits as a success, not an error.
                        final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Category _item;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final String _tmpName;
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                            final String _tmpThumbnailUrl;
                            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                            final String _tmpParentId;
                            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
                            // Every column is read as a string, so a NULL cell becomes a null
                            // field on the Category.
                            _item = new Category(_tmpId, _tmpName, _tmpThumbnailUrl, _tmpParentId);
                            _result.add(_item);
                        }
                        return _result;
                    } finally {
                        // Closing in finally releases the cursor even when reading a row throws.
                        _cursor.close();
                    }
                }

                // The pooled query goes back to Room only when the callable is garbage collected,
                // because every subscription reuses _statement.
                @Override
                protected void finalize() {
                    _statement.release();
                }
            }
        );
    }

    // Deletes every listed category in one transaction and returns the number of rows removed. For
    // example, three categories of which one id is absent return 2, a duplicate entry counts only
    // once because its second delete matches nothing, and an empty list returns 0.
    @Override
    public int deleteAll(List<? extends Category> objects) {
        int result = 0;
        // Throws when called on the main thread, so callers must run this blocking write on a
        // background thread; the same check guards insert and update.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            result += deleteAdapter.handleMultiple(objects);
            // Success is marked only after handleMultiple returns, so an exception partway through
            // rolls back the earlier deletes from the same list.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    // Returns the SQLite row id of the new row, or -1 when OR IGNORE skipped it because of a
    // conflict.
    @Override
    public long insert(Category object) {
        long result = 0L;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            result = insertIgnoreAdapter.insertAndReturnId(object);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return result;
    }

    // Writes the name, thumbnail URL and parent id to the row whose id matches, inside its own
    // transaction; the affected-row count is not returned.
    @Override
    public void update(Category object) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            updateAdapter.handle(object);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
