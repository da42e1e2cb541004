package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

/**
 * A value source that a widget publishes under an id, for signal inputs to read.
 */
public abstract class OutputDefinition extends BaseOptions {

    /**
     * The field is protected, so subclasses may assign it without calling setId.
     */
    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
