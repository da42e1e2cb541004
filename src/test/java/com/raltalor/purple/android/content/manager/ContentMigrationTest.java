/*
 * Checks that a JSON package index found under the content storage is migrated into the content
 * database when a content manager initializes. Each test writes package files and a packages.json
 * into <external files>/content. It then builds a fresh manager on an empty in-memory database,
 * whose initialization runs the migration, and reads back the package, bundle and file states.
 * filesByBundle keys every migrated file by bundle id and path, so a test can see which bundle
 * each file landed in.
 */
package com.raltalor.purple.android.content.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.FileState;
import com.raltalor.purple.android.content.manager.database.ContentDatabase;
import com.raltalor.purple.android.content.manager.database.PackageFileWithState;
import com.raltalor.purple.android.content.manager.database.Storage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The JSON package index of an older version is migrated into the content database when the
 * content manager initializes (MigrationTask).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentMigrationTest {

    /**
     * Missing parent directories are created first, since the tests write nested paths into a
     * fresh tree.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A new content manager on an empty database, initialized: it migrates the index it finds. */
    private static AndroidContentManager migrate(Application application) {
        // Each call gets a new in-memory database, so only what the migration writes is in it.
        ContentDatabase database = Room.inMemoryDatabaseBuilder(application, ContentDatabase.class)
                .allowMainThreadQueries()
                .build();
        AndroidContentManager manager = new AndroidContentManager(application, database, new OkHttpClient());
        // Blocking until init completes ensures the migration has run before any assert.
        manager.createInitCompletable().blockingAwait();
        return manager;
    }

    /** The package's files by "bundle id:path". */
    private static Map<String, PackageFileWithState> filesByBundle(AndroidContentManager manager, String id, int version) {
        Map<String, PackageFileWithState> files = new HashMap<>();
        // A key seen twice keeps the last file, so the map's size counts distinct bundle-and-path
        // pairs.
        for (PackageFileWithState file : manager.findBundles(id, version)) {
            files.put(file.getBundleId() + ":" + file.getPath(), file);
        }
        return files;
    }

    @Test
    public void migratesTheCompleteVersionOfAnOldIndexAndDeletesTheOthers() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The app's own content manager initializes at start, migrating any index it finds; let it finish first.
        AndroidContentManager.getOrCreate(application).createInitCompletable().blockingAwait();
        // the storage that AndroidStorageManager2 finds first: <external files>/content
        File root = new File(application.getExternalFilesDir(null), "content");
        // Version 3 holds the cover, the pages file of one pkar and an image, while version 2
        // holds only an older pages file.
        write(new File(root, "pub/issue1/3/cover.jpg"), "jpg");
        write(new File(root, "pub/issue1/3/pages-b1.xml"), "<pages/>");
        write(new File(root, "pub/issue1/3/images/a.png"), "png!");
        write(new File(root, "pub/issue1/2/pages-b1.xml"), "<old/>");
        // Version 2 is still DOWNLOADING and version 3 is DOWNLOAD_COMPLETE; only version 3 has a
        // package description, with pkar bundle b1 and a plain file a1 named cover.jpg.
        write(new File(root, "packages.json"), "{\"packages\": {\"pub/issue1\": {"
                + "\"versionStates\": {\"2\": \"DOWNLOADING\", \"3\": \"DOWNLOAD_COMPLETE\"},"
                + "\"packageVersions\": {\"3\": {\"id\": \"pub/issue1\", \"version\": 3, \"displayName\": \"Issue 1\","
                + "\"packageContents\": [{\"id\": \"b1\", \"fileName\": \"b1.pkar\", \"expectedSize\": 100},"
                + "{\"id\": \"a1\", \"fileName\": \"cover.jpg\", \"expectedSize\": 3}]}}}}}");

        AndroidContentManager manager = migrate(application);

        // The complete version becomes a Completed bundle whose package is stored on the active
        // storage.
        assertEquals(ContentState.Completed.INSTANCE, manager.getBundleState("pub/issue1", 3));
        Storage storage = manager.getActiveStorage().blockingGet();
        assertEquals(storage.getId(), manager.getPackage("pub/issue1").getStorageId());
        Map<String, PackageFileWithState> files = filesByBundle(manager, "pub/issue1", 3);
        // cover.jpg matches a1 by its file name, pages-b1.xml matches b1 by its name, and
        // images/a.png, which names no pkar, goes to b1 as well.
        assertEquals(FileState.COMPLETE, files.get("a1:cover.jpg").getState());
        assertEquals(FileState.COMPLETE, files.get("b1:pages-b1.xml").getState());
        assertEquals(FileState.COMPLETE, files.get("b1:images/a.png").getState());
        // The incomplete version's directory is deleted, and the index survives only as
        // packages.json.bak.
        assertFalse(new File(root, "pub/issue1/2").exists());
        assertFalse(new File(root, "packages.json").exists());
        assertTrue(new File(root, "packages.json.bak").exists());
    }

    @Test
    public void aFileOfTheSecondPkarIsMigratedOnlyUnderThatPkar() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AndroidContentManager.getOrCreate(application).createInitCompletable().blockingAwait();
        File root = new File(application.getExternalFilesDir(null), "content");
        // One version with two pkars, b1 and b2, each with its own pages file, plus an image that
        // names neither.
        write(new File(root, "pub/issue2/1/pages-b1.xml"), "<pages/>");
        write(new File(root, "pub/issue2/1/pages-b2.xml"), "<pages/>");
        write(new File(root, "pub/issue2/1/images/a.png"), "png!");
        write(new File(root, "packages.json"), "{\"packages\": {\"pub/issue2\": {"
                + "\"versionStates\": {\"1\": \"DOWNLOAD_COMPLETE\"},"
                + "\"packageVersions\": {\"1\": {\"id\": \"pub/issue2\", \"version\": 1, \"displayName\": \"Issue 2\","
                + "\"packageContents\": [{\"id\": \"b1\", \"fileName\": \"b1.pkar\", \"expectedSize\": 100},"
                + "{\"id\": \"b2\", \"fileName\": \"b2.pkar\", \"expectedSize\": 100}]}}}}}");

        AndroidContentManager manager = migrate(application);

        Map<String, PackageFileWithState> files = filesByBundle(manager, "pub/issue2", 1);
        // pages-b2.xml belongs to b2 alone; only files of no pkar go to the first one.
        assertEquals(files.keySet().toString(), 3, files.size());
        // Three entries in all: pages-b2.xml has no duplicate under b1, and the image sits under
        // b1 alone.
        assertTrue(files.containsKey("b1:pages-b1.xml"));
        assertTrue(files.containsKey("b2:pages-b2.xml"));
        assertTrue(files.containsKey("b1:images/a.png"));
    }
}
