package com.raltalor.xar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raltalor.xar.toc.model.ChecksumAlgorithm;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XarSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] PAGES = "<pages><page id=\"1\"/></pages>".getBytes(StandardCharsets.UTF_8);
    private static final byte[] CSS = "body { color: red; }".getBytes(StandardCharsets.UTF_8);

    /** Builds a XAR archive: "content/pages.xml" zlib-encoded, "content/text.css" stored. */
    static byte[] archive() throws Exception {
        byte[] pagesArchived = deflate(PAGES);
        String toc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xar><toc>"
                + "<checksum style=\"sha1\"><offset>0</offset><size>20</size></checksum>"
                + "<file id=\"1\"><name>content</name><type>directory</type>"
                + "<file id=\"2\"><name>pages.xml</name><type>file</type><data>"
                + "<length>" + PAGES.length + "</length><offset>20</offset><size>" + pagesArchived.length + "</size>"
                + "<encoding style=\"application/x-gzip\"/>"
                + "<extracted-checksum style=\"sha1\">" + hex("SHA-1", PAGES) + "</extracted-checksum></data></file>"
                + "<file id=\"3\"><name>text.css</name><type>file</type><data>"
                + "<length>" + CSS.length + "</length><offset>" + (20 + pagesArchived.length) + "</offset><size>" + CSS.length + "</size>"
                + "<encoding style=\"application/octet-stream\"/>"
                + "<extracted-checksum style=\"md5\">" + hex("MD5", CSS) + "</extracted-checksum></data></file>"
                + "</file></toc></xar>";
        byte[] tocBytes = toc.getBytes(StandardCharsets.UTF_8);
        byte[] tocCompressed = deflate(tocBytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.writeInt(0x78617221);
        data.writeShort(28);
        data.writeShort(1);
        data.writeLong(tocCompressed.length);
        data.writeLong(tocBytes.length);
        data.writeInt(1);
        data.write(tocCompressed);
        data.write(MessageDigest.getInstance("SHA-1").digest(tocCompressed));
        data.write(pagesArchived);
        data.write(CSS);
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] bytes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(out)) {
            deflater.write(bytes);
        }
        return out.toByteArray();
    }

    private static String hex(String algorithm, byte[] bytes) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private static byte[] read(XarEntry entry) throws Exception {
        try (InputStream input = entry.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void readsEntriesAndDataFromAFile() throws Exception {
        File file = folder.newFile("issue.pkar");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(archive());
        }

        List<XarEntry> entries = XarSource.fromFile(file).getEntries();

        assertEquals(3, entries.size());
        assertTrue(entries.get(0).isDirectory());
        XarEntry pages = entries.get(1);
        assertEquals("content/pages.xml", pages.getName());
        assertEquals(PAGES.length, pages.getSize());
        assertEquals(ChecksumAlgorithm.SHA1, pages.getChecksumAlgorithm());
        assertEquals(hex("SHA-1", PAGES), pages.getChecksum());
        assertArrayEquals(PAGES, read(pages));
        assertEquals(ChecksumAlgorithm.MD5, entries.get(2).getChecksumAlgorithm());
        assertArrayEquals(CSS, read(entries.get(2)));
    }

    @Test
    public void readsRangesOverHttpAndReportsHttpErrors() throws Exception {
        byte[] archive = archive();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/issue.pkar", exchange -> {
            String[] range = exchange.getRequestHeaders().getFirst("Range").substring(6).split("-");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            exchange.sendResponseHeaders(206, end - start + 1);
            exchange.getResponseBody().write(archive, start, end - start + 1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            OkHttpClient client = new OkHttpClient();

            XarSource source = new HttpXarSource(base + "/issue.pkar", client);
            assertArrayEquals(CSS, read(source.getEntries().get(2)));

            try {
                new HttpXarSource(base + "/missing.pkar", client).getEntries();
                fail();
            } catch (XarException e) {
                assertEquals(404, ((HttpException) e.getCause()).getResponse().code());
            }
        } finally {
            server.stop(0);
        }
    }
}
