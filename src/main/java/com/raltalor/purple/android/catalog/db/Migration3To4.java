/*
 * Room migration that adds a nullable external_id column to issues; existing rows get NULL.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration3To4 extends SchemaMigration {
    public static final Migration3To4 INSTANCE = new Migration3To4();

    private Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // SQLite gives VARCHAR TEXT affinity, matching the TEXT external_id column in
        // createTables.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;", "issues", "external_id"));
    }
}
