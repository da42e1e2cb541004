package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar that can let touch events pass through to the views beneath it.
 */
public class ClickThroughToolbar extends Toolbar {

    /**
     * Starts true, so touches pass through until setClickThrough(false) is called.
     */
    private boolean clickThrough = true;

    public ClickThroughToolbar(Context context) {
        super(context);
    }

    public ClickThroughToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickThroughToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Interrupts event dispatching in this view according to a given parameter.
     *
     * @param clickThrough if set to <code>true</code> no event handling will take place at this
     *                     {@link Toolbar}, otherwise the toolbar handles touch events as usual.
     */
    public void setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false marks the event as unhandled, so it goes on to the views beneath.
        if (clickThrough) {
            //do nothing, let the event be propagated to siblings
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

}
