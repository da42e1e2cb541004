package com.raltalor.purple.android.kiosk.purple.model;

/**
 * Items identified by id and version, with a title.
 */
public interface Versioned {
    String getId();

    int getVersion();

    String getTitle();
}
