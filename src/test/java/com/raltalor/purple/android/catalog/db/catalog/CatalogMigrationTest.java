/*
 * Writes a version 1 catalog database by hand with plain SQLite and marks it as version 1. It then
 * opens the same file through Room with CatalogMigrationV1ToV2 registered, so the migration runs
 * when Room first opens the file. The migrated data is read back through the DAOs, and the new
 * foreign keys and version are checked.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalog database of version 1 (issues and previews without foreign keys) is taken to the current schema with its rows. */
@RunWith(RobolectricTestRunner.class)
public class CatalogMigrationTest {

    @Test
    public void version1IsMigratedWithItsIssues() {
        Context context = RuntimeEnvironment.getApplication();
        // The file sits at the path Room resolves for the name "catalog-v1.db", so Room opens this
        // same database below.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("catalog-v1.db"), null);
        // These statements lay out the version 1 schema: issue_contents has foreign keys,
        // preview_issues has none.
        old.execSQL("CREATE TABLE `publications` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `tocPageLabelsEnabled` INTEGER NOT NULL, `tocStyle` TEXT NOT NULL, `properties` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `alias` TEXT, `externalId` TEXT, `contentLength` INTEGER NOT NULL, `publicationDate` INTEGER NOT NULL, `productId` TEXT, `isPurchasable` INTEGER NOT NULL, `isPurchased` INTEGER NOT NULL, `purchasedBy` TEXT NOT NULL, `isComingSoon` INTEGER NOT NULL, `deleteOnLogout` INTEGER NOT NULL, `properties` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE INDEX `index_issues_publicationId` ON `issues` (`publicationId`)");
        old.execSQL("CREATE TABLE `preview_issues` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `issueId` TEXT NOT NULL, `publicationId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `issue_contents` (`id` TEXT NOT NULL, `url` TEXT NOT NULL, `contentLength` INTEGER NOT NULL, `type` TEXT NOT NULL, `issueId` TEXT, `previewIssueId` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`issueId`) REFERENCES `issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`previewIssueId`) REFERENCES `preview_issues`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        old.execSQL("CREATE INDEX `index_issue_contents_issueId` ON `issue_contents` (`issueId`)");
        old.execSQL("CREATE INDEX `index_issue_contents_previewIssueId` ON `issue_contents` (`previewIssueId`)");
        old.execSQL("INSERT INTO publications VALUES ('pub-1', 'Weekly', 'NEWSSTAND', 1, 'SMALL', '[]')");
        // Values follow the column order of the CREATE TABLE: id 'issue-1', version 3, name
        // 'Spring', and so on up to publicationId 'pub-1'.
        old.execSQL("INSERT INTO issues VALUES ('issue-1', 3, 'Spring', NULL, NULL, 2048, 0, NULL, 1, 0, '[]', 0, 0, '[]', 'pub-1')");
        old.execSQL("INSERT INTO preview_issues VALUES ('preview-1', 1, 512, 'issue-1', 'pub-1')");
        // Room reads this user_version to choose which migrations to run. Closing releases the
        // file before Room opens it.
        old.setVersion(1);
        old.close();

        // Room opens the file lazily, so the migration runs on the first DAO call.
        // allowMainThreadQueries lets that run on the test thread.
        CatalogDatabase database = Room.databaseBuilder(context, CatalogDatabase.class, "catalog-v1.db")
                .addMigrations(CatalogMigrationV1ToV2.INSTANCE).allowMainThreadQueries().build();

        // blockingGet waits for the query on the calling thread.
        CatalogIssue issue = database.getIssueDao().findById("issue-1").blockingGet();
        assertEquals("Spring", issue.getName());
        assertEquals(3, issue.getVersion());
        // The preview row keeps its link to 'issue-1' across the migration.
        assertEquals("issue-1", database.getPreviewIssueDao().findByIssueId("preview-1").blockingGet().getIssueId());
        try (Cursor keys = database.query("PRAGMA foreign_key_list(`preview_issues`)", null)) {
            assertEquals(2, keys.getCount());
        }
        // After migrating, the stored user_version has moved from 1 to 2.
        assertTrue(database.getOpenHelper().getReadableDatabase().getVersion() == 2);
        database.close();
    }
}
