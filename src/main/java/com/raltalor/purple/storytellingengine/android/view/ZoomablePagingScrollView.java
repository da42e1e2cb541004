package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A scrolling container of a stage whose contents are larger than the stage, which may be zoomed
 * between a minimum and maximum factor.
 */
public class ZoomablePagingScrollView extends FrameLayout {

    private float zoomFactor = 1f;

    public ZoomablePagingScrollView(Context context) {
        super(context);
    }

    public float getZoomFactor() {
        return zoomFactor;
    }

    /**
     * The view's own scale follows the factor on both axes. No minimum or maximum is enforced
     * here.
     */
    public void setZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
        setScaleX(zoomFactor);
        setScaleY(zoomFactor);
    }
}
