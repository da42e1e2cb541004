/*
 * Holds TrackingConfig objects keyed by string, copying the map on every set and handing out a
 * read-only view. Equality and hash are taken from that map. ConfigMapType gives Gson the generic
 * HashMap<String, TrackingConfig> type, which a plain class literal cannot carry.
 */
package com.raltalor.purple.android.app.tracking;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TrackingConfigs {

    private Map<String, TrackingConfig> configs = new HashMap<>();

    /**
     * Builds through setConfigs, so the instance keeps its own copy, and a null map fails with
     * NullPointerException.
     */
    public static TrackingConfigs ofConfigs(final Map<String, TrackingConfig> configs) {
        final TrackingConfigs trackingConfigs = new TrackingConfigs();
        trackingConfigs.setConfigs(configs);
        return trackingConfigs;
    }

    public Map<String, TrackingConfig> getConfigs() {
        return Collections.unmodifiableMap(configs);
    }

    public void setConfigs(final Map<String, TrackingConfig> configs) {
        this.configs = new HashMap<>(configs);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || TrackingConfigs.class != object.getClass()) {
            return false;
        }
        final TrackingConfigs that = (TrackingConfigs) object;
        return configs != null ? configs.equals(that.configs) : that.configs == null;
    }

    @Override
    public int hashCode() {
        return configs != null ? configs.hashCode() : 0;
    }

    public static class ConfigMapType extends TypeToken<HashMap<String, TrackingConfig>> {
    }
}
