/*
 * Pads its children by the system window insets and sizes a child scrim view to the top inset, so
 * the scrim covers the status-bar area. init() creates the scrim with height 0. fitSystemWindows()
 * stores the insets, resizes the scrim, reapplies the current show or hide choice and notifies an
 * optional InsetsCallback. Before any insets arrive, showScrim() and hideScrim() only record the
 * choice, which fitSystemWindows() applies later. onLayout() pins the scrim to the top-left and
 * keeps it in front of the other children.
 */
package com.raltalor.purple.android.app.purple.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.colors.ColorUtils;

import androidx.core.view.ViewCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FrameLayout that places a scrim view behind the status bar and pads its content by the system window insets.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    private static final Logger LOG = LoggerFactory.getLogger(ScrimInsetsFrameLayout.class);

    private final Rect tempInsets = new Rect();

    /**
     * Scrim view drawn behind the status bar.
     */
    private View statusBarScrim;

    /**
     * Stays null until the first fitSystemWindows() call; show and hide read their padding from it
     * only when it is set.
     */
    private Rect lastInsets;

    /**
     * Optional listener; it is told about every inset change after the padding and scrim have been
     * updated.
     */
    private InsetsCallback insetsCallback;

    /**
     * Defines whether the Scrim for the statusBar is visible.
     */
    private boolean scrimVisible = true;

    public ScrimInsetsFrameLayout(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {
        // defStyle serves as the default style attribute, so theme values fill in for any
        // attribute the XML leaves out.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsetsView, defStyle, 0);
        if (a == null) {
            return;
        }

        // Color for the statusbar Scrim from xml configuration, with alpha set to 1.0 and then scaled by 0.8.
        final int baseColor = ColorUtils.setAlpha(a.getColor(R.styleable.ScrimInsetsView_appInsetForeground, 0), 1.0f);
        final int statusbarScrimColor = ColorUtils.scaleColor(baseColor, 0.8f);
        a.recycle();

        // The layout draws no content of its own; the scrim appears as a child view with a
        // background colour.
        setWillNotDraw(true);

        // Create the Scrim view for the statusbar (actionbar)
        statusBarScrim = new View(getContext());
        statusBarScrim.setId(android.R.id.statusBarBackground);
        statusBarScrim.setBackgroundColor(statusbarScrimColor);
        // Added with height 0; fitSystemWindows() later sets the height to the top inset.
        addView(statusBarScrim, LayoutParams.MATCH_PARENT, 0);

        // Lets the scrim and the children draw into the padded area instead of being cut off at
        // the padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void hideScrim() {
        if (lastInsets != null) {
            // Hiding drops the left, top and right padding but keeps the bottom padding. For
            // example, insets (0,72,0,48) give padding (0,0,0,48) when hidden and (0,72,0,48) when
            // shown.
            setPadding(0, 0, 0, lastInsets.bottom);
            statusBarScrim.setVisibility(View.GONE);
        }
        scrimVisible = false;
    }

    public void showScrim() {
        if (lastInsets != null) {
            setPadding(lastInsets.left, lastInsets.top, lastInsets.right, lastInsets.bottom);
            statusBarScrim.setVisibility(View.VISIBLE);
        }
        scrimVisible = true;
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        if (lastInsets == null) {
            lastInsets = new Rect();
        }

        // Copies the values, so later changes to the passed Rect do not affect the stored insets.
        lastInsets.set(insets);
        final ViewGroup.LayoutParams lp = statusBarScrim.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        // A top inset of 72 makes the scrim 72 pixels tall across the full width.
        lp.height = insets.top;
        statusBarScrim.setLayoutParams(lp);
        statusBarScrim.requestLayout();
        // Reapplies the recorded choice, so padding set by an earlier show or hide call follows
        // the new insets.
        if (scrimVisible) {
            showScrim();
        } else {
            hideScrim();
        }
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        // Returning true reports the insets as consumed by this layout.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Ensure statusBarScrim is at front of Z order
        statusBarScrim.bringToFront();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Overrides where the FrameLayout pass placed the scrim: it is pinned at the top-left with
        // its measured size. It is then brought to the front again, so children added later do not
        // cover it.
        statusBarScrim.layout(0, 0, statusBarScrim.getMeasuredWidth(), statusBarScrim.getMeasuredHeight());
        statusBarScrim.bringToFront();
    }

    public void setOnInsetsCallback(final InsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }
}
