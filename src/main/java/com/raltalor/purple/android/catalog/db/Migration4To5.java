/*
 * Moves the schema from version 4 to 5 by adding an integer publication_date column to the issues,
 * preview_issues and promo_contents tables, then filling it from each row's pub_date text.
 */
package com.raltalor.purple.android.catalog.db;

/** Migration which converts database tables from version 4 to version 5. */
public final class Migration4To5 extends SchemaMigration {

    /**
     * A single shared instance; the private constructor prevents others.
     */
    public static final Migration4To5 INSTANCE = new Migration4To5();

    private Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "issues", "publication_date"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "preview_issues", "publication_date"));
        database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;", "promo_contents", "publication_date"));

        // The ADD COLUMN statements above must run first. strftime('%s') gives Unix seconds, and
        // multiplying by 1000 gives milliseconds: pub_date '1970-01-02' becomes 86400, then
        // 86400000. The %% escapes the percent sign for String.format, and a pub_date SQLite
        // cannot parse leaves NULL.
        database.execSQL(
            String.format(
                "UPDATE %1$s SET publication_date = " +
                    "(SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)",
                    "issues"
            )
        );
        database.execSQL(
            String.format(
                "UPDATE %1$s SET publication_date = " +
                    "(SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)",
                    "preview_issues"
            )
        );
        database.execSQL(
            String.format(
                "UPDATE %1$s SET publication_date = " +
                    "(SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)",
                    "promo_contents"
            )
        );
    }
}
