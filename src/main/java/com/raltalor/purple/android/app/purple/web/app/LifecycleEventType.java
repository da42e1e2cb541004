package com.raltalor.purple.android.app.purple.web.app;

/**
 * The lifecycle states the app reports to its web content.
 */
public enum LifecycleEventType {
    /**
     * Listed in the order an activity passes through them when it is shown and then hidden.
     */
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
