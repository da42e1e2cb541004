/*
 * Reads and writes ContentBundle2 rows in the content_bundles table through Room. Each row is
 * eight columns: page count, three nullable ids, the bundle id, version, url and content length.
 * Statement adapters built once in the constructor bind a bundle's getters to SQL placeholders.
 * Insert, update and delete run on the shared database inside a transaction. The two finders
 * select rows by preview_issue_id or by issue_id and map each cursor row back to a new
 * ContentBundle2. Every public method refuses to run on the main thread before touching the
 * database.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;

import java.util.ArrayList;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation of ContentDao whose write paths reuse prepared statements held by the
 * adapter fields, so one instance should serve one database.
 */
public final class ContentBundleDaoImpl extends ContentDao {

  /**
   * Shared handle that every method uses for the thread check, transactions and queries.
   */
  private final RoomDatabase database;

  /**
   * Used by insert. On a constraint conflict SQLite skips the row instead of failing, so an
   * existing bundle is left as it was.
   */
  private final EntityInsertionAdapter<ContentBundle2> insertOrIgnoreAdapter;

  /**
   * Used by update. It keys on the bundle's id, so a bundle whose id is not yet stored changes
   * nothing.
   */
  private final EntityDeletionOrUpdateAdapter<ContentBundle2> updateAdapter;

  /**
   * Used by deleteBundles. Only getId is read, so all other fields of the passed bundle are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ContentBundle2> deleteAdapter;

  public ContentBundleDaoImpl(RoomDatabase database) {
    this.database = database;
    // Only the IGNORE insert, the delete and the update statements are kept in fields.
    new EntityInsertionAdapter<ContentBundle2>(database) {

      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `content_bundles` (`number_of_pages`,`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentBundle2 impl) {
        statement.bindLong(1, impl.getNumberOfPages());
        if (impl.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, impl.getIssueId());
        }
        if (impl.getPreviewIssueId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, impl.getPreviewIssueId());
        }
        if (impl.getPromoContentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, impl.getPromoContentId());
        }
        if (impl.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, impl.getId());
        }
        statement.bindLong(6, impl.getVersion());
        if (impl.getPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, impl.getPath());
        }
        statement.bindLong(8, impl.getSize());
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<ContentBundle2>(database) {

      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `content_bundles` (`number_of_pages`,`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentBundle2 impl) {
        // Placeholder positions 1 to 8 follow the column list in the query above: getPath fills
        // url and getSize fills content_length. Each string getter that returns null is bound as
        // SQL NULL rather than passed to bindString.
        statement.bindLong(1, impl.getNumberOfPages());
        if (impl.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, impl.getIssueId());
        }
        if (impl.getPreviewIssueId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, impl.getPreviewIssueId());
        }
        if (impl.getPromoContentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, impl.getPromoContentId());
        }
        if (impl.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, impl.getId());
        }
        statement.bindLong(6, impl.getVersion());
        if (impl.getPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, impl.getPath());
        }
        statement.bindLong(8, impl.getSize());
      }
    };
    new EntityInsertionAdapter<ContentBundle2>(database) {

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content_bundles` (`number_of_pages`,`issue_id`,`preview_issue_id`,`promo_content_id`,`id`,`version`,`url`,`content_length`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentBundle2 impl) {
        statement.bindLong(1, impl.getNumberOfPages());
        if (impl.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, impl.getIssueId());
        }
        if (impl.getPreviewIssueId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, impl.getPreviewIssueId());
        }
        if (impl.getPromoContentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, impl.getPromoContentId());
        }
        if (impl.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, impl.getId());
        }
        statement.bindLong(6, impl.getVersion());
        if (impl.getPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, impl.getPath());
        }
        statement.bindLong(8, impl.getSize());
      }
    };
    // Rewrites every column of the row whose id equals the bundle's own id.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<ContentBundle2>(database) {

      @Override
      public String createQuery() {
        // id is both set and matched with the same value, so this statement can never change a
        // row's key: a bundle with id b1 runs SET id = b1 ... WHERE id = b1.
        return "UPDATE OR ABORT `content_bundles` SET `number_of_pages` = ?,`issue_id` = ?,`preview_issue_id` = ?,`promo_content_id` = ?,`id` = ?,`version` = ?,`url` = ?,`content_length` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentBundle2 impl) {
        statement.bindLong(1, impl.getNumberOfPages());
        if (impl.getIssueId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, impl.getIssueId());
        }
        if (impl.getPreviewIssueId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, impl.getPreviewIssueId());
        }
        if (impl.getPromoContentId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, impl.getPromoContentId());
        }
        if (impl.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, impl.getId());
        }
        statement.bindLong(6, impl.getVersion());
        if (impl.getPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, impl.getPath());
        }
        statement.bindLong(8, impl.getSize());
        // The ninth placeholder is the WHERE key. A null id becomes WHERE id = NULL, which SQL
        // never treats as true, so no row is updated.
        if (impl.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, impl.getId());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ContentBundle2>(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM `content_bundles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentBundle2 impl) {
        // A null id matches no row, so nothing is deleted for that bundle.
        if (impl.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, impl.getId());
        }
      }
    };
    new SharedSQLiteStatement(database) {

      @Override
      public String createQuery() {
        return "DELETE FROM content_bundles WHERE issue_id = ?";
      }
    };
  }

  /**
   * handleMultiple runs the delete once per bundle and adds up the rows each one removed. The
   * result is how many rows were actually deleted: for three bundles of which two are stored, it
   * is 2. An empty list gives 0.
   */
  @Override
  public int deleteBundles(List<? extends ContentBundle2> bundles) {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      int result = this.deleteAdapter.handleMultiple(bundles) + 0;
      this.database.setTransactionSuccessful();
      return result;
    } finally {
      // When setTransactionSuccessful was not reached because a delete threw, ending the
      // transaction rolls back every delete done in this call.
      this.database.endTransaction();
    }
  }

  /**
   * Despite the parameter name, rows are matched on preview_issue_id. A null argument binds NULL,
   * and preview_issue_id = NULL matches nothing, so the result is an empty list.
   */
  @Override
  public List<ContentBundle2> findByCategoryId(String categoryId) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `content_bundles`.`number_of_pages` AS `number_of_pages`, `content_bundles`.`issue_id` AS `issue_id`, `content_bundles`.`preview_issue_id` AS `preview_issue_id`, `content_bundles`.`promo_content_id` AS `promo_content_id`, `content_bundles`.`id` AS `id`, `content_bundles`.`version` AS `version`, `content_bundles`.`url` AS `url`, `content_bundles`.`content_length` AS `content_length` FROM content_bundles WHERE preview_issue_id = ?", 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    this.database.assertNotMainThread();
    // Runs the query without copying the cursor and without a cancellation signal, so the cursor
    // must be closed here.
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up once by alias before the loop. A missing column throws
      // instead of reading the wrong field.
      int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
      int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
      int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
      int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      // Sized to the row count, so the list never grows while rows are added.
      final List<ContentBundle2> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        final int _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
        final ContentBundle2 _item;
        // The constructor takes id, version, url, content length and page count in that order. The
        // three nullable ids are filled afterwards through setters and stay null when the column
        // is NULL.
        _item = new ContentBundle2(_tmpId, _tmpVersion, _tmpUrl, _tmpContentLength, _tmpNumberOfPages);
        final String _tmpIssueId;
        _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
        _item.setIssueId(_tmpIssueId);
        final String _tmpPreviewIssueId;
        _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
        _item.setPreviewIssueId(_tmpPreviewIssueId);
        final String _tmpPromoContentId;
        _tmpPromoContentId = _cursor.getString(_cursorIndexOfPromoContentId);
        _item.setPromoContentId(_tmpPromoContentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned even if mapping throws. _statement must
      // not be used after release because the pool may hand it out again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows on issue_id. The row-to-object mapping is the same as in findByCategoryId, and a
   * null parentId likewise yields an empty list.
   */
  @Override
  public List<ContentBundle2> findByParentId(String parentId) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `content_bundles`.`number_of_pages` AS `number_of_pages`, `content_bundles`.`issue_id` AS `issue_id`, `content_bundles`.`preview_issue_id` AS `preview_issue_id`, `content_bundles`.`promo_content_id` AS `promo_content_id`, `content_bundles`.`id` AS `id`, `content_bundles`.`version` AS `version`, `content_bundles`.`url` AS `url`, `content_bundles`.`content_length` AS `content_length` FROM content_bundles WHERE issue_id = ?", 1);
    if (parentId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentId);
    }
    this.database.assertNotMainThread();
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      int _cursorIndexOfNumberOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_pages");
      int _cursorIndexOfIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_id");
      int _cursorIndexOfPreviewIssueId = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_issue_id");
      int _cursorIndexOfPromoContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_content_id");
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
      final List<ContentBundle2> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final String _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final long _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        final int _tmpNumberOfPages = _cursor.getInt(_cursorIndexOfNumberOfPages);
        final ContentBundle2 _item;
        _item = new ContentBundle2(_tmpId, _tmpVersion, _tmpUrl, _tmpContentLength, _tmpNumberOfPages);
        final String _tmpIssueId;
        _tmpIssueId = _cursor.getString(_cursorIndexOfIssueId);
        _item.setIssueId(_tmpIssueId);
        final String _tmpPreviewIssueId;
        _tmpPreviewIssueId = _cursor.getString(_cursorIndexOfPreviewIssueId);
        _item.setPreviewIssueId(_tmpPreviewIssueId);
        final String _tmpPromoContentId;
        _tmpPromoContentId = _cursor.getString(_cursorIndexOfPromoContentId);
        _item.setPromoContentId(_tmpPromoContentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rowid of the new row. When OR IGNORE skips the row because of a conflict, nothing
   * is inserted and the result is -1, so callers can detect an existing bundle.
   */
  @Override
  public long insert(ContentBundle2 bundle) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      long result = this.insertOrIgnoreAdapter.insertAndReturnId(bundle);
      this.database.setTransactionSuccessful();
      return result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Nothing is returned, so an update that matches no id passes silently. Any failure rolls back,
   * because setTransactionSuccessful is only reached after handle returns.
   */
  @Override
  public void update(ContentBundle2 bundle) {
    this.database.assertNotMainThread();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handle(bundle);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
