/*
 * Adds page identity and sharing columns to bookmarks for version 25. All of them are nullable
 * except sharingEnabled.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration24To25 extends Migration {
    public static final Migration24To25 INSTANCE = new Migration24To25();

    private Migration24To25() {
        super(24, 25);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN pageId TEXT;");
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN pageAlias TEXT;");
        // SQLite refuses to add a NOT NULL column without a non-null default, so DEFAULT 0 also
        // puts 0 in this column for every existing row.
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingEnabled INTEGER NOT NULL DEFAULT 0;");
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingText TEXT;");
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN sharingUrl TEXT;");
    }
}
