package com.raltalor.purple.storytellingengine.android.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the delayed work of a document's widgets (scene durations, start delays) on the main
 * thread.
 */
public class WidgetHandler extends Handler {

    public WidgetHandler() {
        // Bound to the main looper, so posted work runs on the main thread whichever thread posts
        // it.
        super(Looper.getMainLooper());
    }

    /**
     * Drops all pending work, e.g. when a new root stage takes over.
     */
    public void reset() {
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
    }
}
