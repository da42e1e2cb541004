/*
 * Rebuilds the bookmarks and states tables for version 20. Each table is renamed to an _old table,
 * the new layout is created and rows are copied across under new column names. Foreign keys are
 * off during the copy and are turned back on in finally, even when a statement fails.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import android.database.SQLException;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration12To20 extends Migration {
    public static final Migration12To20 INSTANCE = new Migration12To20();

    private Migration12To20() {
        super(12, 20);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        try {
            db.execSQL("PRAGMA foreign_keys=OFF;");
            db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old;");
            db.execSQL(
                    "CREATE TABLE `bookmarks` (`content_id` VARCHAR , `content_name` VARCHAR , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `note` VARCHAR , `page` INTEGER , `page_label` VARCHAR , `presenter` VARCHAR , `section` VARCHAR , `thumbnail_path` VARCHAR , `title` VARCHAR );");
            // Columns map by position: bookmarkId to id, issueId to content_id, issueName to
            // content_name, title to section, subtitle to title and thumbnail to thumbnail_path.
            // presenter is not copied and stays NULL, so an old row with title X and subtitle Y
            // ends with section X and title Y.
            db.execSQL(
                    "INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`) SELECT `bookmarkId`, `issueId`, `issueName`, `title`, `subtitle`, `page`, `page_label`, `note`, `thumbnail` FROM bookmarks_old;");

            db.execSQL("ALTER TABLE states RENAME TO states_old;");
            db.execSQL(
                    "CREATE TABLE `states` (`bookmark_id` bookmark_id INTEGER NOT NULL REFERENCES bookmarks(id) ON DELETE CASCADE , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `state_name` VARCHAR NOT NULL , `state_value` VARCHAR NOT NULL );");
            db.execSQL(
                    "INSERT INTO states(`id`, `state_name`, `state_value`, `bookmark_id`) SELECT `stateId`, `state_name`, `state_value`, `bookmarkId` FROM states_old;");
        } catch (SQLException e) {
            // SQLException is wrapped in an unchecked exception so the failure leaves migrate.
            throw new RuntimeException(e);
        } finally {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
