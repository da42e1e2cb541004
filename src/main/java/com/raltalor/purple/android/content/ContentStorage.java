/*
 * Read access to the files of one stored content unit by name: its directory, resolving a name to
 * a path, opening a stream, listing files through a filter, and checking existence.
 */
package com.raltalor.purple.android.content;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

public interface ContentStorage {

	File getDirectory();

	String resolvePath(String fileName) throws FileNotFoundException;

	InputStream openStream(String fileName) throws IOException;

	String[] listFiles(FilenameFilter filenameFilter);

	boolean exists(String fileName);
}
