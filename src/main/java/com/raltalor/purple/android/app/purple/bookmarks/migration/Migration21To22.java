/*
 * Renames two presenter values in bookmarks for version 22: ChannelPresenter becomes
 * ChannelContentPresenter and StorytellingPresenter becomes KioskContentPresenter. Other values,
 * including NULL, are left alone. Neither new value matches either WHERE clause, so the two
 * updates can run in either order.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration21To22 extends Migration {
    public static final Migration21To22 INSTANCE = new Migration21To22();

    private Migration21To22() {
        super(21, 22);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL(
                "UPDATE bookmarks SET presenter = 'ChannelContentPresenter' WHERE presenter = 'ChannelPresenter'");
        db.execSQL(
                "UPDATE bookmarks SET presenter = 'KioskContentPresenter' WHERE presenter = 'StorytellingPresenter'");
    }
}
