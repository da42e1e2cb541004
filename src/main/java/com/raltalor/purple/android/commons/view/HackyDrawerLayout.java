/*
 * DrawerLayout whose touch handling never throws. Any Throwable from the parent's intercept or
 * touch code is logged with its message, and the event is treated as not intercepted or not
 * consumed.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HackyDrawerLayout extends DrawerLayout {

    private static final Logger LOG = LoggerFactory.getLogger(HackyDrawerLayout.class);

    public HackyDrawerLayout(Context context) {
        super(context);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Throwable t) {
            // Only the message is logged, not the stack trace. Returning false below lets the
            // event continue to the child views.
            LOG.warn("Error in onInterceptTouchEvent: {}", t.getMessage());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (Throwable t) {
            // Returning false reports the event as unhandled, so it passes back up to the parent.
            LOG.warn("Error in onTouchEvent: {}", t.getMessage());
        }
        return false;
    }

}
