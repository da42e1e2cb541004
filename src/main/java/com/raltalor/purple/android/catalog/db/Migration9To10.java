/*
 * Moves the schema from version 9 to 10 by rebuilding thumbnails with a new publication_id column.
 * The old table is renamed, the new one is created with foreign keys to issues and publications,
 * the old rows are copied across and the old table is dropped. On an SQL failure the exception is
 * logged through a lazily built message and rethrown as a RuntimeException. Foreign-key
 * enforcement is switched back on in every case. One shared INSTANCE serves all callers.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;

import kotlin.jvm.internal.Intrinsics;

public final class Migration9To10 extends SchemaMigration {

    public static final Migration9To10 INSTANCE = new Migration9To10();

    private Migration9To10() {
        // Start and end schema versions this migration connects.
        super(9, 10);
    }

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        try {
            database.execSQL("PRAGMA foreign_keys=OFF;");

            // Recreate the thumbnails table with a publication_id column and copy the old rows over.
            database.execSQL(String.format("ALTER TABLE %s RENAME TO %s;", "thumbnails", "thumbnails_old"));

            // Both foreign keys cascade deletes and are only checked at commit, because they are
            // DEFERRABLE INITIALLY DEFERRED.
            final String createSql = "CREATE TABLE IF NOT EXISTS thumbnails\n(\n    id TEXT PRIMARY KEY,\n    kind TEXT,\n    url TEXT,\n    issue_id TEXT,\n    publication_id TEXT,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);";
            database.execSQL(createSql);

            // publication_id is not in the old table, so every copied row gets NULL there.
            database.execSQL("INSERT INTO thumbnails(`id`, `kind`, `url`, `issue_id`) SELECT `id`, `kind`, `url`, `issue_id` FROM thumbnails_old;");

            database.execSQL(SchemaMigration.Companion.dropTable("thumbnails_old"));
        } catch (SQLException e) {
            SchemaMigration.Companion.getLogger().error(e, new ErrorMessage(e));
            throw new RuntimeException(e);
        } finally {
            // Runs after success or failure, so the connection is never left with foreign-key
            // enforcement off.
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
