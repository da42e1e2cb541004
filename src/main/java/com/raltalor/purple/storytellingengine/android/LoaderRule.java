package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Adjusts a freshly parsed root stage before its controllers are built (e.g. how it fits the
 * screen).
 */
public interface LoaderRule {

    void apply(Stage stage);
}
