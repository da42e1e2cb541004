/*
 * Defines the Room database for the catalog. It creates, drops, validates and clears eleven
 * tables: publications, issues, preview issues, promo contents, assets, content bundles,
 * properties, subscriptions, thumbnails, toc_settings and categories. It also hands out one lazily
 * built DAO object per accessor. RoomOpenHelper drives the nested delegate: createAllTables runs
 * on a fresh file, onValidateSchema checks an existing or migrated file, dropAllTables handles
 * destructive rebuilds, and onOpen runs on every open. onOpen turns on foreign keys so the ON
 * DELETE CASCADE chains take effect. The invalidation tracker watches the same eleven tables, and
 * clearAllTables empties them in one transaction before compacting the file.
 */
package com.raltalor.purple.android.catalog.db;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies KioskDatabase with its open helper, invalidation tracker, table clearing and eight DAO
 * accessors. The schema rules SQLite enforces (NOT NULL columns, unique indexes, cascading foreign
 * keys) come from the strings in createAllTables. onValidateSchema compares a file against a
 * separate hand-listed copy of the same schema, so any change to one must be made to the other as
 * well, or a freshly created file already fails validation.
 */
public final class KioskDatabase_Impl extends KioskDatabase {
    /**
     * Cached DAO instances, one per accessor below, each null until first requested. volatile lets
     * the unsynchronized first check in an accessor see a fully built instance that another thread
     * published from inside the synchronized block.
     */
    private volatile PublicationDao publicationDao;

    private volatile PropertyDao propertyDao;

    private volatile CategoryDao categoryDao;

    private volatile IssueFinder issueFinder;

    private volatile TocSettingsDao tocSettingsDao;

    private volatile AssetDao assetDao;

    private volatile ContentDao contentDao;

    private volatile IssueDao issueDao;

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The delegate is constructed with schema version 17. The two strings passed after it are
        // the hashes RoomOpenHelper checks against room_master_table on open. The first is the
        // same literal that createAllTables inserts, so the two must change together or an
        // existing file no longer looks like this schema.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // An asset can point at an issue, a preview issue or a promo content through three
                // nullable columns, each with its own foreign key. Deleting any referenced owner
                // row removes the asset through ON DELETE CASCADE, once onOpen has switched
                // foreign keys on. The NOT NULL columns version, url and content_length reject
                // inserts that leave them out.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `assets` (`issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The unique index spans all three owner columns, but SQLite treats NULLs in a
                // unique index as distinct. Uniqueness therefore only applies when all three are
                // non-null. Two assets with issue_id 'A' and both other columns NULL do not
                // conflict, while two rows with the same three non-null values do.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_assets_issue_id_preview_issue_id_promo_content_id` ON `assets` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                // Each owner column also gets its own index, serving lookups by that owner and the
                // child-row search SQLite performs when a referenced parent row is deleted and the
                // cascade must find matching assets.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_issue_id` ON `assets` (`issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_preview_issue_id` ON `assets` (`preview_issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_assets_promo_content_id` ON `assets` (`promo_content_id`)");
                // Issues hang off a publication through the required publication_id. Deleting the
                // publication cascades here, and from here onward to assets, content bundles,
                // preview issues, properties and thumbnails that name the issue. Flag-like columns
                // such as paid, locked and coming_soon are NOT NULL INTEGER columns. tags and
                // categories are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`id` TEXT NOT NULL, `external_id` TEXT, `alias` TEXT, `sort_index` INTEGER NOT NULL, `version` INTEGER NOT NULL, `coming_soon` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_date` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `paid` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `forceContentPageShareEnabled` INTEGER NOT NULL, `content_share_icon_disabled` INTEGER NOT NULL, `tags` TEXT, `categories` TEXT, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Backs the publication_id foreign key, so listing a publication's issues and
                // cascading a publication delete can use an index rather than a scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_issues_publication_id` ON `issues` (`publication_id`)");
                // Same owner columns, foreign keys and index layout as assets, plus a required
                // number_of_pages. The same NULL rule applies to its three-column unique index,
                // which only restricts rows where all three owner columns are set.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `content_bundles` (`number_of_pages` INTEGER NOT NULL, `issue_id` TEXT, `preview_issue_id` TEXT, `promo_content_id` TEXT, `id` TEXT NOT NULL, `version` INTEGER NOT NULL, `url` TEXT NOT NULL, `content_length` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`preview_issue_id`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`promo_content_id`) REFERENCES `promo_contents`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_content_bundles_issue_id_preview_issue_id_promo_content_id` ON `content_bundles` (`issue_id`, `preview_issue_id`, `promo_content_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_issue_id` ON `content_bundles` (`issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_preview_issue_id` ON `content_bundles` (`preview_issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_content_bundles_promo_content_id` ON `content_bundles` (`promo_content_id`)");
                // publication_id is a plain required column here with no foreign key, so only the
                // optional issue_id ties a preview issue into the cascade. Deleting the issue
                // removes the preview, and that delete in turn removes assets and content bundles
                // whose preview_issue_id names it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `display_name` TEXT NOT NULL, `version` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `issue_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issue_id` ON `preview_issues` (`issue_id`)");
                // Promo contents declare no foreign keys, so no cascade ever removes them.
                // Deleting one cascades outward to the assets and content bundles whose
                // promo_content_id points at it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `promo_contents` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `content_length` INTEGER NOT NULL, `number_of_pages` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Name-value rows where name and value are required. Four nullable owner columns
                // link a row to an issue, publication, subscription or category, and deleting any
                // referenced owner deletes the property.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `properties` (`issue_id` TEXT, `publication_id` TEXT, `subscription_id` TEXT, `category_id` TEXT, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`subscription_id`) REFERENCES `subscriptions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique over all four owner columns, but any NULL among them exempts the row from
                // the check. For example, properties that set only publication_id 'P' and leave
                // the other three NULL can repeat freely.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_properties_issue_id_publication_id_subscription_id_category_id` ON `properties` (`issue_id`, `publication_id`, `subscription_id`, `category_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_issue_id` ON `properties` (`issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_publication_id` ON `properties` (`publication_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_subscription_id` ON `properties` (`subscription_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_properties_category_id` ON `properties` (`category_id`)");
                // Root table of the catalog; it references no other table. current_issue_id is a
                // required TEXT column rather than a foreign key, so SQLite does not check that it
                // names a stored issue, and deleting that issue leaves the value untouched.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` TEXT NOT NULL, `sort_index` INTEGER NOT NULL, `current_issue_id` TEXT NOT NULL, `print_subscription_enabled` INTEGER NOT NULL, `free_consumable` INTEGER NOT NULL, `hide_in_native_kiosk` INTEGER NOT NULL, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Each subscription belongs to one publication and cascades away with it. Deleting
                // a subscription in turn removes properties whose subscription_id names it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`id` TEXT NOT NULL, `period` TEXT NOT NULL, `unlocks_all_content_during_period` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `publication_id` TEXT NOT NULL, `product_id` TEXT, `display_description` TEXT NOT NULL, `display_name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_subscriptions_publication_id` ON `subscriptions` (`publication_id`)");
                // A thumbnail can point at an issue, a publication or both, with a required kind
                // and url. The two-column unique index is exempted whenever either column is NULL,
                // so it only restricts rows that set both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `thumbnails` (`id` TEXT NOT NULL, `kind` TEXT NOT NULL, `url` TEXT NOT NULL, `issue_id` TEXT, `publication_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issue_id`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_thumbnails_issue_id_publication_id` ON `thumbnails` (`issue_id`, `publication_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thumbnails_issue_id` ON `thumbnails` (`issue_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_thumbnails_publication_id` ON `thumbnails` (`publication_id`)");
                // publication_id is both the primary key and a cascading foreign key. A
                // publication therefore has at most one toc_settings row, and that row disappears
                // when the publication is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `toc_settings` (`publication_id` TEXT NOT NULL, `page_labels_enabled` INTEGER NOT NULL, `style` TEXT NOT NULL, PRIMARY KEY(`publication_id`), FOREIGN KEY(`publication_id`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Categories link to a parent category through the nullable self-referencing
                // parent_id. Deleting a category cascades down through every descendant, and from
                // each of them to the properties whose category_id names it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `thumbnail_url` TEXT NOT NULL, `parent_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parent_id`) REFERENCES `categories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_parent_id` ON `categories` (`parent_id`)");
                // Bookkeeping table that RoomOpenHelper reads to decide whether an existing file
                // was built from this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row on every run, so the stored hash ends up
                // equal to the first hash given to RoomOpenHelper even if an older row existed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ebaa22cf103d779d61f654bb7cc5d118')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `assets`");
                _db.execSQL("DROP TABLE IF EXISTS `issues`");
                _db.execSQL("DROP TABLE IF EXISTS `content_bundles`");
                _db.execSQL("DROP TABLE IF EXISTS `preview_issues`");
                _db.execSQL("DROP TABLE IF EXISTS `promo_contents`");
                _db.execSQL("DROP TABLE IF EXISTS `properties`");
                _db.execSQL("DROP TABLE IF EXISTS `publications`");
                _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                _db.execSQL("DROP TABLE IF EXISTS `thumbnails`");
                _db.execSQL("DROP TABLE IF EXISTS `toc_settings`");
                _db.execSQL("DROP TABLE IF EXISTS `categories`");
                // mCallbacks may be null, hence the guard. The list size is read once before
                // looping, and callbacks are invoked in list order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection so it can later report
                // changes to the tables listed in createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Keyed by column name. The initial capacity of seven matches the columns added;
                // it sizes the map but does not limit it.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAssets = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                // Column arguments are name, declared type, whether NOT NULL, primary-key position
                // (0 for non-key columns) and default value. The nullable owner columns pass
                // false, matching the CREATE statement.
                _columnsAssets.put("issue_id", new androidx.room.util.TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                _columnsAssets.put("preview_issue_id", new androidx.room.util.TableInfo.Column("preview_issue_id", "TEXT", false, 0, null, 1));
                _columnsAssets.put("promo_content_id", new androidx.room.util.TableInfo.Column("promo_content_id", "TEXT", false, 0, null, 1));
                // Position 1 marks id as the first and only primary-key column of assets.
                _columnsAssets.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAssets.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsAssets.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsAssets.put("content_length", new androidx.room.util.TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
                // Each expected ForeignKey gives the referenced table, the ON DELETE and ON UPDATE
                // actions, the local columns and the referenced columns, mirroring the clauses in
                // createAllTables.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAssets = new HashSet<androidx.room.util.TableInfo.ForeignKey>(3);
                _foreignKeysAssets.add(new androidx.room.util.TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new androidx.room.util.TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                _foreignKeysAssets.add(new androidx.room.util.TableInfo.ForeignKey("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesAssets = new HashSet<androidx.room.util.TableInfo.Index>(4);
                // Each index entry carries the index name, whether it is unique and its ordered
                // column list. Renaming an index or reordering its columns in createAllTables
                // without updating this set makes validation fail.
                _indicesAssets.add(new androidx.room.util.TableInfo.Index("index_assets_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id")));
                _indicesAssets.add(new androidx.room.util.TableInfo.Index("index_assets_issue_id", false, Arrays.asList("issue_id")));
                _indicesAssets.add(new androidx.room.util.TableInfo.Index("index_assets_preview_issue_id", false, Arrays.asList("preview_issue_id")));
                _indicesAssets.add(new androidx.room.util.TableInfo.Index("index_assets_promo_content_id", false, Arrays.asList("promo_content_id")));
                final androidx.room.util.TableInfo _infoAssets = new androidx.room.util.TableInfo("assets", _columnsAssets, _foreignKeysAssets, _indicesAssets);
                // Reads what the file actually holds for this table; a table that does not exist
                // yields no columns, so the comparison below fails.
                final androidx.room.util.TableInfo _existingAssets = androidx.room.util.TableInfo.read(_db, "assets");
                // Equality covers the table name, columns, foreign keys and indexes, so one
                // differing detail, such as a column's nullability, is enough to reject the file.
                if (!_infoAssets.equals(_existingAssets)) {
                    // The message names the table and its entity class, then prints the expected
                    // and found descriptions one after the other so the difference can be read off
                    // directly.
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "assets(com.raltalor.purple.android.kiosk.purple.model.database.Asset).\n"
                            + " Expected:\n" + _infoAssets + "\n"
                            + " Found:\n" + _existingAssets);
                }
                // Same check for issues: twenty columns, one cascading key to publications and the
                // publication_id index.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsIssues = new HashMap<String, androidx.room.util.TableInfo.Column>(20);
                _columnsIssues.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsIssues.put("external_id", new androidx.room.util.TableInfo.Column("external_id", "TEXT", false, 0, null, 1));
                _columnsIssues.put("alias", new androidx.room.util.TableInfo.Column("alias", "TEXT", false, 0, null, 1));
                _columnsIssues.put("sort_index", new androidx.room.util.TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("coming_soon", new androidx.room.util.TableInfo.Column("coming_soon", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("content_length", new androidx.room.util.TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("publication_date", new androidx.room.util.TableInfo.Column("publication_date", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("number_of_pages", new androidx.room.util.TableInfo.Column("number_of_pages", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("paid", new androidx.room.util.TableInfo.Column("paid", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("locked", new androidx.room.util.TableInfo.Column("locked", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("forceContentPageShareEnabled", new androidx.room.util.TableInfo.Column("forceContentPageShareEnabled", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("content_share_icon_disabled", new androidx.room.util.TableInfo.Column("content_share_icon_disabled", "INTEGER", true, 0, null, 1));
                _columnsIssues.put("tags", new androidx.room.util.TableInfo.Column("tags", "TEXT", false, 0, null, 1));
                _columnsIssues.put("categories", new androidx.room.util.TableInfo.Column("categories", "TEXT", false, 0, null, 1));
                _columnsIssues.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", true, 0, null, 1));
                _columnsIssues.put("product_id", new androidx.room.util.TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsIssues.put("display_description", new androidx.room.util.TableInfo.Column("display_description", "TEXT", true, 0, null, 1));
                _columnsIssues.put("display_name", new androidx.room.util.TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                _columnsIssues.put("thumbnail_url", new androidx.room.util.TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysIssues = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysIssues.add(new androidx.room.util.TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesIssues = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesIssues.add(new androidx.room.util.TableInfo.Index("index_issues_publication_id", false, Arrays.asList("publication_id")));
                final androidx.room.util.TableInfo _infoIssues = new androidx.room.util.TableInfo("issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
                final androidx.room.util.TableInfo _existingIssues = androidx.room.util.TableInfo.read(_db, "issues");
                if (!_infoIssues.equals(_existingIssues)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "issues(com.raltalor.purple.android.kiosk.purple.model.database.Issue).\n"
                            + " Expected:\n" + _infoIssues + "\n"
                            + " Found:\n" + _existingIssues);
                }
                // Content bundles repeat the asset layout with number_of_pages added: eight
                // columns, three owner keys and four indexes, one of them unique.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsContentBundles = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
                _columnsContentBundles.put("number_of_pages", new androidx.room.util.TableInfo.Column("number_of_pages", "INTEGER", true, 0, null, 1));
                _columnsContentBundles.put("issue_id", new androidx.room.util.TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                _columnsContentBundles.put("preview_issue_id", new androidx.room.util.TableInfo.Column("preview_issue_id", "TEXT", false, 0, null, 1));
                _columnsContentBundles.put("promo_content_id", new androidx.room.util.TableInfo.Column("promo_content_id", "TEXT", false, 0, null, 1));
                _columnsContentBundles.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsContentBundles.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsContentBundles.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsContentBundles.put("content_length", new androidx.room.util.TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysContentBundles = new HashSet<androidx.room.util.TableInfo.ForeignKey>(3);
                _foreignKeysContentBundles.add(new androidx.room.util.TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysContentBundles.add(new androidx.room.util.TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList("preview_issue_id"), Arrays.asList("id")));
                _foreignKeysContentBundles.add(new androidx.room.util.TableInfo.ForeignKey("promo_contents", "CASCADE", "NO ACTION", Arrays.asList("promo_content_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesContentBundles = new HashSet<androidx.room.util.TableInfo.Index>(4);
                _indicesContentBundles.add(new androidx.room.util.TableInfo.Index("index_content_bundles_issue_id_preview_issue_id_promo_content_id", true, Arrays.asList("issue_id", "preview_issue_id", "promo_content_id")));
                _indicesContentBundles.add(new androidx.room.util.TableInfo.Index("index_content_bundles_issue_id", false, Arrays.asList("issue_id")));
                _indicesContentBundles.add(new androidx.room.util.TableInfo.Index("index_content_bundles_preview_issue_id", false, Arrays.asList("preview_issue_id")));
                _indicesContentBundles.add(new androidx.room.util.TableInfo.Index("index_content_bundles_promo_content_id", false, Arrays.asList("promo_content_id")));
                final androidx.room.util.TableInfo _infoContentBundles = new androidx.room.util.TableInfo("content_bundles", _columnsContentBundles, _foreignKeysContentBundles, _indicesContentBundles);
                final androidx.room.util.TableInfo _existingContentBundles = androidx.room.util.TableInfo.read(_db, "content_bundles");
                if (!_infoContentBundles.equals(_existingContentBundles)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "content_bundles(com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle).\n"
                            + " Expected:\n" + _infoContentBundles + "\n"
                            + " Found:\n" + _existingContentBundles);
                }
                // Preview issues expect seven columns but only the issue_id key and its index;
                // publication_id is checked as a required column, not as a key.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPreviewIssues = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                _columnsPreviewIssues.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPreviewIssues.put("display_name", new androidx.room.util.TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                _columnsPreviewIssues.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsPreviewIssues.put("number_of_pages", new androidx.room.util.TableInfo.Column("number_of_pages", "INTEGER", true, 0, null, 1));
                _columnsPreviewIssues.put("content_length", new androidx.room.util.TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
                _columnsPreviewIssues.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", true, 0, null, 1));
                _columnsPreviewIssues.put("issue_id", new androidx.room.util.TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPreviewIssues = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysPreviewIssues.add(new androidx.room.util.TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPreviewIssues = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesPreviewIssues.add(new androidx.room.util.TableInfo.Index("index_preview_issues_issue_id", false, Arrays.asList("issue_id")));
                final androidx.room.util.TableInfo _infoPreviewIssues = new androidx.room.util.TableInfo("preview_issues", _columnsPreviewIssues, _foreignKeysPreviewIssues, _indicesPreviewIssues);
                final androidx.room.util.TableInfo _existingPreviewIssues = androidx.room.util.TableInfo.read(_db, "preview_issues");
                if (!_infoPreviewIssues.equals(_existingPreviewIssues)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "preview_issues(com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue).\n"
                            + " Expected:\n" + _infoPreviewIssues + "\n"
                            + " Found:\n" + _existingPreviewIssues);
                }
                // Promo contents expect four columns and empty key and index sets, so an extra
                // foreign key or named index in the file would make the sets differ and fail
                // validation.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPromoContents = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsPromoContents.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPromoContents.put("version", new androidx.room.util.TableInfo.Column("version", "INTEGER", true, 0, null, 1));
                _columnsPromoContents.put("content_length", new androidx.room.util.TableInfo.Column("content_length", "INTEGER", true, 0, null, 1));
                _columnsPromoContents.put("number_of_pages", new androidx.room.util.TableInfo.Column("number_of_pages", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPromoContents = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPromoContents = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPromoContents = new androidx.room.util.TableInfo("promo_contents", _columnsPromoContents, _foreignKeysPromoContents, _indicesPromoContents);
                final androidx.room.util.TableInfo _existingPromoContents = androidx.room.util.TableInfo.read(_db, "promo_contents");
                if (!_infoPromoContents.equals(_existingPromoContents)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "promo_contents(com.raltalor.purple.android.kiosk.purple.model.database.PromoContent).\n"
                            + " Expected:\n" + _infoPromoContents + "\n"
                            + " Found:\n" + _existingPromoContents);
                }
                // Properties expect seven columns, four cascading keys and five indexes, including
                // the unique four-column one.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsProperties = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
                _columnsProperties.put("issue_id", new androidx.room.util.TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                _columnsProperties.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", false, 0, null, 1));
                _columnsProperties.put("subscription_id", new androidx.room.util.TableInfo.Column("subscription_id", "TEXT", false, 0, null, 1));
                _columnsProperties.put("category_id", new androidx.room.util.TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
                _columnsProperties.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsProperties.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProperties.put("value", new androidx.room.util.TableInfo.Column("value", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysProperties = new HashSet<androidx.room.util.TableInfo.ForeignKey>(4);
                _foreignKeysProperties.add(new androidx.room.util.TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysProperties.add(new androidx.room.util.TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                _foreignKeysProperties.add(new androidx.room.util.TableInfo.ForeignKey("subscriptions", "CASCADE", "NO ACTION", Arrays.asList("subscription_id"), Arrays.asList("id")));
                _foreignKeysProperties.add(new androidx.room.util.TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", Arrays.asList("category_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesProperties = new HashSet<androidx.room.util.TableInfo.Index>(5);
                _indicesProperties.add(new androidx.room.util.TableInfo.Index("index_properties_issue_id_publication_id_subscription_id_category_id", true, Arrays.asList("issue_id", "publication_id", "subscription_id", "category_id")));
                _indicesProperties.add(new androidx.room.util.TableInfo.Index("index_properties_issue_id", false, Arrays.asList("issue_id")));
                _indicesProperties.add(new androidx.room.util.TableInfo.Index("index_properties_publication_id", false, Arrays.asList("publication_id")));
                _indicesProperties.add(new androidx.room.util.TableInfo.Index("index_properties_subscription_id", false, Arrays.asList("subscription_id")));
                _indicesProperties.add(new androidx.room.util.TableInfo.Index("index_properties_category_id", false, Arrays.asList("category_id")));
                final androidx.room.util.TableInfo _infoProperties = new androidx.room.util.TableInfo("properties", _columnsProperties, _foreignKeysProperties, _indicesProperties);
                final androidx.room.util.TableInfo _existingProperties = androidx.room.util.TableInfo.read(_db, "properties");
                if (!_infoProperties.equals(_existingProperties)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "properties(com.raltalor.purple.android.kiosk.purple.model.database.Property).\n"
                            + " Expected:\n" + _infoProperties + "\n"
                            + " Found:\n" + _existingProperties);
                }
                // Publications expect nine columns and no keys or indexes, matching a table that
                // only ever appears as a reference target.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPublications = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
                _columnsPublications.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsPublications.put("sort_index", new androidx.room.util.TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                _columnsPublications.put("current_issue_id", new androidx.room.util.TableInfo.Column("current_issue_id", "TEXT", true, 0, null, 1));
                _columnsPublications.put("print_subscription_enabled", new androidx.room.util.TableInfo.Column("print_subscription_enabled", "INTEGER", true, 0, null, 1));
                _columnsPublications.put("free_consumable", new androidx.room.util.TableInfo.Column("free_consumable", "INTEGER", true, 0, null, 1));
                _columnsPublications.put("hide_in_native_kiosk", new androidx.room.util.TableInfo.Column("hide_in_native_kiosk", "INTEGER", true, 0, null, 1));
                _columnsPublications.put("display_description", new androidx.room.util.TableInfo.Column("display_description", "TEXT", true, 0, null, 1));
                _columnsPublications.put("display_name", new androidx.room.util.TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                _columnsPublications.put("thumbnail_url", new androidx.room.util.TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysPublications = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesPublications = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoPublications = new androidx.room.util.TableInfo("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
                final androidx.room.util.TableInfo _existingPublications = androidx.room.util.TableInfo.read(_db, "publications");
                if (!_infoPublications.equals(_existingPublications)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "publications(com.raltalor.purple.android.kiosk.purple.model.database.Publication).\n"
                            + " Expected:\n" + _infoPublications + "\n"
                            + " Found:\n" + _existingPublications);
                }
                // Subscriptions expect ten columns, with one key to publications and its index.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSubscriptions = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
                _columnsSubscriptions.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsSubscriptions.put("period", new androidx.room.util.TableInfo.Column("period", "TEXT", true, 0, null, 1));
                _columnsSubscriptions.put("unlocks_all_content_during_period", new androidx.room.util.TableInfo.Column("unlocks_all_content_during_period", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("sort_index", new androidx.room.util.TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("hidden", new androidx.room.util.TableInfo.Column("hidden", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", true, 0, null, 1));
                _columnsSubscriptions.put("product_id", new androidx.room.util.TableInfo.Column("product_id", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("display_description", new androidx.room.util.TableInfo.Column("display_description", "TEXT", true, 0, null, 1));
                _columnsSubscriptions.put("display_name", new androidx.room.util.TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
                _columnsSubscriptions.put("thumbnail_url", new androidx.room.util.TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysSubscriptions.add(new androidx.room.util.TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSubscriptions = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesSubscriptions.add(new androidx.room.util.TableInfo.Index("index_subscriptions_publication_id", false, Arrays.asList("publication_id")));
                final androidx.room.util.TableInfo _infoSubscriptions = new androidx.room.util.TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                final androidx.room.util.TableInfo _existingSubscriptions = androidx.room.util.TableInfo.read(_db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "subscriptions(com.raltalor.purple.android.kiosk.purple.model.database.Subscription).\n"
                            + " Expected:\n" + _infoSubscriptions + "\n"
                            + " Found:\n" + _existingSubscriptions);
                }
                // Thumbnails expect five columns, two cascading keys and three indexes, one of
                // them the unique pair.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsThumbnails = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsThumbnails.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsThumbnails.put("kind", new androidx.room.util.TableInfo.Column("kind", "TEXT", true, 0, null, 1));
                _columnsThumbnails.put("url", new androidx.room.util.TableInfo.Column("url", "TEXT", true, 0, null, 1));
                _columnsThumbnails.put("issue_id", new androidx.room.util.TableInfo.Column("issue_id", "TEXT", false, 0, null, 1));
                _columnsThumbnails.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysThumbnails = new HashSet<androidx.room.util.TableInfo.ForeignKey>(2);
                _foreignKeysThumbnails.add(new androidx.room.util.TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList("issue_id"), Arrays.asList("id")));
                _foreignKeysThumbnails.add(new androidx.room.util.TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesThumbnails = new HashSet<androidx.room.util.TableInfo.Index>(3);
                _indicesThumbnails.add(new androidx.room.util.TableInfo.Index("index_thumbnails_issue_id_publication_id", true, Arrays.asList("issue_id", "publication_id")));
                _indicesThumbnails.add(new androidx.room.util.TableInfo.Index("index_thumbnails_issue_id", false, Arrays.asList("issue_id")));
                _indicesThumbnails.add(new androidx.room.util.TableInfo.Index("index_thumbnails_publication_id", false, Arrays.asList("publication_id")));
                final androidx.room.util.TableInfo _infoThumbnails = new androidx.room.util.TableInfo("thumbnails", _columnsThumbnails, _foreignKeysThumbnails, _indicesThumbnails);
                final androidx.room.util.TableInfo _existingThumbnails = androidx.room.util.TableInfo.read(_db, "thumbnails");
                if (!_infoThumbnails.equals(_existingThumbnails)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "thumbnails(com.raltalor.purple.android.kiosk.purple.model.database.Thumbnail).\n"
                            + " Expected:\n" + _infoThumbnails + "\n"
                            + " Found:\n" + _existingThumbnails);
                }
                // toc_settings expects publication_id at primary-key position 1, a key to
                // publications, and no named index.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTocSettings = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsTocSettings.put("publication_id", new androidx.room.util.TableInfo.Column("publication_id", "TEXT", true, 1, null, 1));
                _columnsTocSettings.put("page_labels_enabled", new androidx.room.util.TableInfo.Column("page_labels_enabled", "INTEGER", true, 0, null, 1));
                _columnsTocSettings.put("style", new androidx.room.util.TableInfo.Column("style", "TEXT", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysTocSettings = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysTocSettings.add(new androidx.room.util.TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList("publication_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesTocSettings = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoTocSettings = new androidx.room.util.TableInfo("toc_settings", _columnsTocSettings, _foreignKeysTocSettings, _indicesTocSettings);
                final androidx.room.util.TableInfo _existingTocSettings = androidx.room.util.TableInfo.read(_db, "toc_settings");
                if (!_infoTocSettings.equals(_existingTocSettings)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "toc_settings(com.raltalor.purple.android.kiosk.purple.model.database.TocSettings).\n"
                            + " Expected:\n" + _infoTocSettings + "\n"
                            + " Found:\n" + _existingTocSettings);
                }
                // Categories expect the self-referencing parent_id key and its index.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCategories = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsCategories.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsCategories.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCategories.put("thumbnail_url", new androidx.room.util.TableInfo.Column("thumbnail_url", "TEXT", true, 0, null, 1));
                _columnsCategories.put("parent_id", new androidx.room.util.TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<androidx.room.util.TableInfo.ForeignKey>(1);
                _foreignKeysCategories.add(new androidx.room.util.TableInfo.ForeignKey("categories", "CASCADE", "NO ACTION", Arrays.asList("parent_id"), Arrays.asList("id")));
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCategories = new HashSet<androidx.room.util.TableInfo.Index>(1);
                _indicesCategories.add(new androidx.room.util.TableInfo.Index("index_categories_parent_id", false, Arrays.asList("parent_id")));
                final androidx.room.util.TableInfo _infoCategories = new androidx.room.util.TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
                final androidx.room.util.TableInfo _existingCategories = androidx.room.util.TableInfo.read(_db, "categories");
                if (!_infoCategories.equals(_existingCategories)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "categories(com.raltalor.purple.android.kiosk.purple.model.database.Category).\n"
                            + " Expected:\n" + _infoCategories + "\n"
                            + " Found:\n" + _existingCategories);
                }
                // Reached only when every one of the eleven tables matched.
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }

            // Left empty: nothing has to be restored after a migration.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {}
        }, "ebaa22cf103d779d61f654bb7cc5d118", "988e8c0d5ba18cf698885da274bb1d87");
        // The helper configuration carries the context, the file name from configuration and the
        // RoomOpenHelper callback; nothing else is set here.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        // configuration.sqliteOpenHelperFactory decides which SQLite implementation backs the
        // helper. The file is opened through it later, and that is when the delegate callbacks
        // fire.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // The schema has no shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Must list every table created above; a table left out here could change without any
        // observer being notified.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "assets", "issues", "content_bundles", "preview_issues", "promo_contents", "properties", "publications", "subscriptions", "thumbnails", "toc_settings", "categories");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this runs on the main thread, unless main-thread queries were
        // allowed for this database.
        super.assertNotMainThread();
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction, so either every table is emptied or, if a
            // statement throws, none are.
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, deleting parent rows also cascades into child tables, so a
            // later DELETE in this list may find fewer rows or none; the end state is the same.
            _db.execSQL("DELETE FROM `assets`");
            _db.execSQL("DELETE FROM `issues`");
            _db.execSQL("DELETE FROM `content_bundles`");
            _db.execSQL("DELETE FROM `preview_issues`");
            _db.execSQL("DELETE FROM `promo_contents`");
            _db.execSQL("DELETE FROM `properties`");
            _db.execSQL("DELETE FROM `publications`");
            _db.execSQL("DELETE FROM `subscriptions`");
            _db.execSQL("DELETE FROM `thumbnails`");
            _db.execSQL("DELETE FROM `toc_settings`");
            _db.execSQL("DELETE FROM `categories`");
            // Marks the transaction for commit. If any DELETE throws, this is skipped and
            // endTransaction rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded, committing or rolling back accordingly.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When an enclosing transaction is still
            // open, the compaction is skipped and only the deletions take effect.
            if (!_db.inTransaction()) {
                // Rebuilds the file to give back the space freed by the deletes.
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AssetDao assetDao() {
        // Fast path: once the field is set, the volatile read returns the instance without taking
        // the lock.
        if (assetDao != null) {
            return assetDao;
        } else {
            // All eight accessors lock on this same object, so first calls to different accessors
            // briefly wait on each other.
            synchronized(this) {
                // Re-checked under the lock so two threads that both missed on the fast path do
                // not build two instances.
                if(assetDao == null) {
                    assetDao = new AssetDaoImpl(this);
                }
                return assetDao;
            }
        }
    }

    @Override
    public CategoryDao categoryDao() {
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                if(categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);
                }
                return categoryDao;
            }
        }
    }

    @Override
    public ContentDao contentDao() {
        if (contentDao != null) {
            return contentDao;
        } else {
            synchronized(this) {
                if(contentDao == null) {
                    contentDao = new ContentBundleDaoImpl(this);
                }
                return contentDao;
            }
        }
    }

    @Override
    public IssueFinder issueFinder() {
        if (issueFinder != null) {
            return issueFinder;
        } else {
            synchronized(this) {
                if(issueFinder == null) {
                    issueFinder = new IssueDaoImpl(this);
                }
                return issueFinder;
            }
        }
    }

    @Override
    public IssueDao issueDao() {
        if (issueDao != null) {
            return issueDao;
        } else {
            synchronized(this) {
                if(issueDao == null) {
                    issueDao = new PreviewIssueDaoImpl(this);
                }
                return issueDao;
            }
        }
    }

    @Override
    public PropertyDao propertyDao() {
        if (propertyDao != null) {
            return propertyDao;
        } else {
            synchronized(this) {
                if(propertyDao == null) {
                    propertyDao = new PropertyDaoImpl(this);
                }
                return propertyDao;
            }
        }
    }

    @Override
    public PublicationDao publicationDao() {
        if (publicationDao != null) {
            return publicationDao;
        } else {
            synchronized(this) {
                if(publicationDao == null) {
                    publicationDao = new PublicationRoomDao(this);
                }
                return publicationDao;
            }
        }
    }

    @Override
    public TocSettingsDao tocSettingsDao() {
        if (tocSettingsDao != null) {
            return tocSettingsDao;
        } else {
            synchronized(this) {
                if(tocSettingsDao == null) {
                    tocSettingsDao = new TocSettingsRoomDao(this);
                }
                return tocSettingsDao;
            }
        }
    }
}
