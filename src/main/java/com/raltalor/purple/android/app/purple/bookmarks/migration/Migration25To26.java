/*
 * Moves bookmarks to version 26 by giving the table to a TableRebuilder with the id column
 * declared as TEXT and letting the rebuilder apply the change to the database.
 */
package com.raltalor.purple.android.app.purple.bookmarks.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.migration.TableRebuilder;

public final class Migration25To26 extends Migration {
    public static final Migration25To26 INSTANCE = new Migration25To26();

    private Migration25To26() {
        super(25, 26);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        TableRebuilder rebuilder = TableRebuilder.Factory.create("bookmarks");
        rebuilder.putColumn("id", "TEXT", true, 1, "`id`");
        rebuilder.migrate(database);
    }

}
