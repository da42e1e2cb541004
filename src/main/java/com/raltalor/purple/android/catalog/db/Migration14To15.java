/*
 * Removes filtered_by_tags from issues, preview_issues and promo_contents for schema 14 to 15.
 * Each table gets a TableRebuilder that is told which column to drop and then run against the
 * database, one table at a time. Foreign key enforcement is off for the whole sequence and is
 * turned back on in finally, whether the rebuilds succeed or fail.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;
import com.raltalor.purple.android.migration.TableRebuilder;

public final class Migration14To15 extends SchemaMigration {

    public static final Migration14To15 INSTANCE = new Migration14To15();

    private Migration14To15() {
        super(14, 15);
    }

    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        try {
            database.execSQL("PRAGMA foreign_keys=OFF;");
            TableRebuilder issuesTable = TableRebuilder.Factory.create("issues");
            issuesTable.removeColumn("filtered_by_tags");
            issuesTable.migrate(database);
            TableRebuilder previewIssuesTable = TableRebuilder.Factory.create("preview_issues");
            previewIssuesTable.removeColumn("filtered_by_tags");
            previewIssuesTable.migrate(database);
            TableRebuilder promoContentsTable = TableRebuilder.Factory.create("promo_contents");
            promoContentsTable.removeColumn("filtered_by_tags");
            promoContentsTable.migrate(database);
        } catch (final SQLException exception) {
            SchemaMigration.Companion.getLogger().error(exception, new SqlErrorLogMessage(exception));
            throw new RuntimeException(exception);
        } finally {
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
