package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's string resource ids that the code uses, each bound to its generated R value.
 */
public final class StringIds {
    /**
     * These are ids, not text; resolve them with getString before use as a label or key.
     */
    public static final int app_name = R.string.app_name;
    public static final int pref_device_id = R.string.pref_device_id;
    public static final int send_feedback_android = R.string.send_feedback_android;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private StringIds() {
    }
}
