/*
 * Callback that receives a named event with its argument array.
 */
package com.raltalor.purple.storytellingengine.android.event;

public interface EventCallback {

    void onEvent(String event, Object[] args);
}
