/*
 * Moves the schema from version 7 to 8 by adding a text alias column to the issues table; existing
 * rows get NULL because no default is given.
 */
package com.raltalor.purple.android.catalog.db;

/** Migration which converts database tables from version 7 to version 8. */
public final class Migration7To8 extends SchemaMigration {

    public static final Migration7To8 INSTANCE = new Migration7To8();

    private Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", "issues", "alias"));
    }
}
