package com.raltalor.purple.storytellingengine.android.widget.scene;

import android.content.Context;

import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;

/**
 * The view of a scene: its widgets at their document positions.
 */
public class SceneView extends WidgetContainerView {

    /**
     * Adds no behaviour to WidgetContainerView.
     */
    public SceneView(Context context) {
        super(context);
    }
}
