/*
 * Looks for a font file in the app's assets, trying .ttf before .otf, and loads the first that
 * exists.
 */
package com.raltalor.purple.storytellingengine.android.resource;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Finds the app's own fonts in its assets under {@code fonts/<name>.ttf} or {@code .otf}.
 */
public class AssetResolver {

    private static final String[] FONT_EXTENSIONS = {".ttf", ".otf"};

    private final AssetManager assets;

    public AssetResolver(AssetManager assets) {
        this.assets = assets;
    }

    private boolean exists(String path) {
        // Opening the asset is the existence test; the stream is closed right away by
        // try-with-resources.
        try (InputStream ignored = assets.open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public Typeface getTypeface(String name) {
        for (String extension : FONT_EXTENSIONS) {
            String path = "fonts/" + name + extension;
            if (exists(path)) {
                return Typeface.createFromAsset(assets, path);
            }
        }
        // Null when neither extension exists under fonts/.
        return null;
    }
}
