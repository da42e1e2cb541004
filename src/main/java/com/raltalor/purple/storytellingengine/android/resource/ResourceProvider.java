/*
 * Each lookup checks the shared typeface cache, then this provider's own record of names already
 * found missing, then loads from the document's content store and falls back to the app's assets.
 * A found font is put in the shared cache, so later lookups by any holder of that cache skip
 * loading; a missing one is recorded here and logged as a warning, which keeps repeat lookups from
 * touching storage or logging again.
 */
package com.raltalor.purple.storytellingengine.android.resource;

import android.graphics.Typeface;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.cache.ResourceCache;

import java.io.File;
import java.io.IOException;

/**
 * Finds the fonts a document's text asks for: first in the document's files under
 * {@code fonts/<name>.ttf} or {@code .otf}, then in the app's assets. Fonts are shared through the
 * engine's cache; a font found nowhere is logged once per document.
 */
public class ResourceProvider implements TypefaceProvider {

    private static final String[] FONT_EXTENSIONS = {".ttf", ".otf"};

    private final StorytellingContext context;

    private final ResourceCache<Typeface> typefaceCache;

    private final AssetResolver assetResolver;

    /**
     * Per instance, unlike typefaceCache, so a name missing for one provider is still searched by
     * another.
     */
    private final ResourceCache<Boolean> missing = new ResourceCache<>();

    public ResourceProvider(StorytellingContext context, ResourceCache<Typeface> typefaceCache, AssetResolver assetResolver) {
        this.context = context;
        this.typefaceCache = typefaceCache;
        this.assetResolver = assetResolver;
    }

    @Override
    public Typeface getTypeface(String name) {
        if (typefaceCache.contains(name)) {
            return typefaceCache.get(name);
        }
        if (missing.contains(name)) {
            return null;
        }
        Typeface typeface = loadFromContent(name);
        if (typeface == null) {
            typeface = assetResolver.getTypeface(name);
        }
        if (typeface != null) {
            typefaceCache.put(name, typeface);
        } else {
            missing.put(name, Boolean.TRUE);
            StorytellingLog.LogMessage.Builder builder = StorytellingLog.LogMessage.create(ResourceProvider.class.getSimpleName());
            builder.setLevel(StorytellingLog.LogMessage.LogLevel.WARN);
            // The message text is just the font name; the tag carries the class name.
            builder.format("%s", name);
            context.getLog().write(builder.build());
        }
        return typeface;
    }

    private Typeface loadFromContent(String name) {
        // Without a content store only the assets are searched.
        FileStore fileStore = context.getConfig().getContentProvider();
        if (fileStore == null) {
            return null;
        }
        for (String extension : FONT_EXTENSIONS) {
            String path = "fonts/" + name + extension;
            if (fileStore.exists(path)) {
                try {
                    // Typeface.createFromFile needs a real file, so the font is first copied out
                    // of the content store.
                    File file = LocalFiles.get(fileStore, path);
                    return Typeface.createFromFile(file);
                } catch (IOException | RuntimeException e) {
                    // A .ttf that exists but fails to load ends the content search without trying
                    // .otf; getTypeface then falls back to the assets.
                    return null;
                }
            }
        }
        return null;
    }
}
