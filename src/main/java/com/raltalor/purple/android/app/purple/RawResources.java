package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's raw resource ids that the code uses, each bound to its generated R value.
 */
public final class RawResources {
    /**
     * This is a raw resource id; open it with Resources.openRawResource.
     */
    public static final int purple_interface = R.raw.purple_interface;

    /**
     * Holds only constants, so it is not meant to be instantiated.
     */
    private RawResources() {
    }
}
