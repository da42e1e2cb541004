/*
 * Room database implementation for the content store. It declares a five-table schema at version
 * 3, checks an existing file against it on open, and hands out one lazily built DAO per table.
 * Opening goes through createOpenHelper, whose delegate creates the tables in a new file, turns on
 * foreign-key enforcement on each open, and validates the schema table by table. Rows hang off
 * each other through cascading foreign keys. Deleting a storage row removes its packages and,
 * through them, their bundles, files and download records. The DAO fields are shared across
 * threads and filled by double-checked locking on this instance.
 */
package com.raltalor.purple.android.content.manager.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ContentDatabase_Impl extends ContentDatabase {
   /**
    * Each DAO field stays null until its getter first runs. volatile makes a DAO built under the
    * lock visible to threads that read the field without taking the lock.
    */
   private volatile StorageDao storageDao;
   private volatile PackageDao packageDao;
   private volatile PackageBundleDao packageBundleDao;
   private volatile PackageFileDao packageFileDao;
   private volatile DownloadDaoBase packageDownloadDao;

   /**
    * Empties all five tables in one transaction. The base-class assertion makes this refuse to run
    * on the main thread.
    */
   @Override
   public void clearAllTables() {
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         // Foreign-key checks are deferred to commit, so no delete fails midway on a row that is
         // still referenced. The deletes also go child tables first, so the cascades find nothing
         // left by the time the parents are removed.
         _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
         _db.execSQL("DELETE FROM `package_downloads`");
         _db.execSQL("DELETE FROM `package_files`");
         _db.execSQL("DELETE FROM `package_bundles`");
         _db.execSQL("DELETE FROM `packages`");
         _db.execSQL("DELETE FROM `storages`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // This runs even when a delete throws. The full checkpoint moves WAL contents into the
         // main file, and VACUUM then shrinks that file. SQLite refuses VACUUM inside a
         // transaction, so it is skipped while an enclosing transaction is still open.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   /**
    * Returns the StorageDao for the storages table. The unlocked check skips the lock once the
    * field is set. The second check inside the lock stops two racing threads from each building
    * their own instance.
    */
   @Override
   public StorageDao getFileDao() {
      if (storageDao != null) {
         return storageDao;
      }

      synchronized (this) {
         if (storageDao == null) {
            storageDao = new StorageDaoImpl(this);
         }

         return storageDao;
      }
   }

   /**
    * Registers the five tables so observers hear about writes to any of them. The maps are empty
    * because the schema has no shadow tables and no views.
    */
   @Override
   protected InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // Table names here must match the SQL names exactly; a table left out would change without
      // notifying observers.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "storages", "packages", "package_bundles", "package_files", "package_downloads");
   }

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Schema version 3 is what gets stored in the file, and an older file must be brought up to
      // it by a registered migration such as 2 to 3. The first trailing string is the identity
      // hash, compared against the one saved in room_master_table. The second is Room's legacy
      // hash.
      RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Runs only when the file is new. IF NOT EXISTS keeps the statements harmless if a
            // table already exists.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `storages` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `packages` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `displayName` TEXT, `storageId` TEXT NOT NULL, `state` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`storageId`) REFERENCES `storages`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_packages_storageId` ON `packages` (`storageId`)");
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_packages_id_version_storageId` ON `packages` (`id`, `version`, `storageId`)");
            // The unique (id, version) index lets package_bundles and package_downloads reference
            // packages by that column pair. SQLite requires a foreign key's parent columns to be
            // covered by a primary key or unique index.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_packages_id_version` ON `packages` (`id`, `version`)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `package_bundles` (`id` TEXT NOT NULL, `fileName` TEXT NOT NULL, `size` INTEGER NOT NULL, `packageId` TEXT NOT NULL, `packageVersion` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`packageId`, `packageVersion`) REFERENCES `packages`(`id`, `version`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_package_bundles_packageId` ON `package_bundles` (`packageId`)");
            _db.execSQL("CREATE INDEX IF NOT EXISTS `index_package_bundles_packageId_packageVersion` ON `package_bundles` (`packageId`, `packageVersion`)");
            // A file is keyed by bundle plus path, so the same path can appear in several bundles.
            // Deleting a bundle cascades to its files.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `package_files` (`bundleId` TEXT NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `state` TEXT NOT NULL, `priority` INTEGER NOT NULL, `metadataFile` INTEGER NOT NULL, `checksum` TEXT, `checksumType` TEXT NOT NULL, PRIMARY KEY(`bundleId`, `path`), FOREIGN KEY(`bundleId`) REFERENCES `package_bundles`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // Holds at most one download row per package id and version. The row goes away when
            // that package row is deleted.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `package_downloads` (`packageId` TEXT NOT NULL, `packageVersion` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `state` TEXT NOT NULL, `failureCause` TEXT, `paused` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`packageId`, `packageVersion`), FOREIGN KEY(`packageId`, `packageVersion`) REFERENCES `packages`(`id`, `version`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Saves the identity hash that RoomOpenHelper reads back on later opens, so it can
            // tell when the stored schema no longer matches this code.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f64fdfd36b0ea63154f64b2579872586')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Used for destructive migration. It drops all five tables, then notifies each
            // registered callback in list order.
            _db.execSQL("DROP TABLE IF EXISTS `storages`");
            _db.execSQL("DROP TABLE IF EXISTS `packages`");
            _db.execSQL("DROP TABLE IF EXISTS `package_bundles`");
            _db.execSQL("DROP TABLE IF EXISTS `package_files`");
            _db.execSQL("DROP TABLE IF EXISTS `package_downloads`");
            if (ContentDatabase_Impl.this.mCallbacks != null) {
               int _size = ContentDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ContentDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            // Callbacks run here, after createAllTables has built the tables in a new file, so
            // they can already write rows.
            if (ContentDatabase_Impl.this.mCallbacks != null) {
               int _size = ContentDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ContentDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // mDatabase is set first, because the invalidation tracker and the callbacks below
            // work through this connection.
            ContentDatabase_Impl.this.mDatabase = _db;
            // SQLite turns off foreign-key enforcement on each new connection, so this must run on
            // every open. Without it, none of the ON DELETE CASCADE rules fire.
            _db.execSQL("PRAGMA foreign_keys = ON");
            ContentDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (ContentDatabase_Impl.this.mCallbacks != null) {
               int _size = ContentDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ContentDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
               }
            }

         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Clears full-text sync triggers before any migration runs, through Room's utility.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Compares the live schema with the one this code expects, in creation order:
            // storages, packages, package_bundles, package_files, package_downloads. It returns
            // the first mismatch with both descriptions, and only a match on all five tables
            // passes. Each Column lists the name, SQL type, NOT NULL flag, position in the primary
            // key (0 when the column is outside it) and default value.
            HashMap<String, TableInfo.Column> _columnsStorages = new HashMap<String, TableInfo.Column>(3);
            _columnsStorages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsStorages.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
            _columnsStorages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysStorages = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> _indicesStorages = new HashSet<TableInfo.Index>(0);
            TableInfo _infoStorages = new TableInfo("storages", _columnsStorages, _foreignKeysStorages, _indicesStorages);
            TableInfo _existingStorages = TableInfo.read(_db, "storages");
            if (!_infoStorages.equals(_existingStorages)) {
               return new RoomOpenHelper.ValidationResult(false, "storages(com.raltalor.purple.android.content.manager.database.Storage).\n Expected:\n" + _infoStorages + "\n Found:\n" + _existingStorages);
            } else {
               HashMap<String, TableInfo.Column> _columnsPackages = new HashMap<String, TableInfo.Column>(5);
               _columnsPackages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
               _columnsPackages.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
               _columnsPackages.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, 1));
               _columnsPackages.put("storageId", new TableInfo.Column("storageId", "TEXT", true, 0, null, 1));
               _columnsPackages.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysPackages = new HashSet<TableInfo.ForeignKey>(1);
               // A ForeignKey lists the parent table, the ON DELETE action, the ON UPDATE action,
               // then the child columns and the parent columns. It must agree with the CASCADE and
               // NO ACTION clauses in the CREATE statement.
               _foreignKeysPackages.add(new TableInfo.ForeignKey("storages", "CASCADE", "NO ACTION", Arrays.asList("storageId"), Arrays.asList("id")));
               HashSet<TableInfo.Index> _indicesPackages = new HashSet<TableInfo.Index>(3);
               // The three expected indices mirror the three CREATE INDEX statements for packages,
               // including which of them are unique.
               _indicesPackages.add(new TableInfo.Index("index_packages_storageId", false, Arrays.asList("storageId")));
               _indicesPackages.add(new TableInfo.Index("index_packages_id_version_storageId", true, Arrays.asList("id", "version", "storageId")));
               _indicesPackages.add(new TableInfo.Index("index_packages_id_version", true, Arrays.asList("id", "version")));
               TableInfo _infoPackages = new TableInfo("packages", _columnsPackages, _foreignKeysPackages, _indicesPackages);
               TableInfo _existingPackages = TableInfo.read(_db, "packages");
               if (!_infoPackages.equals(_existingPackages)) {
                  return new RoomOpenHelper.ValidationResult(false, "packages(com.raltalor.purple.android.content.manager.database.ContentPackage).\n Expected:\n" + _infoPackages + "\n Found:\n" + _existingPackages);
               } else {
                  HashMap<String, TableInfo.Column> _columnsPackageBundles = new HashMap<String, TableInfo.Column>(5);
                  _columnsPackageBundles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                  _columnsPackageBundles.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
                  _columnsPackageBundles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                  _columnsPackageBundles.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 0, null, 1));
                  _columnsPackageBundles.put("packageVersion", new TableInfo.Column("packageVersion", "INTEGER", true, 0, null, 1));
                  HashSet<TableInfo.ForeignKey> _foreignKeysPackageBundles = new HashSet<TableInfo.ForeignKey>(1);
                  // The composite key pairs packageId with id and packageVersion with version, in
                  // that order, matching the column pair of the unique packages index.
                  _foreignKeysPackageBundles.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION", Arrays.asList("packageId", "packageVersion"), Arrays.asList("id", "version")));
                  HashSet<TableInfo.Index> _indicesPackageBundles = new HashSet<TableInfo.Index>(2);
                  _indicesPackageBundles.add(new TableInfo.Index("index_package_bundles_packageId", false, Arrays.asList("packageId")));
                  _indicesPackageBundles.add(new TableInfo.Index("index_package_bundles_packageId_packageVersion", false, Arrays.asList("packageId", "packageVersion")));
                  TableInfo _infoPackageBundles = new TableInfo("package_bundles", _columnsPackageBundles, _foreignKeysPackageBundles, _indicesPackageBundles);
                  TableInfo _existingPackageBundles = TableInfo.read(_db, "package_bundles");
                  if (!_infoPackageBundles.equals(_existingPackageBundles)) {
                     return new RoomOpenHelper.ValidationResult(false, "package_bundles(com.raltalor.purple.android.content.manager.database.PackageBundle).\n Expected:\n" + _infoPackageBundles + "\n Found:\n" + _existingPackageBundles);
                  } else {
                     HashMap<String, TableInfo.Column> _columnsPackageFiles = new HashMap<String, TableInfo.Column>(8);
                     // bundleId at key position 1 and path at 2 mirror PRIMARY KEY(`bundleId`,
                     // `path`).
                     _columnsPackageFiles.put("bundleId", new TableInfo.Column("bundleId", "TEXT", true, 1, null, 1));
                     _columnsPackageFiles.put("path", new TableInfo.Column("path", "TEXT", true, 2, null, 1));
                     _columnsPackageFiles.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                     _columnsPackageFiles.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                     _columnsPackageFiles.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
                     _columnsPackageFiles.put("metadataFile", new TableInfo.Column("metadataFile", "INTEGER", true, 0, null, 1));
                     _columnsPackageFiles.put("checksum", new TableInfo.Column("checksum", "TEXT", false, 0, null, 1));
                     _columnsPackageFiles.put("checksumType", new TableInfo.Column("checksumType", "TEXT", true, 0, null, 1));
                     HashSet<TableInfo.ForeignKey> _foreignKeysPackageFiles = new HashSet<TableInfo.ForeignKey>(1);
                     _foreignKeysPackageFiles.add(new TableInfo.ForeignKey("package_bundles", "CASCADE", "NO ACTION", Arrays.asList("bundleId"), Arrays.asList("id")));
                     HashSet<TableInfo.Index> _indicesPackageFiles = new HashSet<TableInfo.Index>(0);
                     TableInfo _infoPackageFiles = new TableInfo("package_files", _columnsPackageFiles, _foreignKeysPackageFiles, _indicesPackageFiles);
                     TableInfo _existingPackageFiles = TableInfo.read(_db, "package_files");
                     if (!_infoPackageFiles.equals(_existingPackageFiles)) {
                        return new RoomOpenHelper.ValidationResult(false, "package_files(com.raltalor.purple.android.content.manager.database.PackageFile).\n Expected:\n" + _infoPackageFiles + "\n Found:\n" + _existingPackageFiles);
                     } else {
                        HashMap<String, TableInfo.Column> _columnsPackageDownloads = new HashMap<String, TableInfo.Column>(8);
                        _columnsPackageDownloads.put("packageId", new TableInfo.Column("packageId", "TEXT", true, 1, null, 1));
                        // packageVersion is position 2 after packageId, matching the download
                        // table's two-column primary key.
                        _columnsPackageDownloads.put("packageVersion", new TableInfo.Column("packageVersion", "INTEGER", true, 2, null, 1));
                        _columnsPackageDownloads.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                        _columnsPackageDownloads.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                        // failureCause is the only nullable column here. It is the column the
                        // 2-to-3 migration adds, so a version 2 file fails this check until it has
                        // been migrated.
                        _columnsPackageDownloads.put("failureCause", new TableInfo.Column("failureCause", "TEXT", false, 0, null, 1));
                        _columnsPackageDownloads.put("paused", new TableInfo.Column("paused", "INTEGER", true, 0, null, 1));
                        _columnsPackageDownloads.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
                        _columnsPackageDownloads.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> _foreignKeysPackageDownloads = new HashSet<TableInfo.ForeignKey>(1);
                        _foreignKeysPackageDownloads.add(new TableInfo.ForeignKey("packages", "CASCADE", "NO ACTION", Arrays.asList("packageId", "packageVersion"), Arrays.asList("id", "version")));
                        HashSet<TableInfo.Index> _indicesPackageDownloads = new HashSet<TableInfo.Index>(0);
                        TableInfo _infoPackageDownloads = new TableInfo("package_downloads", _columnsPackageDownloads, _foreignKeysPackageDownloads, _indicesPackageDownloads);
                        TableInfo _existingPackageDownloads = TableInfo.read(_db, "package_downloads");
                        // Last check. A match here is the only path to a successful result, which
                        // carries a null message.
                        return !_infoPackageDownloads.equals(_existingPackageDownloads) ? new RoomOpenHelper.ValidationResult(false, "package_downloads(com.raltalor.purple.android.content.manager.database.PackageDownload).\n Expected:\n" + _infoPackageDownloads + "\n Found:\n" + _existingPackageDownloads) : new RoomOpenHelper.ValidationResult(true, null);
                     }
                  }
               }
            }
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }
      }, "f64fdfd36b0ea63154f64b2579872586", "d480c3edab8981a1fae82cd246f5ba31");
      // The SQLite configuration installs the RoomOpenHelper as the open callback, so create,
      // upgrade and open events from the underlying helper reach the delegate above. The factory
      // taken from the Room configuration builds that helper.
      SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
      _sqliteConfigBuilder.name(config.name);
      _sqliteConfigBuilder.callback(_roomOpenHelper);
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
      SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   /**
    * Returns the PackageBundleDao, built once with the same double-checked locking as getFileDao.
    */
   @Override
   public PackageBundleDao getDownloadDao() {
      if (packageBundleDao != null) {
         return packageBundleDao;
      } else {
         synchronized (this) {
            if (packageBundleDao == null) {
               packageBundleDao = new PackageBundleDaoImpl(this);
            }

            return packageBundleDao;
         }
      }
   }

   /**
    * Returns the PackageDao for the packages table, built once under the instance lock.
    */
   @Override
   public PackageDao getPackageDao() {
      if (packageDao != null) {
         return packageDao;
      } else {
         synchronized (this) {
            if (packageDao == null) {
               packageDao = new PackageDaoImpl(this);
            }

            return packageDao;
         }
      }
   }

   /**
    * Returns a PackageDownloadDaoImpl typed as DownloadDaoBase. It is held in packageDownloadDao
    * and built once under the instance lock.
    */
   @Override
   public DownloadDaoBase getDependencyDao() {
      if (packageDownloadDao != null) {
         return packageDownloadDao;
      } else {
         synchronized (this) {
            if (packageDownloadDao == null) {
               packageDownloadDao = new PackageDownloadDaoImpl(this);
            }

            return packageDownloadDao;
         }
      }
   }

   /**
    * Returns a RoomPackageFileDao as the PackageFileDao. It is held in packageFileDao and built
    * once under the instance lock.
    */
   @Override
   public PackageFileDao getDownloadPartDao() {
      if (packageFileDao != null) {
         return packageFileDao;
      } else {
         synchronized (this) {
            if (packageFileDao == null) {
               packageFileDao = new RoomPackageFileDao(this);
            }

            return packageFileDao;
         }
      }
   }
}
