/*
 * Serves a single in-memory page to the storytelling engine under the name page.stxml. Reads of
 * any other path fail with FileNotFoundException and exists agrees; the cache directory is the
 * test application's.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/** The files of a one-page document: its page, page.stxml, and nothing else. */
final class PageFileStore implements FileStore {

    private final String page;

    PageFileStore(String page) {
        this.page = page;
    }

    @Override
    public File getCacheDir() {
        return RuntimeEnvironment.getApplication().getCacheDir();
    }

    @Override
    public String readFile(String path) throws FileNotFoundException {
        if (!"page.stxml".equals(path)) {
            throw new FileNotFoundException(path);
        }
        return page;
    }

    @Override
    public InputStream openStream(String path) throws FileNotFoundException {
        // Goes through readFile so the same path check applies, then streams the page text as
        // UTF-8 bytes.
        return new ByteArrayInputStream(readFile(path).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The only file is the page string passed in, so a delete leaves everything as it was.
     */
    @Override
    public void deleteFile(String path) {
    }

    @Override
    public boolean exists(String path) {
        return "page.stxml".equals(path);
    }
}
