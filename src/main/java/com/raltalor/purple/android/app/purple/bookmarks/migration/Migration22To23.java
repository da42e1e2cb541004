/*
 * Recreates bookmarks for version 23 with the types and constraints in the CREATE statement. Every
 * column is copied except the new state BLOB, which starts as NULL. The previous table remains as
 * bookmarks_preroom.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration22To23 extends Migration {
    public static final Migration22To23 INSTANCE = new Migration22To23();

    private Migration22To23() {
        super(22, 23);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_preroom;");
        // page is NOT NULL here, so an old row whose page is NULL makes the INSERT below fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content_id` TEXT, `content_name` TEXT, `section` TEXT, `title` TEXT, `page` INTEGER NOT NULL, `page_label` TEXT, `note` TEXT, `thumbnail_path` TEXT, `presenter` TEXT, `state` BLOB)");
        db.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`)\n" +
                "SELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`, `presenter`\n" +
                "FROM bookmarks_preroom;");
    }
}
