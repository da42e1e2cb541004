package com.raltalor.purple.android.commons.bundle.bean.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The top-level beans of a bean file, in document order.
 */
public class Beans {

    private final List<Bean> beans;

    public Beans(final List<Bean> beans) {
        // The list is copied, and getBeans hands out a read-only view, so the bean list cannot
        // change after construction.
        this.beans = new ArrayList<>(beans);
    }

    public List<Bean> getBeans() {
        return Collections.unmodifiableList(beans);
    }

    /**
     * The bean with that id; throws when there is none, since a file without it cannot be read.
     */
    public Bean getBean(final String id) {
        for (final Bean bean : beans) {
            // A null id throws NullPointerException, beans without an id never match, and with
            // duplicate ids the first wins.
            if (id.equals(bean.getId())) {
                return bean;
            }
        }
        throw new IllegalArgumentException("No bean with id " + id);
    }

    /**
     * Throws when the file has no beans.
     */
    public Bean getLastBean() {
        if (beans.isEmpty()) {
            throw new IllegalStateException("No beans");
        }
        // This is the last top-level bean in document order.
        return beans.get(beans.size() - 1);
    }
}
