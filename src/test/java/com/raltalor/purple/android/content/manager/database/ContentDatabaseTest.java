/*
 * Exercises the Room content database on in-memory SQLite. One test walks a package and its
 * download row through inserts, state changes and removal via the DAOs. The other builds a
 * version-2 package_downloads table by hand and runs the 2-to-3 migration on it. Each test closes
 * its database in a finally block, so a failed assertion still releases it.
 */
package com.raltalor.purple.android.content.manager.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;


import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.PackageInstallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseTest {

    @Test
    public void storesPackagesAndSwitchesDownloadStates() {
        // allowMainThreadQueries is needed because the DAO calls below run synchronously on the
        // test thread, which Room otherwise refuses.
        ContentDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ContentDatabase.class)
                .allowMainThreadQueries()
                .build();
        try {
            // The package inserted below carries internal, this storage's id, so the storage is
            // written first.
            database.getFileDao().upsert(new Storage("internal", "/data/issues", StorageType.INTERNAL));
            PackageDao packageDao = database.getPackageDao();
            packageDao.insert(new ContentPackage("pub/issue1", 2, "Issue 1", "internal", PackageInstallState.INDEXING));
            packageDao.updateState("pub/issue1", 2, PackageInstallState.INCOMPLETE);
            assertEquals(PackageInstallState.INCOMPLETE, packageDao.getState("pub/issue1", 2));

            DownloadDaoBase downloads = database.getDependencyDao();
            // No download row exists yet, so getStateOrDefault returns the default it is passed,
            // IDLE.
            assertEquals(DownloadState.IDLE, downloads.getStateOrDefault("pub/issue1", 2, DownloadState.IDLE));
            downloads.insert(new PackageDownload("pub/issue1", 2, 0L, DownloadState.QUEUED, null, false, 0, 0));
            downloads.setState("pub/issue1", 2, DownloadState.DOWNLOADING);
            downloads.setProgress("pub/issue1", 2, 40);
            assertEquals(DownloadState.DOWNLOADING, downloads.getStateOrDefault("pub/issue1", 2, DownloadState.IDLE));

            // Setting FAILED and a cause leaves the progress of 40 in place, as the read-back
            // below confirms.
            downloads.setState("pub/issue1", 2, DownloadState.FAILED);
            downloads.setFailureCause("pub/issue1", 2, DownloadFailureCause.PAYMENT_REQUIRED);
            PackageDownload download = downloads.getDownload("pub/issue1", 2);
            assertEquals(DownloadState.FAILED, download.getState());
            assertEquals(DownloadFailureCause.PAYMENT_REQUIRED, download.getFailureCause());
            assertEquals(40, download.getProgress());

            // Rows are keyed by package id and version, so this deletes exactly the pub/issue1, 2
            // row and getDownload then gives null.
            downloads.remove("pub/issue1", 2);
            assertNull(downloads.getDownload("pub/issue1", 2));
        } finally {
            database.close();
        }
    }

    @Test
    public void migrationToVersion3AddsTheFailureCauseAndKeepsDownloads() {
        // A null name gives an in-memory database, and the callback at version 2 lays down the
        // pre-migration schema, so the migration runs on real version-2 data without Room.
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .name(null)
                        .callback(new SupportSQLiteOpenHelper.Callback(2) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                db.execSQL("CREATE TABLE `package_downloads` (`packageId` TEXT NOT NULL, `packageVersion` INTEGER NOT NULL, "
                                        + "`updatedAt` INTEGER NOT NULL, `state` TEXT NOT NULL, `paused` INTEGER NOT NULL, "
                                        + "`retryCount` INTEGER NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`packageId`, `packageVersion`))");
                                // One queued row with progress 25 lets the test check that the
                                // migration keeps existing downloads.
                                db.execSQL("INSERT INTO package_downloads VALUES ('pub/issue1', 2, 17, 'QUEUED', 1, 0, 25)");
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                            }
                        })
                        .build());
        SupportSQLiteDatabase db = helper.getWritableDatabase();
        try {
            // The migration is applied straight to the raw database, so only
            // ContentDatabaseMigration2To3 itself is under test.
            ContentDatabaseMigration2To3.instance.migrate(db);

            try (Cursor cursor = db.query("SELECT packageId, state, progress, failureCause FROM package_downloads")) {
                assertTrue(cursor.moveToFirst());
                assertEquals("pub/issue1", cursor.getString(0));
                assertEquals("QUEUED", cursor.getString(1));
                assertEquals(25, cursor.getInt(2));
                // The new failureCause column is NULL for the row that existed before the
                // migration.
                assertTrue(cursor.isNull(3));
            }
        } finally {
            helper.close();
        }
    }
}
