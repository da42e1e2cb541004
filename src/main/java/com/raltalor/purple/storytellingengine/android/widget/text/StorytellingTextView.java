/*
 * Shows a text frame's styled text, letting touches through only while scrolling is enabled. On
 * each scroll it reports the new position to the content-offset outputs of the TextController
 * given at construction, unless that controller says state is being restored.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import android.content.Context;
import android.view.MotionEvent;

import com.bluejamesbond.text.DocumentView;

import java.util.concurrent.Executor;

/**
 * The view of a text frame: its styled text, scrolled if the frame allows it. It remembers which
 * text scrolling output it reports and that output's relative offset.
 */
public class StorytellingTextView extends DocumentView {

    private final TextController controller;

    /**
     * This is false by default, so a new view ignores touches until scrolling is enabled.
     */
    private boolean scrollingEnabled;

    private Executor measureTaskExecutor;

    private String currentTextScrollingOutputId;

    private float currentContentOffsetRel;

    public StorytellingTextView(Context context, TextController controller) {
        super(context);
        this.controller = controller;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setMeasureTaskExecutor(Executor executor) {
        measureTaskExecutor = executor;
    }

    public Executor getMeasureTaskExecutor() {
        return measureTaskExecutor;
    }

    public String getCurrentTextScrollingOutputId() {
        return currentTextScrollingOutputId;
    }

    public void setCurrentTextScrollingOutputId(String id) {
        currentTextScrollingOutputId = id;
    }

    public float getCurrentContentOffsetRel() {
        return currentContentOffsetRel;
    }

    public void setCurrentContentOffsetRel(float offset) {
        currentContentOffsetRel = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, both touch methods return false without calling the parent, so
        // the view neither intercepts nor consumes the gesture.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // While the controller is restoring state, scroll changes are not passed on to the
        // outputs.
        if (controller.isRestoringState()) {
            return;
        }
        // This is the scrollable distance, laid-out text height minus view height, for example
        // 1500 - 1000 = 500; it is negative when the text is shorter than the view.
        int range = getLayout().getMeasuredHeight() - getHeight();
        for (ContentOffsetOutput output : controller.getContentOffsetOutputs()) {
            output.setContentOffsetMin(0);
            // The maximum is clamped to at least 1, so it stays above the minimum of 0 even when
            // nothing can scroll.
            output.setContentOffsetMax(Math.max(1, range));
            output.setContentOffsetAbs(t);
            output.updateContentOffsetRel();
            // Each output overwrites this value, so it ends as the last output's value, and it
            // stays unchanged when there are no outputs.
            currentContentOffsetRel = output.getContentOffsetRel();
        }
    }

    /**
     * Drops the text once the frame is unloaded.
     */
    public void release() {
        setText("");
    }
}
