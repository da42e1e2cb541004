/*
 * Moves the schema from version 8 to 9 by creating the toc_settings table, which holds one row per
 * publication keyed by publication_id.
 */
package com.raltalor.purple.android.catalog.db;

/** Migration which converts database tables from version 8 to version 9. */
public final class Migration8To9 extends SchemaMigration {

    public static final Migration8To9 INSTANCE = new Migration8To9();

    private Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes a rerun harmless. ON DELETE CASCADE removes a publication's settings
        // row along with the publication, and DEFERRABLE INITIALLY DEFERRED postpones the key
        // check until commit.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " +
                "toc_settings" + "\n" +
                "(\n" +
                "    publication_id TEXT PRIMARY KEY,\n" +
                "    page_labels_enabled INTEGER,\n" +
                "    style TEXT,\n" +
                "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n" +
                ");"
        );
    }
}
