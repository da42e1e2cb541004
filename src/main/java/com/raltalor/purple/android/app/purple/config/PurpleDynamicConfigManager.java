package com.raltalor.purple.android.app.purple.config;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import io.reactivex.Completable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Values that the app reads by key at run time (e.g. "onboarding_version"), taken from
 * dynamic_config.json, a flat JSON object of strings in the app resources that the resource update
 * unpacks. Without the file every key resolves to null.
 */
public class PurpleDynamicConfigManager implements StringResolver {

    private static final Logger logger = LoggerFactory.getLogger(PurpleDynamicConfigManager.class);

    static final String CONFIG_FILE_NAME = "dynamic_config.json";

    private final Application application;

    private final ResourceManager resourceManager;

    /**
     * volatile so that a map set on a background thread is seen by resolve on any thread. The map
     * is replaced whole and never changed in place.
     */
    private volatile Map<String, String> values;

    public PurpleDynamicConfigManager(Application application, ResourceManager resourceManager) {
        this.application = application;
        this.resourceManager = resourceManager;
    }

    /**
     * Completes once the config has been read from the current resources.
     */
    public Completable waitForConfig() {
        // Deferred: the file is read on subscribe, on the Completable's thread. Each subscription
        // reads it again, so an updated resource is picked up.
        return Completable.fromAction(() -> values = readConfig());
    }

    @Override
    public String resolve(String key) {
        // Copied to a local so the null check and the get use the same map. Two threads may both
        // read the file on first use; the later write wins, and the race only costs a second read.
        Map<String, String> current = values;
        if (current == null) {
            current = readConfig();
            values = current;
        }
        return current.get(key);
    }

    private Map<String, String> readConfig() {
        final File configFile = resourceManager.getFontFile(CONFIG_FILE_NAME);
        if (configFile == null) {
            // A missing file yields an empty map, so every key resolves to null.
            return Collections.emptyMap();
        }
        try (Reader reader = new FileReader(configFile)) {
            Map<String, String> config = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
            // Gson returns null for an empty file, and that also becomes an empty map.
            return config != null ? config : Collections.<String, String>emptyMap();
        } catch (IOException | JsonParseException e) {
            logger.warn("Could not read {}: {}", CONFIG_FILE_NAME, e.getMessage(), e);
            return Collections.emptyMap();
        }
    }
}
