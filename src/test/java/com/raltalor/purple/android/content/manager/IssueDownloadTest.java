/*
 * Tests the content manager against a local HTTP server whose one route serves archives from the
 * static PACKAGES map by bundle id, or answers 402 when none is stored. Each test gets a fresh
 * in-memory Room database and a manager whose URL resolver points every bundle at that route. The
 * tests register packages, which indexes them over the server and leads to their download. They
 * then poll the bundle state or wait on a listener, and check the files unpacked into the active
 * storage. PACKAGES is static and never cleared, so each test stores its archive under a bundle id
 * of its own.
 */
package com.raltalor.purple.android.content.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import androidx.room.Room;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.content.ContentPackageDownloader;
import com.raltalor.purple.android.content.ContentPackageListener;
import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.DownloadException;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.PaymentRequiredException;
import com.raltalor.purple.android.content.manager.database.ContentDatabase;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.Storage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.XarWriter;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * An issue package (a XAR archive) is indexed over HTTP ranges from the local server,
 * downloaded, checked and unpacked to the storage, with its state in the content database.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadTest {

    /**
     * The bytes of content/page.xml: archive() packs them, and the tests compare them byte for
     * byte with what is unpacked or read back through the manager's file access.
     */
    private static final byte[] PAGE = "<page id=\"1\"/>".getBytes(StandardCharsets.UTF_8);

    /** The packages the test serves at base_url/j07/{bundleId}/{file}, with range requests; any other is not paid for (402). */
    private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<>();

    /**
     * A fresh folder for each test, so the fixed folder names in archive() never clash between
     * tests. Within one test, a second newFolder of the same name throws.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in setUp for each test; the database is in-memory, so no download state carries over
     * between tests.
     */
    private ContentDatabase database;
    private AndroidContentManager manager;
    private Storage storage;

    @BeforeClass
    public static void serve() throws Exception {
        // Group 1 captures the bundle id segment, and the file name segment is ignored:
        // j07/issue1/issue1.pkar looks up "issue1".
        LocalServer.start().route("j07/([^/]+)/[^/]+", (server, exchange, path) -> {
            byte[] archive = PACKAGES.get(path.group(1));
            if (archive == null) {
                // The empty 402 is what endsIndexingWithPaymentRequiredOn402 relies on for an id
                // that was never put.
                server.send(exchange, 402, "text/plain", new byte[0]);
            } else {
                server.sendRange(exchange, archive);
            }
        });
    }

    /** The server's XAR archive of content/page.xml (stored as is: it is too short to shrink). */
    private byte[] archive() throws Exception {
        // The archive is rooted at "package", the parent of content, so the entry inside it is
        // content/page.xml, the path the tests read back.
        File content = folder.newFolder("package", "content");
        Files.write(new File(content, "page.xml").toPath(), PAGE);
        return XarWriter.write(content.getParentFile());
    }

    @Before
    public void setUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The tests call DAOs directly on the test thread, which under Robolectric is the main
        // thread; Room refuses that unless it is allowed here.
        database = Room.inMemoryDatabaseBuilder(application, ContentDatabase.class)
                .allowMainThreadQueries()
                .build();
        manager = new AndroidContentManager(application, database, new OkHttpClient());
        manager.setState(bundle -> HttpUrl.get("http://127.0.0.1:8765/j07/" + bundle.getId() + "/" + bundle.getFileName()));
        manager.createInitCompletable().blockingAwait();
        // Runs whatever the init left queued on the main looper, which Robolectric holds until
        // idled, before the active storage is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        storage = manager.getActiveStorage().blockingGet();
    }

    /**
     * Registers version 1 with a single bundle named bundleId + ".pkar" of the given size.
     * blockingAwait rethrows an indexing failure, such as the 402, as a RuntimeException. Calling
     * it again for the same id is how a paused download is resumed.
     */
    private ContentPackage addIssue(String id, String bundleId, long size) {
        ContentPackage contentPackage = new ContentPackage(id, 1, "Issue " + id, storage.getId(), PackageInstallState.UNKNOWN);
        manager.addPackage(storage, contentPackage,
                Collections.singletonList(new PackageBundle(bundleId, bundleId + ".pkar", size, id, 1))).blockingAwait();
        return contentPackage;
    }

    @Test
    public void downloadsPausesResumesAndUnpacksAnIssue() throws Exception {
        byte[] archive = archive();
        PACKAGES.put("issue1", archive);

        addIssue("pub/issue1", "issue1", archive.length);
        // Straight after it is added, the bundle is Incomplete and not paused: it is queued.
        ContentState.Incomplete queued = (ContentState.Incomplete) manager.getBundleState("pub/issue1", 1);
        assertFalse(queued.isPaused());

        // Cancelling only pauses the bundle, which stays Incomplete. Adding the same package again
        // clears the pause.
        manager.cancelDownload("pub/issue1").blockingAwait();
        assertTrue(((ContentState.Incomplete) manager.getBundleState("pub/issue1", 1)).isPaused());
        addIssue("pub/issue1", "issue1", archive.length);
        assertFalse(((ContentState.Incomplete) manager.getBundleState("pub/issue1", 1)).isPaused());

        manager.setPaused(true);
        // Polls every 100 ms for up to 20 s; once the deadline passes, the assertion fails the
        // test.
        long deadline = System.currentTimeMillis() + 20000;
        while (!(manager.getBundleState("pub/issue1", 1) instanceof ContentState.Completed)) {
            assertTrue("download did not complete", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }

        // The unpacked file sits under the storage's folder for package pub/issue1, version 1, at
        // the archive's entry path.
        File page = new File(ContentFilesKt.getPathForContentPackageVersion(storage, "pub/issue1", 1), "content/page.xml");
        assertArrayEquals(PAGE, Files.readAllBytes(page.toPath()));
        // Reads the same bytes back through the manager's file access. A single read is expected
        // to return the whole short file.
        try (InputStream input = manager.getFileAccess("pub/issue1").openStream("content/page.xml")) {
            byte[] read = new byte[PAGE.length];
            assertEquals(PAGE.length, input.read(read));
            assertArrayEquals(PAGE, read);
        }
    }

    @Test
    public void aFailedDownloadDownloadsOnceTheServerHasTheRightFile() throws Exception {
        manager.setPaused(true);
        CountDownLatch stopped = new CountDownLatch(1);
        // Only onDownloadStopped matters here. The latch of 1 is released by the first stop, which
        // the broken file brings about.
        manager.addPackageListener(new ContentPackageListener() {
            @Override
            public void onDownloadProgress(ContentPackage contentPackage, int progress, long bytesDownloaded, long bytesTotal) {
            }

            @Override
            public void onDownloadStopped(ContentPackageDownloader downloader, ContentPackage contentPackage) {
                stopped.countDown();
            }
        });
        byte[] archive = archive();
        // The server serves a broken file: the package is indexed and downloaded, which the checksum stops.
        // (A missing package, 404, that a new tap downloads: KioskStartTest.)
        byte[] broken = archive.clone();
        // Flipping the low bit of the last byte keeps the length equal, so the registered size
        // archive.length still matches the served file.
        broken[broken.length - 1] ^= 1;
        PACKAGES.put("issue3", broken);
        addIssue("pub/issue3", "issue3", archive.length);
        // Waits up to 20 s for the first try to stop before the server gets the right file.
        assertTrue("download not tried", stopped.await(20, TimeUnit.SECONDS));

        // Then the right file: a new try downloads it to the end.
        PACKAGES.put("issue3", archive);
        addIssue("pub/issue3", "issue3", archive.length);
        long deadline = System.currentTimeMillis() + 20000;
        while (!(manager.getBundleState("pub/issue3", 1) instanceof ContentState.Completed)) {
            assertTrue("download did not complete", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }
    }

    @Test
    public void aDownloadLeftRunningWhenTheProcessEndedIsMarkedFailedOnTheNextStart() throws Exception {
        byte[] archive = archive();
        PACKAGES.put("issue5", archive);
        addIssue("pub/issue5", "issue5", archive.length);
        // Leaves the state DOWNLOADING in the database, as a process killed mid-download would.
        database.getDependencyDao().setState("pub/issue5", 1, DownloadState.DOWNLOADING);

        // A second manager on the same database stands for the next start. Its init alone turns
        // the stale DOWNLOADING into FAILED.
        new AndroidContentManager(RuntimeEnvironment.getApplication(), database, new OkHttpClient())
                .createInitCompletable().blockingAwait();
        assertEquals(DownloadState.FAILED, database.getDependencyDao().getDownload("pub/issue5", 1).getState());
    }

    @Test
    public void refusesAFileWhoseChecksumDoesNotMatch() throws Exception {
        byte[] archive = archive();
        archive[archive.length - 1] ^= 1; // the last byte of page.xml no longer fits its checksum
        PACKAGES.put("issue2", archive);
        addIssue("pub/issue2", "issue2", archive.length);

        try {
            // Downloads a single file synchronously through the package's downloader. The hash
            // check throws a DownloadException whose cause carries the message checked below.
            manager.getPackageDownloader("pub/issue2").download("content/page.xml");
            fail();
        } catch (DownloadException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("Hash of extracted file"));
        }
        // A refused file leaves nothing at its target path.
        assertFalse(new File(ContentFilesKt.getPathForContentPackageVersion(storage, "pub/issue2", 1), "content/page.xml").exists());
    }

    @Test
    public void endsIndexingWithPaymentRequiredOn402() {
        try {
            // The size of 100 is never checked against a file. "locked" is not in PACKAGES, so the
            // server answers 402 and indexing fails inside addIssue.
            addIssue("pub/locked", "locked", 100);
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof PaymentRequiredException);
        }
        // The failure is also kept as the bundle's state, IndexingFailed.
        assertTrue(manager.getBundleState("pub/locked", 1) instanceof ContentState.IndexingFailed);
    }

    /** A pages file of one page bean per alias; a title of null makes the page a placeholder. */
    private static String pages(String... aliasesAndTitles) {
        // Takes alias and title in pairs, so it expects an even count. pages("p1", "Page 1", "p2",
        // null) yields two PKPage beans, the second marked as a placeholder.
        StringBuilder beans = new StringBuilder();
        for (int i = 0; i < aliasesAndTitles.length; i += 2) {
            beans.append("<bean class=\"PKPage\"><property name=\"alias\">").append(aliasesAndTitles[i]).append("</property>")
                    .append(aliasesAndTitles[i + 1] == null ? "<property name=\"placeholder\">true</property>"
                            : "<property name=\"title\">" + aliasesAndTitles[i + 1] + "</property>")
                    .append("</bean>");
        }
        return "<beans><bean class=\"PKArray\"><property name=\"data\">" + beans + "</property></bean></beans>";
    }

    @Test
    public void opensAnIssueWhosePagesComeInTwoFilesAndItsTocInOne() throws Exception {
        // The first bundle holds the TOC and both pages, the second page as a placeholder the second bundle fills.
        File first = folder.newFolder("first");
        // p2 has no title here, only a placeholder that the second bundle's pages.xml fills.
        Files.write(new File(first, "pages.xml").toPath(), pages("p1", "Page 1", "p2", null).getBytes(StandardCharsets.UTF_8));
        Files.write(new File(first, "toc.xml").toPath(), ("<beans><bean id=\"PKCONTENTCREATOR\" class=\"PKContentCreator\"/>"
                + "<bean class=\"PKArray\"><property name=\"data\"><bean class=\"PKTOCEntry\"><property name=\"alias\">p1</property><property name=\"title\">Page 1</property></bean>"
                + "</property></bean></beans>").getBytes(StandardCharsets.UTF_8));
        File second = folder.newFolder("second");
        Files.write(new File(second, "pages.xml").toPath(), pages("p2", "Page 2").getBytes(StandardCharsets.UTF_8));
        byte[] firstArchive = XarWriter.write(first);
        byte[] secondArchive = XarWriter.write(second);
        PACKAGES.put("issue4a", firstArchive);
        PACKAGES.put("issue4b", secondArchive);
        ContentPackage contentPackage = new ContentPackage("pub/issue4", 1, "Issue pub/issue4", storage.getId(), PackageInstallState.UNKNOWN);
        // Both bundles are registered in one call under the same package id and version.
        manager.addPackage(storage, contentPackage, Arrays.asList(
                new PackageBundle("issue4a", "issue4a.pkar", firstArchive.length, "pub/issue4", 1),
                new PackageBundle("issue4b", "issue4b.pkar", secondArchive.length, "pub/issue4", 1))).blockingAwait();

        // Loading through the package's file access joins both bundles' pages: two contents, where
        // the second (p2) takes its title "Page 2" from the second bundle.
        List<Content> contents = ContentBundleLoader.loadContentBundle(manager.getFileAccess("pub/issue4")).blockingGet()
                .getIndex().getContents();
        assertEquals(2, contents.size());
        assertEquals("Page 2", ContentBundleLoader.getLocalizedValue(contents.get(1).getTitles()));
    }
}
