/*
 * Moves the bookmarks schema from version 11 to 12 by adding a nullable page_label column, so
 * existing rows hold NULL there.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration11To12 extends Migration {
    public static final Migration11To12 INSTANCE = new Migration11To12();

    private Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE bookmarks ADD COLUMN page_label TEXT;");
    }
}
