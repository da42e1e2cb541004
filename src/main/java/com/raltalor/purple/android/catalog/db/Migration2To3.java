/*
 * Room migration that adds a nullable locked column to issues; existing rows get NULL.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration2To3 extends SchemaMigration {
    public static final Migration2To3 INSTANCE = new Migration2To3();

    private Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // SQLite gives SMALLINT INTEGER affinity, matching the INTEGER locked column in
        // createTables.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s SMALLINT;", "issues", "locked"));
    }
}
