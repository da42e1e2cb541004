/*
 * Adds content_share_icon_disabled to issues for schema 13 to 14, defaulting existing rows to 0,
 * after a debug log that uses the shared message function.
 */
package com.raltalor.purple.android.catalog.db;

public final class Migration13To14 extends SchemaMigration {

    public static final Migration13To14 INSTANCE = new Migration13To14();

    private Migration13To14() {
        super(13, 14);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        SchemaMigration.Companion.getLogger().debug(ContentShareIconLogMessage.INSTANCE);
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;", "issues", "content_share_icon_disabled"));
    }
}
