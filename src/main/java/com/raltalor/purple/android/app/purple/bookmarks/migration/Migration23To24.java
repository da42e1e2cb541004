/*
 * Adds the created and legacy columns to bookmarks for version 24 and marks every existing row as
 * legacy. It then moves title and section values for the two content presenters and fills created
 * for each row from its thumbnail file.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.File;

import kotlin.text.StringsKt;

public final class Migration23To24 extends Migration {
    public static final Migration23To24 INSTANCE = new Migration23To24();

    private Migration23To24() {
        super(23, 24);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN created INTEGER;");
        db.execSQL("ALTER TABLE bookmarks ADD COLUMN legacy INTEGER NOT NULL DEFAULT 0;");
        // Only the rows present now get 1. Rows inserted later take the column default of 0.
        db.execSQL("UPDATE bookmarks SET `legacy` = '1';");
        // This must run before the next update. A ChannelContentPresenter row with section Sports
        // and content_name Daily ends with title Sports and section Daily, but in the reverse
        // order Daily would be copied into both.
        db.execSQL(
                "UPDATE bookmarks SET `title` = `section` WHERE `presenter` = 'ChannelContentPresenter';");
        db.execSQL(
                "UPDATE bookmarks SET `section` = `content_name` WHERE `presenter` = 'ChannelContentPresenter';");
        db.execSQL(
                "UPDATE bookmarks SET `section` = `content_name` WHERE `presenter` = 'KioskContentPresenter';");
        // Existing bookmarks take the modification time of their thumbnail as creation time
        try (Cursor cursor = db.query("SELECT * FROM bookmarks;")) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                String thumbnailPath = null;
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("thumbnail_path");
                if (!cursor.isNull(columnIndexOrThrow)) {
                    thumbnailPath = cursor.getString(columnIndexOrThrow);
                }
                // Rows with a NULL or blank path, or whose file no longer exists, keep created as
                // NULL.
                if (thumbnailPath == null || StringsKt.isBlank(thumbnailPath)) {
                    continue;
                }
                File thumbnail = new File(thumbnailPath);
                if (!thumbnail.exists()) {
                    continue;
                }
                // lastModified gives milliseconds since the epoch, or 0 when the time cannot be
                // read.
                db.execSQL(
                        "UPDATE bookmarks SET `created` = " + thumbnail.lastModified() + " WHERE `id` = " + id + ";");
            }
        }
    }
}
