package com.raltalor.purple.storytellingengine.android.widget.custom;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * {@code <custom type="...">}: a widget of a type the host registers; its other attributes are
 * kept for the host's controller.
 */
public class CustomWidget extends STWidget {

    private String type;

    private final Map<String, String> properties = new HashMap<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Read-only view; properties are added with putProperty, and a repeated key keeps the last
     * value.
     */
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    public void putProperty(String key, String value) {
        properties.put(key, value);
    }

    @Override
    public String getTypeName() {
        // Always "custom"; the type the host registers is in getType().
        return "custom";
    }
}
