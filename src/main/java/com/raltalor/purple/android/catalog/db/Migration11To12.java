/*
 * Adds the forceContentPageShareEnabled INTEGER column to issues for schema 11 to 12, and existing
 * rows take 0 through the default.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration11To12 extends SchemaMigration {

    public static final Migration11To12 INSTANCE = new Migration11To12();

    private Migration11To12() {
        super(11, 12);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "issues", "forceContentPageShareEnabled"));
    }
}
