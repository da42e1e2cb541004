/*
 * Adds hide_in_native_kiosk to publications for schema 15 to 16. SQLite requires the DEFAULT 0
 * when a NOT NULL column is added to a table that already has rows.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration15To16 extends SchemaMigration {

    public static final Migration15To16 INSTANCE = new Migration15To16();

    private Migration15To16() {
        super(15, 16);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(String.format(
                "ALTER TABLE %s ADD COLUMN %s INTEGER NOT NULL DEFAULT 0;",
                "publications",
                "hide_in_native_kiosk"
        ));
    }
}
