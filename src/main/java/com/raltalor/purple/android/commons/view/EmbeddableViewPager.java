/*
 * ViewPager whose swiping can be turned off and whose touch interception absorbs
 * IllegalArgumentException. With pagingEnabled set to false it neither intercepts nor handles
 * touches, which leaves them to its children and parents.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmbeddableViewPager extends ViewPager {

    private static final Logger LOG = LoggerFactory.getLogger(EmbeddableViewPager.class);

    private boolean pagingEnabled = true;

    public EmbeddableViewPager(Context context) {
        this(context, null);
    }

    public EmbeddableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // ignored, the event is not intercepted
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: when paging is disabled, the pager's own touch handling never runs and
        // the event is reported as unconsumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldw, final int oldh) {
        // The page margin is subtracted from both widths, so with a width of 1080 and a margin of
        // 40 the pager is told 1040.
        super.onSizeChanged(width - getPageMargin(), height, oldw - getPageMargin(), oldh);
    }
}
