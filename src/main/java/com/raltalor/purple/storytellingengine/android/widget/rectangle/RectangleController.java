/*
 * Controls a rectangle widget, whose RectangleView has no content of its own, so every lifecycle
 * step is empty and loading reports ready at once. What the view shows comes from its background
 * and foreground drawables, which this controller does not set.
 */
package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;

/**
 * Controls a rectangle: a view drawn only by the widget's style.
 */
public class RectangleController extends ActionWidgetController<RectangleWidget, RectangleView> {

    public RectangleController(StorytellingContext environment, RectangleWidget widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        super(environment, widget, parent);
    }

    @Override
    protected RectangleView createView(ViewGroup container) {
        return new RectangleView(container.getContext());
    }

    @Override
    protected void onLoad(@Nullable StateBundle savedState, ReadyCallback readyCallback) {
        // The ready callback runs at once because there is nothing to load or wait for.
        readyCallback.onFinished();
    }

    @Override
    protected void onPreload() {
    }

    @Override
    protected void onUnload() {
    }

    @Override
    protected void onReady() {
    }

    @Override
    protected void onStartPlaying() {
    }

    @Override
    protected void onStopPlaying() {
    }
}
