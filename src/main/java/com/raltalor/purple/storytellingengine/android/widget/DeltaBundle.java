package com.raltalor.purple.storytellingengine.android.widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The values a widget output publishes after a change, by name, for signal inputs to read.
 */
public class DeltaBundle {

    private final Map<String, Float> values = new HashMap<>();

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    /**
     * A missing key gives the default. A stored value is never null, because putFloat takes a
     * primitive float.
     */
    public float getFloat(String key, float defaultValue) {
        Float value = values.get(key);
        return value != null ? value : defaultValue;
    }

    public Map<String, Float> getValues() {
        return Collections.unmodifiableMap(values);
    }
}
