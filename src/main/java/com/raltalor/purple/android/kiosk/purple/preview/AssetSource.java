package com.raltalor.purple.android.kiosk.purple.preview;

import android.content.Context;
import android.content.res.AssetManager;

import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A fileSource for assets
 * <p>
 * Intended to only be used for getting an InputStream.
 */
public class AssetSource implements FileStore {

    /**
     * The base path from which all file paths are resolved relative to
     */
    private final String basePath;

    /**
     * The Android AssetManager used to open files
     */
    private final AssetManager assets;

    public AssetSource(Context context, String basePath) {
        this.basePath = basePath;
        this.assets = context.getAssets();
    }

    /**
     * Resolves a file path against the base path of the asset folder.
     *
     * @param filePath The relative filePath
     * @return The filePath inside the assets
     */
    private String resolvePath(String filePath) {
        // For example, base "preview" and "a/b.png" give "preview/a/b.png"; an empty base gives a
        // leading slash.
        return String.format("%s/%s", basePath, filePath);
    }

    @Override
    public File getCacheDir() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String readFile(String filePath) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public InputStream openStream(String filePath) throws IOException {
        return assets.open(resolvePath(filePath));
    }

    /**
     * Assets cannot be deleted; this only throws FileNotFoundException when the file is missing
     * and otherwise leaves it in place.
     */
    @Override
    public void deleteFile(String filePath) throws IOException {
        if (!exists(filePath)) {
            throw new FileNotFoundException(filePath);
        }
    }

    /**
     * Opens the asset just to test for it and closes it at once; any IOException means absent.
     */
    @Override
    public boolean exists(String filePath) {
        try {
            InputStream is = assets.open(resolvePath(filePath));
            final boolean exists = is != null;
            if (is != null) {
                is.close();
            }
            return exists;
        } catch (IOException e) {
            return false;
        }
    }
}
