/*
 * Base for the catalog's Room schema migrations, which carry a start and end version and implement
 * migrate. A single shared helper, Companion, holds the SQL the subclasses reuse: createTables
 * issues the CREATE statement for every catalog table, and dropTable builds one DROP statement per
 * table name. A migration that rebuilds from scratch calls dropTable for each table and then
 * createTables, as the 1-to-2 migration does.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.Arrays;
import java.util.Locale;

public abstract class SchemaMigration extends androidx.room.migration.Migration {
    /**
     * Only instance of SchemaHelper, since its constructor is private; subclasses reach the SQL
     * helpers through it.
     */
    public static final SchemaHelper Companion = new SchemaHelper();

    /**
     * Passes the version range to Room's Migration, which Room uses to pick and chain migrations
     * when opening an older database.
     */
    public SchemaMigration(final int startVersion, final int endVersion) {
        super(startVersion, endVersion);
    }

    public static final class SchemaHelper extends mu.KLogging {
        private SchemaHelper() {
        }

        /**
         * Creates ten tables, parents before children: publications, issues, preview_issues,
         * subscriptions, promo_contents, assets, content_bundles, properties, thumbnails,
         * toc_settings. Foreign keys are DEFERRABLE INITIALLY DEFERRED, so when SQLite enforces
         * them, rows may be written in any order inside a transaction and are checked at commit.
         * ON DELETE CASCADE means deleting a publication or issue also removes the rows that point
         * to it. All but promo_contents use IF NOT EXISTS, so this throws if promo_contents
         * already exists.
         */
        public final void createTables(final androidx.sqlite.db.SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS publications\n(\n    id TEXT PRIMARY KEY,\n    sort_index INTEGER,\n    version INTEGER,\n    current_issue_id TEXT,\n    print_subscription_enabled INTEGER,\n    free_consumable INTEGER,\n    free_consumption_days INTEGER,\n    display_description TEXT,\n    display_name TEXT,\n    name TEXT,\n    locale TEXT,\n    thumbnail_url TEXT\n);");
            // external_id and locked match the columns the 2-to-3 and 3-to-4 migrations add with
            // ALTER TABLE.
            database.execSQL("CREATE TABLE IF NOT EXISTS issues\n(\n    id TEXT PRIMARY KEY,\n    external_id TEXT,\n    paid INTEGER,\n    locked INTEGER,\n    publication_id TEXT,\n    sort_index INTEGER,\n    version INTEGER,\n    coming_soon INTEGER,\n    content_length INTEGER,\n    publication_date INTEGER,\n    number_of_pages INTEGER,\n    filtered_by_tags INTEGER,\n    product_id TEXT,\n    display_description TEXT,\n    display_name TEXT,\n    name TEXT,\n    locale TEXT,\n    thumbnail_url TEXT,\n    alias TEXT,\n    forceContentPageShareEnabled INTEGER,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            database.execSQL("CREATE TABLE IF NOT EXISTS preview_issues\n(\n    id TEXT PRIMARY KEY,\n    sort_index INTEGER,\n    version INTEGER,\n    coming_soon INTEGER,\n    content_length INTEGER,\n    publication_date INTEGER,\n    number_of_pages INTEGER,\n    filtered_by_tags INTEGER,\n    product_id TEXT,\n    display_description TEXT,\n    display_name TEXT,\n    name TEXT,\n    locale TEXT,\n    thumbnail_url TEXT,\n    issue_id TEXT,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            database.execSQL("CREATE TABLE IF NOT EXISTS subscriptions\n(\n    id TEXT PRIMARY KEY,\n    unlocks_all_content_during_period INTEGER,\n    hidden INTEGER,\n    sort_index INTEGER,\n    period TEXT,\n    publication_id TEXT,\n    product_id TEXT,\n    display_description TEXT,\n    display_name TEXT,\n    name TEXT,\n    locale TEXT,\n    thumbnail_url TEXT,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            // No IF NOT EXISTS here, unlike every other table, so the caller must make sure
            // promo_contents is absent.
            database.execSQL("CREATE TABLE promo_contents\n(\n    id TEXT PRIMARY KEY,\n    sort_index INTEGER,\n    version INTEGER,\n    coming_soon INTEGER,\n    content_length INTEGER,\n    publication_date INTEGER,\n    number_of_pages INTEGER,\n    filtered_by_tags INTEGER,\n    product_id TEXT,\n    display_description TEXT,\n    display_name TEXT,\n    name TEXT,\n    locale TEXT,\n    thumbnail_url TEXT\n);");
            // The table AssetDaoImpl reads and writes; its id primary key is what delete and
            // update match on.
            database.execSQL("CREATE TABLE IF NOT EXISTS assets\n(\n    id TEXT PRIMARY KEY,\n    version INTEGER,\n    url TEXT,\n    content_length INTEGER,\n    issue_id TEXT,\n    preview_issue_id TEXT,\n    promo_content_id TEXT,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            database.execSQL("CREATE TABLE IF NOT EXISTS content_bundles\n(\n    id TEXT PRIMARY KEY,\n    version INTEGER,\n    url TEXT,\n    content_length INTEGER,\n    issue_id TEXT,\n    preview_issue_id TEXT,\n    promo_content_id TEXT,\n    number_of_pages INTEGER,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            database.execSQL("CREATE TABLE IF NOT EXISTS properties\n(\n    id TEXT PRIMARY KEY,\n    name TEXT,\n    value TEXT,\n    issue_id TEXT,\n    publication_id TEXT,\n    subscription_id TEXT,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (subscription_id) REFERENCES subscriptions(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            database.execSQL("CREATE TABLE IF NOT EXISTS thumbnails\n(\n    id TEXT PRIMARY KEY,\n    kind TEXT,\n    url TEXT,\n    issue_id TEXT,\n    publication_id TEXT,\n    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
            // Keyed by publication_id, so each publication has at most one row of contents
            // settings.
            database.execSQL("CREATE TABLE IF NOT EXISTS toc_settings\n(\n    publication_id TEXT PRIMARY KEY,\n    page_labels_enabled INTEGER,\n    style TEXT,\n    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n);");
        }

        /**
         * Builds the statement text with Locale.ENGLISH; Arrays.copyOf wraps the name into a
         * one-element argument array. For example, dropTable("assets") gives "DROP TABLE IF EXISTS
         * assets", and IF EXISTS means an absent table causes no error.
         */
        public final String dropTable(final String tableName) {
            String sql = String.format(Locale.ENGLISH, "DROP TABLE IF EXISTS %s", Arrays.copyOf(new Object[]{tableName}, 1));
            return sql;
        }
    }
}
