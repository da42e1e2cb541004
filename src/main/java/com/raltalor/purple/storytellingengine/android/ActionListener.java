/*
 * Declares the callback through which one non-null Action is handed to a receiver.
 */
package com.raltalor.purple.storytellingengine.android;

import androidx.annotation.NonNull;

import com.raltalor.purple.storytellingengine.android.widget.action.Action;

public interface ActionListener {

    void onStorytellingAction(@NonNull Action action);
}
