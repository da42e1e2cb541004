/*
 * Room migration that keeps no catalog rows: every existing table's contents are lost and the
 * schema is rebuilt empty through SchemaMigration's helper.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration1To2 extends SchemaMigration {
    public static final Migration1To2 INSTANCE = new Migration1To2();

    private Migration1To2() {
        super(1, 10);
    }

    // Drops the old tables and creates the current schema from scratch
    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Each table holding foreign keys is dropped before the tables it references, ending with
        // publications, which the others point to.
        database.execSQL(SchemaMigration.Companion.dropTable("thumbnails"));
        database.execSQL(SchemaMigration.Companion.dropTable("properties"));
        database.execSQL(SchemaMigration.Companion.dropTable("content_bundles"));
        database.execSQL(SchemaMigration.Companion.dropTable("assets"));
        database.execSQL(SchemaMigration.Companion.dropTable("promo_contents"));
        database.execSQL(SchemaMigration.Companion.dropTable("subscriptions"));
        database.execSQL(SchemaMigration.Companion.dropTable("preview_issues"));
        database.execSQL(SchemaMigration.Companion.dropTable("issues"));
        database.execSQL(SchemaMigration.Companion.dropTable("publications"));
        // promo_contents was dropped above, so its CREATE without IF NOT EXISTS finds no table in
        // the way; toc_settings is not dropped and survives through IF NOT EXISTS.
        SchemaMigration.Companion.createTables(database);
    }
}
