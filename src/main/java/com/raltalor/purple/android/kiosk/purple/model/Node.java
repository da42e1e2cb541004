package com.raltalor.purple.android.kiosk.purple.model;

/**
 * Content node placed by its position within an issue.
 */
public interface Node {
    String getId();

    String getPath();

    long getPosition();
}
