/*
 * Builds a XAR package on disk with the local server's XarWriter from a folder holding two small
 * files. It then opens the package with XarSource.fromFile and checks the table of contents and
 * each entry's decoded bytes. The read helper drains an entry's stream through a 4-byte buffer, so
 * data that spans many reads is joined again before the comparison.
 */
package com.raltalor.xar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltalor.xar.toc.model.ChecksumAlgorithm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import localserver.XarWriter;

import okio.ByteString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reads the XAR packages that the local server builds (XarWriter) from a file (over HTTP ranges: IssueDownloadTest). */
@RunWith(RobolectricTestRunner.class)
public class XarSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String PAGES = "<pages><page id=\"1\"/><page id=\"2\"/><page id=\"3\"/><page id=\"4\"/></pages>";
    private static final String CSS = "body{color:red}";

    private static byte[] read(XarEntry entry) throws Exception {
        try (InputStream input = entry.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 4-byte buffer makes each entry stream answer many small reads rather than one
            // large one.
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
        File content = folder.newFolder("package", "content");
        Files.write(new File(content, "pages.xml").toPath(), PAGES.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(content, "text.css").toPath(), CSS.getBytes(StandardCharsets.UTF_8));
        File file = folder.newFile("issue.pkar");
        // The writer is given the package folder, the parent of content, so entry names start with
        // content/.
        Files.write(file.toPath(), XarWriter.write(content.getParentFile()));

        List<XarEntry> entries = XarSource.fromFile(file).getEntries();

        // Three entries: the content directory first, then the two files.
        assertEquals(3, entries.size());
        assertTrue(entries.get(0).isDirectory());
        XarEntry pages = entries.get(1);
        assertEquals("content/pages.xml", pages.getName());
        assertEquals(PAGES.length(), pages.getSize());
        assertEquals(ChecksumAlgorithm.SHA1, pages.getChecksumAlgorithm());
        // The checksum is the SHA-1 of the uncompressed text, so it equals the hex digest of PAGES
        // even though the stored data is compressed.
        assertEquals(ByteString.encodeUtf8(PAGES).sha1().hex(), pages.getChecksum());
        // pages.xml is zlib-encoded, text.css (too short to shrink) stored as is
        assertArrayEquals(PAGES.getBytes(StandardCharsets.UTF_8), read(pages));
        assertArrayEquals(CSS.getBytes(StandardCharsets.UTF_8), read(entries.get(2)));
    }
}
