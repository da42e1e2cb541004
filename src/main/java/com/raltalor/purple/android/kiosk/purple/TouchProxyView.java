package com.raltalor.purple.android.kiosk.purple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import androidx.core.view.MotionEventCompat;

/**
 * A simple view that proxies touch events to another {@link View}.
 */
public class TouchProxyView extends View {

    /**
     * The target that will receive the touch events
     */
    private View targetView;

    /**
     * @param context The current Context.
     */
    public TouchProxyView(final Context context) {
        super(context);
    }

    /**
     * @param context The current Context.
     * @param attrs   The attrs of the XML tag that is inflating the view.
     */
    public TouchProxyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param context  The current Context.
     * @param attrs    The attrs of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may either be
     *                 an attribute resource, whose value will be retrieved from the current
     *                 theme, or an explicit style resource.
     */
    public TouchProxyView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param context      The current Context.
     * @param attrs        The attrs of the XML tag that is inflating the view.
     * @param defStyle     An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that
     *                     supplies default values for the view, used only if
     *                     defStyle is 0 or can not be found in the theme. Can be 0
     *                     to not look for defaults.
     */
    public TouchProxyView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @SuppressWarnings("deprecation")
    @Override
    public boolean dispatchTouchEvent(@NonNull final MotionEvent motionEvent) {
        if (targetView != null) {
            // A copy is dispatched so that the offset applied below never changes the event the
            // framework passes to super.
            final MotionEvent copiedMotionEvent = MotionEvent.obtain(motionEvent);

            final ViewParent viewParent = getParent();
            if (viewParent != null) {
                // Holding the parent's intercept off from DOWN until UP keeps a scrolling parent
                // from taking over a gesture the target is handling.
                switch (MotionEventCompat.getActionMasked(copiedMotionEvent)) {
                    case MotionEvent.ACTION_DOWN:
                        viewParent.requestDisallowInterceptTouchEvent(true);
                        break;
                    // Only UP releases the hold; a CANCEL leaves the parent blocked until the next
                    // UP.
                    case MotionEvent.ACTION_UP:
                        viewParent.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
            }

            // Add the offset horizontally if the target view's left position is not reached by the current view yet
            int verticalOffset = 0;
            // The offset is this view's left edge in its parent, so a touch at x=10 in a view
            // whose left is 200 reaches the target at x=210.
            int horizontalOffset = getLeft();
            // The shift only happens when the target starts further left than this view; otherwise
            // the coordinates go through unchanged.
            if (targetView.getLeft() < horizontalOffset) {
                copiedMotionEvent.offsetLocation(horizontalOffset, verticalOffset);
            }

            // When the target consumes the event, this view's own handling is skipped; if it
            // declines, or there is no target, the original event goes to super.
            if (targetView.dispatchTouchEvent(copiedMotionEvent)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * @return the target view to which we are forwarding touch events
     */
    public View getTargetView() {
        return targetView;
    }

    /**
     * Set the target view to receive forwarded touch events
     *
     * @param recipient The target view
     */
    public void setTargetView(View recipient) {
        targetView = recipient;
    }
}
