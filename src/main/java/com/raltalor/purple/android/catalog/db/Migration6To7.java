/*
 * Moves the schema from version 6 to 7 by adding an integer number_of_pages column to
 * content_bundles; DEFAULT 0 gives existing rows zero rather than NULL.
 */
package com.raltalor.purple.android.catalog.db;

/** Migration which converts database tables from version 6 to version 7. */
public final class Migration6To7 extends SchemaMigration {

    public static final Migration6To7 INSTANCE = new Migration6To7();

    private Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(
            String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "content_bundles", "number_of_pages")
        );
    }
}
