/*
 * Rebuilds the issues and preview_issues tables with a fixed column layout, primary key, foreign
 * keys and indexes, and keeps their rows. migrate turns SQLite foreign key enforcement off,
 * rebuilds issues first and then preview_issues, and turns enforcement back on in a finally block
 * whether or not a step failed. Each table goes through the same sequence: rename the old table,
 * drop its indexes, create the new table and indexes, copy the rows across with an explicit column
 * list, then drop the old table. Any SQLException is logged through the shared migration logger
 * and rethrown wrapped in a RuntimeException.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.database.SQLException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.catalog.db.SchemaMigration;

/**
 * Recreates the {@code issues} and {@code preview_issues} tables and copies their rows over.
 */
public final class CatalogMigrationV1ToV2 extends SchemaMigration {

    /**
     * Single shared instance; the constructor is private, so this is the only object of this type.
     */
    public static final CatalogMigrationV1ToV2 INSTANCE = new CatalogMigrationV1ToV2();

    /**
     * Hands the version pair 1 and 2 to SchemaMigration.
     */
    private CatalogMigrationV1ToV2() {
        super(1, 2);
    }

    /**
     * Rebuilds issues before preview_issues, so the issues table that preview_issues refers to is
     * already in its new form when preview rows are copied.
     */
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        try {
            // disable foreign keys
            database.execSQL("PRAGMA foreign_keys=OFF;");
            migrateIssuesTable(database);
            migratePreviewIssuesTable(database);
        } catch (SQLException exception) {
            // The message object builds its text from the exception only when the logger asks for
            // it.
            Companion.getLogger().error(exception, new MigrationErrorMessage(exception));
            // Rethrowing makes the failure visible to whatever runs the migration instead of
            // leaving a half-migrated schema behind silently.
            throw new RuntimeException(exception);
        } finally {
            // Runs on success and on failure, so enforcement is never left off after this method
            // returns.
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    private void migrateIssuesTable(SupportSQLiteDatabase database) {
        Companion.getLogger().info(MigrateIssuesTableMessage.INSTANCE);
        // Renaming first frees the name issues for the new table while the old rows stay readable
        // for the copy.
        database.execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;");
        // SQLite keeps an index under its own name when its table is renamed, so the old index
        // must be dropped or the CREATE INDEX below would clash with it.
        database.execSQL("DROP INDEX IF EXISTS `index_issues_publicationId`;");
        database.execSQL("CREATE TABLE `issues` (" +
                "`id` TEXT NOT NULL, " +
                "`version` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`alias` TEXT, " +
                "`externalId` TEXT, " +
                "`contentLength` INTEGER NOT NULL, " +
                "`publicationDate` INTEGER NOT NULL, " +
                "`productId` TEXT, " +
                "`isPurchasable` INTEGER NOT NULL, " +
                "`isPurchased` INTEGER NOT NULL, " +
                "`purchasedBy` TEXT NOT NULL, " +
                "`isComingSoon` INTEGER NOT NULL, " +
                "`deleteOnLogout` INTEGER NOT NULL, " +
                "`properties` TEXT NOT NULL, " +
                "`publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX `index_issues_publicationId` ON `issues` (`publicationId`)");
        // Columns are named on both sides, so the copy does not depend on column order in either
        // table. A row that breaks a NOT NULL rule of the new table makes this insert throw, which
        // migrate logs and rethrows.
        database.execSQL("INSERT INTO `issues`(`id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, `deleteOnLogout`, `properties`, `publicationId`)\n" +
                "SELECT `id`, `version`, `name`, `alias`, `externalId`, `contentLength`, `publicationDate`, `productId`, `isPurchasable`, `isPurchased`, `purchasedBy`, `isComingSoon`, `deleteOnLogout`, `properties`, `publicationId`\n" +
                "FROM `issues_old`");
        // With foreign keys still enforced, dropping this table would run an implicit delete that
        // could cascade into rows pointing at it; migrate has turned enforcement off by this
        // point.
        database.execSQL("DROP TABLE `issues_old`;");
    }

    private void migratePreviewIssuesTable(SupportSQLiteDatabase database) {
        Companion.getLogger().info(MigratePreviewIssuesTableMessage.INSTANCE);
        database.execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;");
        // Both old preview indexes stay attached to preview_issues_old under their names and must
        // go before they are recreated below.
        database.execSQL("DROP INDEX IF EXISTS `index_preview_issues_issueId`;");
        database.execSQL("DROP INDEX IF EXISTS `index_preview_issues_publicationId`;");
        database.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (" +
                "`id` TEXT NOT NULL, " +
                "`version` INTEGER NOT NULL, " +
                "`contentLength` INTEGER NOT NULL, " +
                "`issueId` TEXT NOT NULL, " +
                "`publicationId` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issueId` ON `preview_issues` (`issueId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)");
        database.execSQL("INSERT INTO `preview_issues`(`id`, `version`, `contentLength`, `issueId`, `publicationId`)\n" +
                "SELECT `id`, `version`, `contentLength`, `issueId`, `publicationId`\n" +
                "FROM `preview_issues_old`");
        // Runs only after the copy, since the old table is the sole source of the preview rows.
        database.execSQL("DROP TABLE `preview_issues_old`;");
    }
}
