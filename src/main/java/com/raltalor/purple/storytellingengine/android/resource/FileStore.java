/*
 * Path-based file access: cache directory, reading text, opening streams, deleting and existence
 * checks; StyleSheetLoader treats FileNotFoundException from readFile as a signal to use the raw
 * path.
 */
package com.raltalor.purple.storytellingengine.android.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore {

    File getCacheDir() throws IOException;

    String readFile(final String path) throws FileNotFoundException;

    InputStream openStream(final String path) throws IOException;

    void deleteFile(final String path) throws IOException;

    boolean exists(final String path);
}
