/*
 * Holds two named int constants in a class that cannot be instantiated.
 */
package com.raltalor.purple.storytellingengine.android;

public final class MiscResources {

    private MiscResources() {
    }

    public static final int event_listener_interceptor = 2131820559;
    public static final int licenses_storytelling_engine = 2131820578;

}
