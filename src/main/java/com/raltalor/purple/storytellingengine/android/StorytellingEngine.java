package com.raltalor.purple.storytellingengine.android;

import android.content.Context;
import android.graphics.Typeface;

import com.raltalor.purple.storytellingengine.android.cache.MemoryCache;
import com.raltalor.purple.storytellingengine.android.cache.ResourceCache;
import com.raltalor.purple.storytellingengine.android.util.ThreadGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import cz.vutbr.web.css.StyleSheet;

/**
 * The app-wide engine: it opens storytelling documents (one {@link StorytellingContext} per
 * configuration id) and shares threads and caches between them.
 */
public final class StorytellingEngine {

    /**
     * There is one engine per process. It is created on the first getInstance call and never
     * replaced.
     */
    private static StorytellingEngine instance;

    private final Context context;

    private final ThreadManager registry = new ThreadManager();

    private final MemoryCache memoryCache;

    private final ResourceCache<StyleSheet> styleSheetCache = new ResourceCache<>();

    private final ResourceCache<Typeface> typefaceCache = new ResourceCache<>();

    private final Map<String, StorytellingContext> documents = new HashMap<>();

    /**
     * Example: a maxMemory() of 536870912 bytes gives a cache size of 67108864. The min keeps the
     * int cast in range when maxMemory() is Long.MAX_VALUE, meaning there is no limit.
     */
    private StorytellingEngine(Context context) {
        this.context = context;
        // an eighth of the heap for decoded images
        memoryCache = new MemoryCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    /**
     * Returns the engine of the application that {@code context} belongs to.
     */
    public static synchronized StorytellingEngine getInstance(Context context) {
        if (instance == null) {
            // The application context is kept when there is one, so an activity passed in first is
            // not held by the singleton.
            instance = new StorytellingEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public ThreadManager getRegistry() {
        return registry;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public ResourceCache<StyleSheet> getStyleSheetCache() {
        return styleSheetCache;
    }

    public ResourceCache<Typeface> getTypefaceCache() {
        return typefaceCache;
    }

    /**
     * Returns the open document for the configuration's id, or opens a new one; a configuration
     * without id always opens a new document.
     */
    public StorytellingContext getOrCreateDocument(EngineConfig config) {
        // documents is an unsynchronized HashMap, so the thread is checked before the map is read
        // or written.
        ThreadGuard.checkThread();
        String id = config.getId();
        if (id != null && documents.containsKey(id)) {
            return documents.get(id);
        }
        // The random id is written into a copy of the configuration, so the new document sees the
        // same id it is stored under.
        if (id == null) {
            id = UUID.randomUUID().toString();
            config = config.getToBuilder().setId(id).build();
        }
        // The document is stored before it loads anything. It stays in the map until
        // removeDocument is called with its id.
        final StorytellingContext document = new EventDispatcher(this, config);
        documents.put(id, document);
        return document;
    }

    /**
     * Forgets the document with {@code id}; called when it is closed.
     */
    public void removeDocument(String id) {
        documents.remove(id);
    }
}
