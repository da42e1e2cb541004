package com.raltalor.purple.storytellingengine.android.resource;

import com.raltalor.purple.storytellingengine.android.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives a document file as a local file, for players that need a path (audio, video, PDF): the
 * file is copied once from the content store into its cache folder.
 */
public final class LocalFiles {

    private LocalFiles() {
    }

    /**
     * Returns the local copy of {@code path}.
     *
     * @throws IOException if the content store has no such file
     */
    public static File get(FileStore fileStore, String path) throws IOException {
        if (path == null || !fileStore.exists(path)) {
            throw new IOException("Missing resource: " + path);
        }
        File dir = new File(fileStore.getCacheDir(), "media");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = new File(path).getName();
        // The hash of the full path keeps "a/x.mp3" and "b/x.mp3" from sharing one cache file.
        File file = new File(dir, Md5Utils.md5Hex(path) + "_" + name);
        if (!file.exists()) {
            // Writing to a temp name and renaming means a partly copied file never appears under
            // the final name.
            File temp = new File(dir, file.getName() + ".tmp");
            try (InputStream in = fileStore.openStream(path); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return file;
    }
}
