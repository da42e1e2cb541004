package com.raltalor.purple.android.catalog.db;

/**
 * Recreates every catalog table with foreign key checks switched off, copying the existing rows
 * into the new table and dropping the old one afterwards.
 */
public final class Migration10To11 extends SchemaMigration {

    /**
     * The constructor is private, so this is the only instance and callers reuse it.
     */
    public static final Migration10To11 INSTANCE = new Migration10To11();

    /**
     * Passes 10 as the starting and 11 as the resulting schema version to the base class.
     */
    private Migration10To11() {
        super(10, 11);
    }

    /**
     * Any exception thrown by execSQL leaves this method at once, so the tables after the failing
     * one are not rebuilt.
     */
    @Override
    public void migrate(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Enforcement is turned off first so that the copies and drops below are neither checked
        // against nor cascaded through the foreign keys of other tables.
        database.execSQL("PRAGMA foreign_keys=OFF;");
        recreateAssetsTable(database);
        recreateIssuesTable(database);
        recreateContentBundlesTable(database);
        recreatePreviewIssuesTable(database);
        recreatePromoContentsTable(database);
        recreatePropertiesTable(database);
        recreatePublicationsTable(database);
        recreateSubscriptionsTable(database);
        recreateThumbnailsTable(database);
        recreateTocSettingsTable(database);
        // Turning enforcement back on does not recheck rows that were copied while it was off.
        database.execSQL("PRAGMA foreign_keys=ON;");
    }

    /**
     * Rebuilds assets, which is a child of issues, preview_issues and promo_contents, keeping all
     * seven columns and every row.
     */
    private void recreateAssetsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        // Renaming first frees the name assets for the new definition and keeps the old rows
        // readable for the copy.
        database.execSQL("ALTER TABLE `assets` RENAME TO `assets_old`;");
        // IF NOT EXISTS never skips this statement, because the rename just freed the name. Each
        // of the three owner columns cascades deletes from its parent.
        database.execSQL("CREATE TABLE IF NOT EXISTS `assets` (" +
                "`version` INTEGER, " +
                "`url` TEXT, " +
                "`content_length` INTEGER, " +
                "`issue_id` TEXT, " +
                "`preview_issue_id` TEXT, " +
                "`promo_content_id` TEXT, " +
                "`id` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // SQLite treats NULLs as distinct in a unique index, so only rows whose three owner ids
        // are all set can collide. For example, two rows with issue_id 'a' and the other two ids
        // NULL are both accepted.
        database.execSQL("CREATE UNIQUE INDEX `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
        // The single-column indexes serve lookups by each parent id. The composite unique index
        // above covers only lookups that start with issue_id.
        database.execSQL("CREATE  INDEX `index_assets_issue_id` ON `assets` (`issue_id`)");
        database.execSQL("CREATE  INDEX `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)");
        database.execSQL("CREATE  INDEX `index_assets_promo_content_id` ON `assets` (`promo_content_id`)");
        // Columns are named on both sides, so values map by name and not by position. The new
        // table declares id last, yet the old id still lands in id. A listed column that is
        // missing from assets_old makes the statement fail.
        database.execSQL(
                "INSERT INTO `assets`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`)\n" +
                        "SELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`\n" +
                        "FROM `assets_old`"
        );
        // The drop comes only after the copy, so the rows exist in one table or the other at every
        // step. With enforcement off, the drop deletes nothing elsewhere.
        database.execSQL("DROP TABLE `assets_old`;");
    }

    /**
     * Rebuilds issues, a child of publications, with nineteen columns.
     */
    private void recreateIssuesTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `issues` RENAME TO `issues_old`;");
        // Every column except id accepts NULL. This includes flag-like INTEGER columns such as
        // coming_soon, paid and locked.
        database.execSQL("CREATE TABLE IF NOT EXISTS `issues` (" +
                "`display_description` TEXT, " +
                "`display_name` TEXT, " +
                "`name` TEXT, " +
                "`locale` TEXT, " +
                "`thumbnail_url` TEXT, " +
                "`product_id` TEXT, " +
                "`sort_index` INTEGER, " +
                "`version` INTEGER, " +
                "`coming_soon` INTEGER, " +
                "`content_length` INTEGER, " +
                "`publication_date` INTEGER, " +
                "`number_of_pages` INTEGER, " +
                "`filtered_by_tags` INTEGER, " +
                "`id` TEXT NOT NULL, " +
                "`external_id` TEXT, " +
                "`paid` INTEGER, " +
                "`locked` INTEGER, " +
                "`publication_id` TEXT, " +
                "`alias` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Only publication_id is indexed. Unlike the content tables, issues gets no composite
        // unique index.
        database.execSQL("CREATE  INDEX `index_issues_publication_id` ON `issues` (`publication_id`)");
        // Copies all nineteen columns by name. id is listed first here, although the new table
        // declares it fourteenth.
        database.execSQL(
                "INSERT INTO `issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`)\n" +
                        "SELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `external_id`, `paid`, `locked`, `publication_id`, `alias`\n" +
                        "FROM `issues_old`"
        );
        database.execSQL("DROP TABLE `issues_old`;");
    }

    /**
     * Rebuilds content_bundles, which has the assets layout plus number_of_pages.
     */
    private void recreateContentBundlesTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `content_bundles` RENAME TO `content_bundles_old`;");
        // It has the same three cascading owner keys as assets. Once enforcement is back on,
        // deleting an issue, preview issue or promo content also removes its bundles.
        database.execSQL("CREATE TABLE IF NOT EXISTS `content_bundles` (" +
                "`version` INTEGER, " +
                "`url` TEXT, " +
                "`content_length` INTEGER, " +
                "`issue_id` TEXT, " +
                "`preview_issue_id` TEXT, " +
                "`promo_content_id` TEXT, " +
                "`id` TEXT NOT NULL, " +
                "`number_of_pages` INTEGER, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // As with assets, NULL owner ids never collide. At most one bundle can exist for a
        // combination in which all three ids are set.
        database.execSQL("CREATE UNIQUE INDEX `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
        database.execSQL("CREATE  INDEX `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)");
        database.execSQL("CREATE  INDEX `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)");
        database.execSQL("CREATE  INDEX `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)");
        // Copies the eight columns by name, including number_of_pages, which assets lacks.
        database.execSQL(
                "INSERT INTO `content_bundles`(`id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`)\n" +
                        "SELECT `id`, `version`, `url`, `content_length`, `issue_id`, `preview_issue_id`, `promo_content_id`, `number_of_pages`\n" +
                        "FROM `content_bundles_old`"
        );
        database.execSQL("DROP TABLE `content_bundles_old`;");
    }

    /**
     * Rebuilds preview_issues, whose rows belong to an issue through issue_id.
     */
    private void recreatePreviewIssuesTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `preview_issues` RENAME TO `preview_issues_old`;");
        // Has the same descriptive columns as issues up to filtered_by_tags, but without
        // external_id, paid, locked, publication_id or alias. Its only cascading link is to
        // issues.
        database.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (" +
                "`display_description` TEXT, " +
                "`display_name` TEXT, " +
                "`name` TEXT, " +
                "`locale` TEXT, " +
                "`thumbnail_url` TEXT, " +
                "`product_id` TEXT, " +
                "`sort_index` INTEGER, " +
                "`version` INTEGER, " +
                "`coming_soon` INTEGER, " +
                "`content_length` INTEGER, " +
                "`publication_date` INTEGER, " +
                "`number_of_pages` INTEGER, " +
                "`filtered_by_tags` INTEGER, " +
                "`id` TEXT NOT NULL, " +
                "`issue_id` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // The index on issue_id serves lookups and cascades from issues.
        database.execSQL("CREATE  INDEX `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)");
        // Copies fifteen columns by name.
        database.execSQL(
                "INSERT INTO `preview_issues`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`)\n" +
                        "SELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`, `issue_id`\n" +
                        "FROM `preview_issues_old`"
        );
        database.execSQL("DROP TABLE `preview_issues_old`;");
    }

    /**
     * Rebuilds promo_contents, which references no other table, while assets and content_bundles
     * reference it.
     */
    private void recreatePromoContentsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `promo_contents` RENAME TO `promo_contents_old`;");
        // There are no foreign keys and no index besides the primary key, so nothing else is
        // created before the copy.
        database.execSQL("CREATE TABLE IF NOT EXISTS `promo_contents` (" +
                "`display_description` TEXT, " +
                "`display_name` TEXT, " +
                "`name` TEXT, " +
                "`locale` TEXT, " +
                "`thumbnail_url` TEXT, " +
                "`product_id` TEXT, " +
                "`sort_index` INTEGER, " +
                "`version` INTEGER, " +
                "`coming_soon` INTEGER, " +
                "`content_length` INTEGER, " +
                "`publication_date` INTEGER, " +
                "`number_of_pages` INTEGER, " +
                "`filtered_by_tags` INTEGER, " +
                "`id` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`)" +
                ")");
        // Copies fourteen columns by name; this table has the preview_issues columns without
        // issue_id.
        database.execSQL(
                "INSERT INTO `promo_contents`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`)\n" +
                        "SELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `sort_index`, `version`, `coming_soon`, `content_length`, `publication_date`, `number_of_pages`, `filtered_by_tags`\n" +
                        "FROM `promo_contents_old`"
        );
        database.execSQL("DROP TABLE `promo_contents_old`;");
    }

    /**
     * Rebuilds properties, which are name and value pairs, each linked to an issue, publication or
     * subscription.
     */
    private void recreatePropertiesTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `properties` RENAME TO `properties_old`;");
        // All three owner columns cascade, so a property is removed when any owner it references
        // is deleted.
        database.execSQL("CREATE TABLE IF NOT EXISTS `properties` (" +
                "`id` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "`value` TEXT, " +
                "`issue_id` TEXT, " +
                "`publication_id` TEXT, " +
                "`subscription_id` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Because NULLs are distinct, a property with only one owner id set never violates this
        // index. Uniqueness applies only when all three ids are set.
        database.execSQL("CREATE UNIQUE INDEX `index_properties_issue_id_publication_id_subscription_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`)");
        database.execSQL("CREATE  INDEX `index_properties_issue_id` ON `properties` (`issue_id`)");
        database.execSQL("CREATE  INDEX `index_properties_publication_id` ON `properties` (`publication_id`)");
        database.execSQL("CREATE  INDEX `index_properties_subscription_id` ON `properties` (`subscription_id`)");
        // Copies the six columns by name.
        database.execSQL(
                "INSERT INTO `properties`(`id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`)\n" +
                        "SELECT `id`, `name`, `value`, `issue_id`, `publication_id`, `subscription_id`\n" +
                        "FROM `properties_old`"
        );
        database.execSQL("DROP TABLE `properties_old`;");
    }

    /**
     * Rebuilds publications, which issues, properties, subscriptions, thumbnails and toc_settings
     * all reference.
     */
    private void recreatePublicationsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `publications` RENAME TO `publications_old`;");
        // current_issue_id is plain TEXT with no foreign key, so deleting that issue neither
        // clears this value nor cascades to it.
        database.execSQL("CREATE TABLE IF NOT EXISTS `publications` (" +
                "`display_description` TEXT, " +
                "`display_name` TEXT, " +
                "`name` TEXT, " +
                "`locale` TEXT, " +
                "`thumbnail_url` TEXT, " +
                "`id` TEXT NOT NULL, " +
                "`sort_index` INTEGER, " +
                "`version` INTEGER, " +
                "`current_issue_id` TEXT, " +
                "`print_subscription_enabled` INTEGER, " +
                "`free_consumable` INTEGER, " +
                "`free_consumption_days` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        // Copies twelve columns by name. There is no product_id, because publications does not
        // declare one.
        database.execSQL(
                "INSERT INTO `publications`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`)\n" +
                        "SELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `sort_index`, `version`, `current_issue_id`, `print_subscription_enabled`, `free_consumable`, `free_consumption_days`\n" +
                        "FROM `publications_old`"
        );
        database.execSQL("DROP TABLE `publications_old`;");
    }

    /**
     * Rebuilds subscriptions, each of which may be owned by a publication.
     */
    private void recreateSubscriptionsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `subscriptions` RENAME TO `subscriptions_old`;");
        // publication_id may be NULL. When it is set, deleting the publication cascades to the
        // subscription.
        database.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (" +
                "`display_description` TEXT, " +
                "`display_name` TEXT, " +
                "`name` TEXT, " +
                "`locale` TEXT, " +
                "`thumbnail_url` TEXT, " +
                "`product_id` TEXT, " +
                "`id` TEXT NOT NULL, " +
                "`period` TEXT, " +
                "`unlocks_all_content_during_period` INTEGER, " +
                "`sort_index` INTEGER, " +
                "`hidden` INTEGER, " +
                "`publication_id` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // The index on publication_id serves lookups and cascades from publications.
        database.execSQL("CREATE  INDEX `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)");
        // Copies twelve columns by name, including period, unlocks_all_content_during_period and
        // hidden.
        database.execSQL(
                "INSERT INTO `subscriptions`(`id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`)\n" +
                        "SELECT `id`, `display_description`, `display_name`, `name`, `locale`, `thumbnail_url`, `product_id`, `period`, `unlocks_all_content_during_period`, `sort_index`, `hidden`, `publication_id`\n" +
                        "FROM `subscriptions_old`"
        );
        database.execSQL("DROP TABLE `subscriptions_old`;");
    }

    /**
     * Rebuilds thumbnails, each of which is linked to an issue or a publication.
     */
    private void recreateThumbnailsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `thumbnails` RENAME TO `thumbnails_old`;");
        database.execSQL("CREATE TABLE IF NOT EXISTS `thumbnails` (" +
                "`id` TEXT NOT NULL, " +
                "`kind` TEXT, " +
                "`url` TEXT, " +
                "`issue_id` TEXT, " +
                "`publication_id` TEXT, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Only one row can exist for each pair in which both ids are set. Rows with either id NULL
        // never collide, so several rows with issue_id 'x' and publication_id NULL are all
        // allowed.
        database.execSQL("CREATE UNIQUE INDEX `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)");
        database.execSQL("CREATE  INDEX `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)");
        database.execSQL("CREATE  INDEX `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)");
        // Copies the five columns by name.
        database.execSQL(
                "INSERT INTO `thumbnails`(`id`, `kind`, `url`, `issue_id`, `publication_id`)\n" +
                        "SELECT `id`, `kind`, `url`, `issue_id`, `publication_id`\n" +
                        "FROM `thumbnails_old`"
        );
        database.execSQL("DROP TABLE `thumbnails_old`;");
    }

    /**
     * Rebuilds toc_settings, which is keyed by publication.
     */
    private void recreateTocSettingsTable(final androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `toc_settings` RENAME TO `toc_settings_old`;");
        // publication_id is both the primary key and the foreign key, so each publication has at
        // most one row, and that row is deleted with the publication.
        database.execSQL("CREATE TABLE IF NOT EXISTS `toc_settings` (" +
                "`publication_id` TEXT NOT NULL, " +
                "`page_labels_enabled` INTEGER, " +
                "`style` TEXT, " +
                "PRIMARY KEY(`publication_id`), " +
                "FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Copies the three columns by name.
        database.execSQL(
                "INSERT INTO `toc_settings`(`publication_id`, `page_labels_enabled`, `style`)\n" +
                        "SELECT `publication_id`, `page_labels_enabled`, `style`\n" +
                        "FROM `toc_settings_old`"
        );
        database.execSQL("DROP TABLE `toc_settings_old`;");
    }
}
