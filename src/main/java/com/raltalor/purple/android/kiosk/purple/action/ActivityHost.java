package com.raltalor.purple.android.kiosk.purple.action;

import android.content.Context;
import android.content.Intent;

/**
 * Provides functionality which is necessary to perform a {@link PreviewAction#perform(ActivityHost)} like starting an activity.
 */
public interface ActivityHost {

    /**
     * Starts an activity for a result.
     *
     * @param intent
     *         The {@link Intent} of the activity to start.
     * @param requestCode
     *         The request code.
     */
    void startActivityForResult2(Intent intent, int requestCode);

    /**
     * Returns the {@link Context}.
     *
     * @return a {@link Context}.
     */
    Context getContext();
}
