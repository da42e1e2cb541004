package com.raltalor.xar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import localserver.LocalServer;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J05: a package the local server builds from its data folder downloads in ranges and reads back file by file. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerPackageTest {

    @Test
    public void readsTheServersPackageOfAnIssue() throws Exception {
        LocalServer.start();

        List<XarEntry> entries = new HttpXarSource("http://127.0.0.1:8765/packages/local/weekly-2/content.xar",
                new OkHttpClient()).getEntries();

        XarEntry pages = null;
        for (XarEntry entry : entries) {
            if (entry.getName().endsWith("pages.xml")) {
                pages = entry;
            }
        }
        assertEquals(3, entries.size());
        try (InputStream input = pages.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/packages/weekly-2/pages.xml")), out.toByteArray());
        }
    }
}
