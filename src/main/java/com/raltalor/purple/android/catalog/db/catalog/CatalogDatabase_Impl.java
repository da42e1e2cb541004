/*
 * Concrete Room database for the catalog, holding four tables linked by cascading foreign keys:
 * issues reference publications, preview_issues reference issues and publications, and
 * issue_contents reference issues and preview_issues. createOpenHelper hands Room a delegate that
 * creates, drops, opens and validates this schema, and the identity hash it writes into
 * room_master_table matches the one given to RoomOpenHelper. The invalidation tracker watches the
 * same four table names. clearAllTables empties every table in one transaction, and each DAO
 * getter lazily creates one shared DAO per database, using double-checked locking on this.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CatalogDatabase_Impl extends CatalogDatabase {
    /**
     * Each DAO field starts null and is set at most once by its getter; volatile lets the getter's
     * unlocked first read see a fully constructed DAO that another thread published.
     */
    private volatile CatalogIssueContentDao issueContentDao;

    private volatile IssueDao issueDao;

    private volatile PreviewIssueDao previewIssueDao;

    private volatile CatalogPublicationDao publicationDao;

    /**
     * There are no shadow tables or views, so both maps are empty; the table names passed here
     * must match those in createAllTables, or changes to a table would not reach observers.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] { "publications", "issues", "preview_issues", "issue_contents" });
    }

    /**
     * Wraps the schema delegate in a RoomOpenHelper and returns a SupportSQLiteOpenHelper that the
     * configured factory builds from the app context, the database name and that callback. The
     * delegate is built with schema version 2. Of the two strings after it, the first is the
     * identity hash, which must equal the value inserted into room_master_table, and the second is
     * the legacy hash.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            	// Parent tables are created before the tables that reference them, and IF NOT
            	// EXISTS lets these statements run against a file that already has some of the
            	// tables.
            	@Override
            	public void createAllTables(SupportSQLiteDatabase _db) {
			_db.execSQL("CREATE TABLE IF NOT EXISTS `publications` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `tocPageLabelsEnabled` INTEGER NOT NULL, `tocStyle` TEXT NOT NULL, `properties` TEXT NOT NULL, PRIMARY KEY(`id`))");
			_db.execSQL("CREATE TABLE IF NOT EXISTS `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
			_db.execSQL("CREATE INDEX IF NOT EXISTS `index_issues_publicationId` ON `issues` (`publicationId`)");
			// Deleting a publication cascades down the chain: its issues go, which removes their
			// preview_issues and issue_contents, and preview_issues that point at the publication
			// directly go as well. This only happens while foreign keys are enabled, which onOpen
			// turns on for each connection.
			_db.execSQL("CREATE TABLE IF NOT EXISTS `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`publicationId`) REFERENCES `publications`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
			_db.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_issueId` ON `preview_issues` (`issueId`)");
			_db.execSQL("CREATE INDEX IF NOT EXISTS `index_preview_issues_publicationId` ON `preview_issues` (`publicationId`)");
			// issueId and previewIssueId are both nullable, so the schema lets a content row hang
			// off an issue, a preview issue or both; deleting a parent it references deletes the
			// row.
			_db.execSQL("CREATE TABLE IF NOT EXISTS `issue_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `issueId` TEXT, `previewIssueId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`previewIssueId`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
			_db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_contents_issueId` ON `issue_contents` (`issueId`)");
			_db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_contents_previewIssueId` ON `issue_contents` (`previewIssueId`)");
			_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
			// Row 42 holds the identity hash that is checked on open; this literal must equal the
			// first hash string passed to RoomOpenHelper below, or Room treats the schema as
			// changed.
			_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '16853428d6a8a4af776f00b12e188e75')");
        }

		// Drops all four tables, then tells each registered callback that a destructive migration
		// happened; nothing is recreated here.
		@Override
		public void dropAllTables(SupportSQLiteDatabase _db) {
			_db.execSQL("DROP TABLE IF EXISTS `publications`");
			_db.execSQL("DROP TABLE IF EXISTS `issues`");
			_db.execSQL("DROP TABLE IF EXISTS `preview_issues`");
			_db.execSQL("DROP TABLE IF EXISTS `issue_contents`");
            // mCallbacks is null when no callbacks were registered, so the loop is skipped rather
            // than failing.
            if (CatalogDatabase_Impl.this.mCallbacks != null) {
                int _size = CatalogDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0;_i < _size; _i++) {
                    ((RoomDatabase.Callback)CatalogDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                }
            }
        }

        // Only forwards creation to the registered callbacks; the schema itself comes from
        // createAllTables.
        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
            if (CatalogDatabase_Impl.this.mCallbacks != null) {
                int _size = CatalogDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0;_i < _size; _i++) {
                    ((RoomDatabase.Callback)CatalogDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                }
            }
        }

		@Override
		public void onOpen(SupportSQLiteDatabase _db) {
            CatalogDatabase_Impl.this.mDatabase = _db;
			_db.execSQL("PRAGMA foreign_keys = ON");
            CatalogDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (CatalogDatabase_Impl.this.mCallbacks != null) {
                int _size = CatalogDatabase_Impl.this.mCallbacks.size();
                for (int _i = 0;_i < _size; _i++) {
                    ((RoomDatabase.Callback)CatalogDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                }
            }
        }

		// Drops FTS sync triggers before migrations run; none of the four tables here is an FTS
		// table.
		@Override
		public void onPreMigrate(SupportSQLiteDatabase _db) {
			DBUtil.dropFtsSyncTriggers(_db);
        }

		@Override
		public void onPostMigrate(SupportSQLiteDatabase _db) {
        }

		// Compares each table's expected shape with what TableInfo.read finds in the file, in the
		// order publications, issues, preview_issues, issue_contents. At the first mismatch it
		// returns a failure naming the entity, with the expected and found descriptions; success
		// comes only when all four match. The Column arguments are name, type, not-null flag,
		// primary-key position, default value and origin, so id has position 1 and every other
		// column 0.
		@Override
		public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            HashMap<String, TableInfo.Column> _columnsPublications = new HashMap<String, TableInfo.Column>(6);
            _columnsPublications.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsPublications.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            _columnsPublications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsPublications.put("tocPageLabelsEnabled", new TableInfo.Column("tocPageLabelsEnabled", "INTEGER", true, 0, null, 1));
            _columnsPublications.put("tocStyle", new TableInfo.Column("tocStyle", "TEXT", true, 0, null, 1));
            _columnsPublications.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysPublications = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesPublications = new HashSet<TableInfo.Index>(0);
            TableInfo _infoPublications = new TableInfo("publications", _columnsPublications, _foreignKeysPublications, _indicesPublications);
            TableInfo _existingPublications = TableInfo.read(_db, "publications");
            if (!_infoPublications.equals(_existingPublications))
                return new RoomOpenHelper.ValidationResult(false, "publications(com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationEntity).\n Expected:\n" + _infoPublications + "\n Found:\n" + _existingPublications);
            HashMap<String, TableInfo.Column> _columnsIssues = new HashMap<String, TableInfo.Column>(15);
            _columnsIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            // alias, externalId and productId are the only nullable issues columns; these false
            // flags must match the columns declared without NOT NULL in createAllTables.
            _columnsIssues.put("alias", new TableInfo.Column("alias", "TEXT", false, 0, null, 1));
            _columnsIssues.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
            _columnsIssues.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("publicationDate", new TableInfo.Column("publicationDate", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, 1));
            _columnsIssues.put("isPurchasable", new TableInfo.Column("isPurchasable", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("isPurchased", new TableInfo.Column("isPurchased", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("purchasedBy", new TableInfo.Column("purchasedBy", "TEXT", true, 0, null, 1));
            _columnsIssues.put("isComingSoon", new TableInfo.Column("isComingSoon", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("deleteOnLogout", new TableInfo.Column("deleteOnLogout", "INTEGER", true, 0, null, 1));
            _columnsIssues.put("properties", new TableInfo.Column("properties", "TEXT", true, 0, null, 1));
            _columnsIssues.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysIssues = new HashSet<TableInfo.ForeignKey>(1);
            // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action,
            // the local columns and the referenced columns, mirroring publicationId REFERENCES
            // publications(id) ON DELETE CASCADE.
            _foreignKeysIssues.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "publicationId" }), Arrays.asList(new String[] { "id" })));
            HashSet<TableInfo.Index> _indicesIssues = new HashSet<TableInfo.Index>(1);
            // The Index arguments are name, unique flag and columns; none of these indexes is
            // unique.
            _indicesIssues.add(new TableInfo.Index("index_issues_publicationId", false, Arrays.asList(new String[] { "publicationId" })));
            TableInfo _infoIssues = new TableInfo("issues", _columnsIssues, _foreignKeysIssues, _indicesIssues);
            TableInfo _existingIssues = TableInfo.read(_db, "issues");
            if (!_infoIssues.equals(_existingIssues))
                return new RoomOpenHelper.ValidationResult(false, "issues(com.raltalor.purple.android.catalog.db.catalog.CatalogIssueEntity).\n Expected:\n" + _infoIssues + "\n Found:\n" + _existingIssues);
            HashMap<String, TableInfo.Column> _columnsPreviewIssues = new HashMap<String, TableInfo.Column>(5);
            _columnsPreviewIssues.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsPreviewIssues.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
            _columnsPreviewIssues.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, 1));
            _columnsPreviewIssues.put("issueId", new TableInfo.Column("issueId", "TEXT", true, 0, null, 1));
            _columnsPreviewIssues.put("publicationId", new TableInfo.Column("publicationId", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysPreviewIssues = new HashSet<TableInfo.ForeignKey>(2);
            _foreignKeysPreviewIssues.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "issueId" }), Arrays.asList(new String[] { "id" })));
            _foreignKeysPreviewIssues.add(new TableInfo.ForeignKey("publications", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "publicationId" }), Arrays.asList(new String[] { "id" })));
            HashSet<TableInfo.Index> _indicesPreviewIssues = new HashSet<TableInfo.Index>(2);
            _indicesPreviewIssues.add(new TableInfo.Index("index_preview_issues_issueId", false, Arrays.asList(new String[] { "issueId" })));
            _indicesPreviewIssues.add(new TableInfo.Index("index_preview_issues_publicationId", false, Arrays.asList(new String[] { "publicationId" })));
            TableInfo _infoPreviewIssues = new TableInfo("preview_issues", _columnsPreviewIssues, _foreignKeysPreviewIssues, _indicesPreviewIssues);
            TableInfo _existingPreviewIssues = TableInfo.read(_db, "preview_issues");
            if (!_infoPreviewIssues.equals(_existingPreviewIssues))
                return new RoomOpenHelper.ValidationResult(false, "preview_issues(com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssueEntity).\n Expected:\n" + _infoPreviewIssues + "\n Found:\n" + _existingPreviewIssues);
            HashMap<String, TableInfo.Column> _columnsIssueContents = new HashMap<String, TableInfo.Column>(6);
            _columnsIssueContents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsIssueContents.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            _columnsIssueContents.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, 1));
            _columnsIssueContents.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsIssueContents.put("issueId", new TableInfo.Column("issueId", "TEXT", false, 0, null, 1));
            _columnsIssueContents.put("previewIssueId", new TableInfo.Column("previewIssueId", "TEXT", false, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysIssueContents = new HashSet<TableInfo.ForeignKey>(2);
            _foreignKeysIssueContents.add(new TableInfo.ForeignKey("issues", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "issueId" }), Arrays.asList(new String[] { "id" })));
            _foreignKeysIssueContents.add(new TableInfo.ForeignKey("preview_issues", "CASCADE", "NO ACTION", Arrays.asList(new String[] { "previewIssueId" }), Arrays.asList(new String[] { "id" })));
            HashSet<TableInfo.Index> _indicesIssueContents = new HashSet<TableInfo.Index>(2);
            _indicesIssueContents.add(new TableInfo.Index("index_issue_contents_issueId", false, Arrays.asList(new String[] { "issueId" })));
            _indicesIssueContents.add(new TableInfo.Index("index_issue_contents_previewIssueId", false, Arrays.asList(new String[] { "previewIssueId" })));
            TableInfo _infoIssueContents = new TableInfo("issue_contents", _columnsIssueContents, _foreignKeysIssueContents, _indicesIssueContents);
            TableInfo _existingIssueContents = TableInfo.read(_db, "issue_contents");
            if (!_infoIssueContents.equals(_existingIssueContents))
                return new RoomOpenHelper.ValidationResult(false, "issue_contents(com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentEntity).\n Expected:\n" + _infoIssueContents + "\n Found:\n" + _existingIssueContents);
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }, "16853428d6a8a4af776f00b12e188e75", "5db7bc56111f644528e183502901f838");
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Must not run on the main thread. All rows are deleted in one transaction, and
     * defer_foreign_keys holds foreign-key checks until commit, so deleting publications before
     * its child tables does not fail midway. If any DELETE throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the deletes back.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `publications`");
            _db.execSQL("DELETE FROM `issues`");
            _db.execSQL("DELETE FROM `preview_issues`");
            _db.execSQL("DELETE FROM `issue_contents`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an
            // outer one; otherwise it compacts the file after the deletes.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * The first read skips the lock once the DAO exists; the second check inside synchronized
     * stops two racing threads from each creating one, so every caller gets the same instance
     * bound to this database.
     */
    @Override
    public CatalogIssueContentDao getIssueContentDao() {
        if (this.issueContentDao != null)
            return this.issueContentDao;
        synchronized (this) {
            if (this.issueContentDao == null)
            	this.issueContentDao = new IssueContentDao_Impl(this);
            return this.issueContentDao;
        }
    }

    @Override
    public IssueDao getIssueDao() {
        if (this.issueDao != null)
            return this.issueDao;
        synchronized (this) {
            if (this.issueDao == null)
                this.issueDao = new IssueDao_Impl(this);
            return this.issueDao;
        }
    }

    @Override
    public PreviewIssueDao getPreviewIssueDao() {
        if (this.previewIssueDao != null)
            return this.previewIssueDao;
        synchronized (this) {
            if (this.previewIssueDao == null)
            	this.previewIssueDao = new PreviewIssueDao_Impl(this);
            return this.previewIssueDao;
        }
    }

    /**
     * Same double-checked creation as the other getters, here for the publication DAO.
     */
    @Override
    public CatalogPublicationDao getPublicationDao() {
        if (this.publicationDao != null)
            return this.publicationDao;
        synchronized (this) {
            if (this.publicationDao == null)
            	this.publicationDao = new PublicationDao_Impl(this);
            return this.publicationDao;
        }
    }
}
