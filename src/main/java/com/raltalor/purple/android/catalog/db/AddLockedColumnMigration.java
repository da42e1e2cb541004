package com.raltalor.purple.android.catalog.db;

public final class AddLockedColumnMigration extends SchemaMigration {
    public static final AddLockedColumnMigration INSTANCE = new AddLockedColumnMigration();

    /**
     * Takes the schema from version 2 to version 3.
     */
    private AddLockedColumnMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Adds the nullable locked column to issues; existing rows get NULL.
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s SMALLINT;", "issues", "locked"));
    }
}
