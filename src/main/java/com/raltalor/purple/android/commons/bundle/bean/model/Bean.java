package com.raltalor.purple.android.commons.bundle.bean.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A bean read from a bean file: its id, the name of its class and its properties. A property value
 * is a String, a nested {@link Bean} or a list of them.
 */
public class Bean {

    private String id;

    private final String className;

    /**
     * Insertion order is kept, which is the order createInstance calls the setters. readBean fills
     * this map directly.
     */
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public Bean(final String id, final String className) {
        this.id = id;
        this.className = className;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
