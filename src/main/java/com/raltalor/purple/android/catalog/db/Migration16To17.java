/*
 * Upgrades the catalog SQLite schema from version 16 to 17 by rebuilding tables one after another
 * with TableRebuilder: each table gets its own builder, which is configured with column removals,
 * NOT NULL constraints or an added column and then applied with migrate(database). Foreign-key
 * enforcement is turned off for the whole run and turned back on in a finally block, whatever the
 * outcome. preview_issues is handled in two passes around a backfill, because its new
 * publication_id column can only be filled once the column exists. Any SQLException is logged and
 * rethrown unchecked.
 */
package com.raltalor.purple.android.catalog.db;

import android.database.SQLException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.raltalor.purple.android.migration.TableRebuilder;

import kotlin.jvm.internal.Intrinsics;

public final class Migration16To17 extends SchemaMigration {

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final Migration16To17 INSTANCE = new Migration16To17();

    private Migration16To17() {
        // Passes the start and end schema versions, 16 and 17, to SchemaMigration.
        super(16, 17);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // Throws before any SQL runs if database is null.
        Intrinsics.checkNotNullParameter(database, "database");
        try {
            // Turned off before the first rebuild so foreign-key checks do not act on rows while
            // tables are being rebuilt; the finally block turns it back on.
            database.execSQL("PRAGMA foreign_keys=OFF;");
            TableRebuilder issuesTable = TableRebuilder.Factory.create("issues");
            // remove columns
            issuesTable.removeColumn("name");
            issuesTable.removeColumn("locale");
            // update constraints
            issuesTable.notNull("sort_index");
            issuesTable.notNull("version");
            issuesTable.notNull("content_length");
            issuesTable.notNull("number_of_pages");
            issuesTable.notNull("display_name");
            issuesTable.notNull("display_description");
            issuesTable.notNull("thumbnail_url");
            issuesTable.notNull("publication_id");
            issuesTable.notNull("paid");
            // migrate
            issuesTable.migrate(database);
            // A second builder for issues, so this set of NOT NULL changes is applied in its own
            // migrate call after the first one has finished.
            TableRebuilder issuesFlagsTable = TableRebuilder.Factory.create("issues");
            // update constraints
            issuesFlagsTable.notNull("coming_soon");
            issuesFlagsTable.notNull("paid");
            issuesFlagsTable.notNull("locked");
            issuesFlagsTable.notNull("forceContentPageShareEnabled");
            issuesFlagsTable.notNull("content_share_icon_disabled");
            issuesFlagsTable.notNull("publication_date");
            // migrate
            issuesFlagsTable.migrate(database);
            TableRebuilder promoContentsTable = TableRebuilder.Factory.create("promo_contents");
            // remove columns
            promoContentsTable.removeColumn("coming_soon");
            promoContentsTable.removeColumn("display_description");
            promoContentsTable.removeColumn("display_name");
            promoContentsTable.removeColumn("product_id");
            promoContentsTable.removeColumn("publication_date");
            promoContentsTable.removeColumn("sort_index");
            promoContentsTable.removeColumn("thumbnail_url");
            promoContentsTable.removeColumn("locale");
            promoContentsTable.removeColumn("name");
            // update constraints
            promoContentsTable.notNull("sort_index");
            promoContentsTable.notNull("version");
            promoContentsTable.notNull("content_length");
            promoContentsTable.notNull("number_of_pages");
            promoContentsTable.notNull("publication_id");
            // migrate
            promoContentsTable.migrate(database);
            TableRebuilder assetsTable = TableRebuilder.Factory.create("assets");
            // update constraints
            assetsTable.notNull("version");
            assetsTable.notNull("content_length");
            assetsTable.notNull("url");
            // migrate
            assetsTable.migrate(database);
            TableRebuilder contentBundlesTable = TableRebuilder.Factory.create("content_bundles");
            // update constraints
            contentBundlesTable.notNull("version");
            contentBundlesTable.notNull("number_of_pages");
            contentBundlesTable.notNull("content_length");
            contentBundlesTable.notNull("url");
            // migrate
            contentBundlesTable.migrate(database);
            TableRebuilder subscriptionsTable = TableRebuilder.Factory.create("subscriptions");
            // remove columns
            subscriptionsTable.removeColumn("name");
            subscriptionsTable.removeColumn("locale");
            // update constraints
            subscriptionsTable.notNull("publication_id");
            subscriptionsTable.notNull("display_description");
            subscriptionsTable.notNull("display_name");
            subscriptionsTable.notNull("unlocks_all_content_during_period");
            subscriptionsTable.notNull("period");
            subscriptionsTable.notNull("hidden");
            subscriptionsTable.notNull("sort_index");
            subscriptionsTable.notNull("thumbnail_url");
            // migrate
            subscriptionsTable.migrate(database);
            TableRebuilder publicationsTable = TableRebuilder.Factory.create("publications");
            // remove columns
            publicationsTable.removeColumn("name");
            publicationsTable.removeColumn("locale");
            publicationsTable.removeColumn("free_consumption_days");
            publicationsTable.removeColumn("version");
            // update constraints
            publicationsTable.notNull("sort_index");
            publicationsTable.notNull("version");
            publicationsTable.notNull("print_subscription_enabled");
            publicationsTable.notNull("display_name");
            publicationsTable.notNull("display_description");
            publicationsTable.notNull("free_consumable");
            publicationsTable.notNull("current_issue_id");
            publicationsTable.notNull("thumbnail_url");
            // migrate
            publicationsTable.migrate(database);
            // In this first pass preview_issues gets publication_id as a nullable TEXT column; it
            // cannot be NOT NULL yet because existing rows have no value for it until the UPDATE
            // below fills it.
            TableRebuilder previewIssuesTable = TableRebuilder.Factory.create("preview_issues");
            // add missing column
            previewIssuesTable.addColumn("publication_id", "TEXT", false, 0, null);
            // remove columns
            previewIssuesTable.removeColumn("coming_soon");
            previewIssuesTable.removeColumn("display_description");
            previewIssuesTable.removeColumn("product_id");
            previewIssuesTable.removeColumn("publication_date");
            previewIssuesTable.removeColumn("sort_index");
            previewIssuesTable.removeColumn("thumbnail_url");
            previewIssuesTable.removeColumn("name");
            previewIssuesTable.removeColumn("locale");
            // update constraints
            previewIssuesTable.notNull("display_name");
            previewIssuesTable.notNull("sort_index");
            previewIssuesTable.notNull("version");
            previewIssuesTable.notNull("content_length");
            previewIssuesTable.notNull("number_of_pages");
            // migrate
            previewIssuesTable.migrate(database);
            // Copies each preview issue's publication_id from the issue whose id equals its
            // issue_id; for example, a preview row with issue_id 'a' takes the publication_id of
            // issue 'a'. A preview row whose issue_id matches no issue gets NULL, because the
            // subquery returns no row.
            database.execSQL("UPDATE preview_issues SET publication_id = (SELECT issues.publication_id FROM issues WHERE issues.id = preview_issues.issue_id)");
            // Second pass over preview_issues: publication_id is marked NOT NULL only now, after
            // the backfill above has run.
            TableRebuilder previewIssuesPublicationTable = TableRebuilder.Factory.create("preview_issues");
            previewIssuesPublicationTable.notNull("publication_id");
            // migrate
            previewIssuesPublicationTable.migrate(database);
            // The remaining tables only tighten NULL constraints, and none of them depends on data
            // written earlier in this method.
            TableRebuilder propertiesTable = TableRebuilder.Factory.create("properties");
            // update constraints
            propertiesTable.notNull("value");
            propertiesTable.notNull("name");
            // migrate
            propertiesTable.migrate(database);
            TableRebuilder thumbnailsTable = TableRebuilder.Factory.create("thumbnails");
            // update constraints
            thumbnailsTable.notNull("kind");
            thumbnailsTable.notNull("url");
            // migrate
            thumbnailsTable.migrate(database);
            TableRebuilder tocSettingsTable = TableRebuilder.Factory.create("toc_settings");
            // update constraints
            tocSettingsTable.notNull("page_labels_enabled");
            tocSettingsTable.notNull("style");
            // migrate
            tocSettingsTable.migrate(database);
            TableRebuilder categoriesTable = TableRebuilder.Factory.create("categories");
            // update constraints
            categoriesTable.notNull("name");
            categoriesTable.notNull("thumbnail_url");
            // migrate
            categoriesTable.migrate(database);
        } catch (SQLException exception) {
            // Logs the exception with a MigrationErrorMessage, whose invoke() builds the text,
            // then wraps it in an unchecked RuntimeException so the failure still leaves migrate.
            // Exceptions other than SQLException skip this block and propagate unwrapped.
            SchemaMigration.Companion.getLogger().error(exception, new MigrationErrorMessage(exception));
            throw new RuntimeException(exception);
        } finally {
            // Runs on success and on failure, so foreign-key enforcement is restored even if a
            // rebuild threw.
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
