/*
 * Moves the schema from version 5 to 6 by adding an integer sort_index column to five tables and
 * copying each row's existing `index` value into it.
 */
package com.raltalor.purple.android.catalog.db;

/** Migration which converts database tables from version 5 to version 6. */
public final class Migration5To6 extends SchemaMigration {

    public static final Migration5To6 INSTANCE = new Migration5To6();

    private Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Until the copies below run, the new columns are NULL for every existing row.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "issues", "sort_index"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "preview_issues", "sort_index"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "promo_contents", "sort_index"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "subscriptions", "sort_index"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "publications", "sort_index"));
        // `index` needs backticks because INDEX is an SQL keyword, and all five ADD COLUMN
        // statements must come before these updates or they fail on a missing column.
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "issues", "sort_index"));
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "preview_issues", "sort_index"));
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "promo_contents", "sort_index"));
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "subscriptions", "sort_index"));
        database.execSQL(String.format("UPDATE %s SET %s = `index`", "publications", "sort_index"));
    }
}
