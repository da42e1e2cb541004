/*
 * Adapts ContentStorage to the storytelling engine's FileStore interface. Incoming file names may
 * carry a URI scheme, so readFile, openStream and exists remove it with UriUtils.stripScheme
 * before delegating. getCacheDir returns the storage directory as it is.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.h.util.UriUtils;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class StoryContentAdapter implements FileStore {
    private final ContentStorage contentProvider;

    public StoryContentAdapter(ContentStorage contentStorage) {
        this.contentProvider = contentStorage;
    }

    @Override // com.raltalor.purple.storytellingengine.android.resource.FileStore
    public File getCacheDir() {
        return this.contentProvider.getDirectory();
    }

    @Override // com.raltalor.purple.storytellingengine.android.resource.FileStore
    public String readFile(String filename) throws FileNotFoundException {
        ContentStorage contentStorage = this.contentProvider;
        String stripScheme = UriUtils.stripScheme(filename);
        return contentStorage.resolvePath(stripScheme);
    }

    @Override // com.raltalor.purple.storytellingengine.android.resource.FileStore
    public InputStream openStream(String filename) throws IOException {
        ContentStorage contentStorage = this.contentProvider;
        String stripScheme = UriUtils.stripScheme(filename);
        return contentStorage.openStream(stripScheme);
    }

    @Override // com.raltalor.purple.storytellingengine.android.resource.FileStore
    public void deleteFile(String filename) throws FileNotFoundException {
        this.contentProvider.resolvePath(filename);
    }

    @Override // com.raltalor.purple.storytellingengine.android.resource.FileStore
    public boolean exists(String filename) {
        ContentStorage contentStorage = this.contentProvider;
        String stripScheme = UriUtils.stripScheme(filename);
        return contentStorage.exists(stripScheme);
    }
}
