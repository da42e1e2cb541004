package com.raltalor.purple.android.content.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.room.Room;

import com.raltalor.purple.android.content.ContentState;
import com.raltalor.purple.android.content.DownloadException;
import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.PaymentRequiredException;
import com.raltalor.purple.android.content.manager.database.ContentDatabase;
import com.raltalor.purple.android.content.manager.database.ContentFilesKt;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.content.manager.database.Storage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.zip.DeflaterOutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * J07: an issue package (a XAR archive) is indexed over HTTP ranges from a local server,
 * downloaded, checked and unpacked to the storage, with its state in the content database.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueDownloadTest {

    private static final byte[] PAGE = "<page id=\"1\"/>".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private AndroidContentManager manager;
    private Storage storage;

    /** A XAR archive holding content/page.xml, stored as is, with the given SHA-1 in the TOC. */
    private static byte[] archive(String pageSha1) throws Exception {
        String toc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xar><toc>"
                + "<checksum style=\"sha1\"><offset>0</offset><size>20</size></checksum>"
                + "<file id=\"1\"><name>content</name><type>directory</type>"
                + "<file id=\"2\"><name>page.xml</name><type>file</type><data>"
                + "<length>" + PAGE.length + "</length><offset>20</offset><size>" + PAGE.length + "</size>"
                + "<encoding style=\"application/octet-stream\"/>"
                + "<extracted-checksum style=\"sha1\">" + pageSha1 + "</extracted-checksum></data></file>"
                + "</file></toc></xar>";
        byte[] tocBytes = toc.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
            deflater.write(tocBytes);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(0x78617221);
        data.writeShort(28);
        data.writeShort(1);
        data.writeLong(compressed.size());
        data.writeLong(tocBytes.length);
        data.writeInt(1);
        data.write(compressed.toByteArray());
        data.write(MessageDigest.getInstance("SHA-1").digest(compressed.toByteArray()));
        data.write(PAGE);
        return out.toByteArray();
    }

    private static String sha1(byte[] bytes) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /** Serves an archive at base_url/packages/app/{bundleId}/{file}, with range requests. */
    private void serve(String bundleId, byte[] archive, int status) {
        server.createContext("/packages/app/" + bundleId + "/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (status != 200 || "HEAD".equals(exchange.getRequestMethod()) || range == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                String[] bounds = range.substring(6).split("-");
                int start = Integer.parseInt(bounds[0]);
                int end = Math.min(Integer.parseInt(bounds[1]), archive.length - 1);
                exchange.sendResponseHeaders(206, end - start + 1);
                exchange.getResponseBody().write(archive, start, end - start + 1);
            }
            exchange.close();
        });
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application application = RuntimeEnvironment.getApplication();
        ContentDatabase database = Room.inMemoryDatabaseBuilder(application, ContentDatabase.class)
                .allowMainThreadQueries()
                .build();
        manager = new AndroidContentManager(application, database, new OkHttpClient());
        manager.setState(bundle -> HttpUrl.get(base + "/packages/app/" + bundle.getId() + "/" + bundle.getFileName()));
        manager.createInitCompletable().blockingAwait();
        // the connectivity monitor learns the network state from the broadcast
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        storage = manager.getActiveStorage().blockingGet();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ContentPackage addIssue(String id, String bundleId, long size) {
        ContentPackage contentPackage = new ContentPackage(id, 1, "Issue " + id, storage.getId(), PackageInstallState.UNKNOWN);
        manager.addPackage(storage, contentPackage,
                Collections.singletonList(new PackageBundle(bundleId, bundleId + ".pkar", size, id, 1))).blockingAwait();
        return contentPackage;
    }

    @Test
    public void downloadsPausesResumesAndUnpacksAnIssue() throws Exception {
        byte[] archive = archive(sha1(PAGE));
        serve("issue1", archive, 200);

        addIssue("pub/issue1", "issue1", archive.length);
        ContentState.Incomplete queued = (ContentState.Incomplete) manager.getBundleState("pub/issue1", 1);
        assertFalse(queued.isPaused());

        manager.cancelDownload("pub/issue1").blockingAwait();
        assertTrue(((ContentState.Incomplete) manager.getBundleState("pub/issue1", 1)).isPaused());
        addIssue("pub/issue1", "issue1", archive.length);
        assertFalse(((ContentState.Incomplete) manager.getBundleState("pub/issue1", 1)).isPaused());

        manager.setPaused(true);
        long deadline = System.currentTimeMillis() + 20000;
        while (!(manager.getBundleState("pub/issue1", 1) instanceof ContentState.Completed)) {
            assertTrue("download did not complete", System.currentTimeMillis() < deadline);
            Thread.sleep(100);
        }

        File page = new File(ContentFilesKt.getPathForContentPackageVersion(storage, "pub/issue1", 1), "content/page.xml");
        assertArrayEquals(PAGE, java.nio.file.Files.readAllBytes(page.toPath()));
        try (InputStream input = manager.getFileAccess("pub/issue1").openStream("content/page.xml")) {
            byte[] read = new byte[PAGE.length];
            assertEquals(PAGE.length, input.read(read));
            assertArrayEquals(PAGE, read);
        }
    }

    @Test
    public void refusesAFileWhoseChecksumDoesNotMatch() throws Exception {
        byte[] archive = archive(sha1("something else".getBytes(StandardCharsets.UTF_8)));
        serve("issue2", archive, 200);
        addIssue("pub/issue2", "issue2", archive.length);

        try {
            manager.getPackageDownloader("pub/issue2").download("content/page.xml");
            fail();
        } catch (DownloadException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("Hash of extracted file"));
        }
        assertFalse(new File(ContentFilesKt.getPathForContentPackageVersion(storage, "pub/issue2", 1), "content/page.xml").exists());
    }

    @Test
    public void endsIndexingWithPaymentRequiredOn402() {
        serve("locked", new byte[0], 402);
        try {
            addIssue("pub/locked", "locked", 100);
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof PaymentRequiredException);
        }
        assertTrue(manager.getBundleState("pub/locked", 1) instanceof ContentState.IndexingFailed);
    }
}
