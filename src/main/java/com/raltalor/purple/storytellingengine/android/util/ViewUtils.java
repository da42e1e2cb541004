package com.raltalor.purple.storytellingengine.android.util;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.raltalor.purple.storytellingengine.android.graphics.ScalableDrawable;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ViewUtils {

    private static final Logger logger = LoggerFactory.getLogger(ViewUtils.class);

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    private ViewUtils() {
    }

    public static boolean isVisibleUpToRoot(View view) {
        // Checks only the ancestors; the view's own visibility is ignored.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent =
                parent.getParent()) {
            if (((View) parent).getVisibility() != View.VISIBLE) {
                return false;
            }
        }

        return true;
    }

    public static float getAlpha(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ScalableDrawable) {
            // Maps the colour alpha from 0 to 255 onto 0 to 1, so 128 gives about 0.5.
            return (float) Color.alpha(((ScalableDrawable) background).getColor()) / 255.0f;
        }
        return 1;
    }

    /**
     * Return the children of a ViewGroup as a List sorted by the comparator passed
     * as parameter. This result can be used to reorder the Views of a ViewGroup
     * as it follows:
     * <pre>
     * {@code
     *  List<View> children = ViewUtils.getSortedChildren(viewGroup, comparator);
     *        viewGroup.removeAllViews();
     *       for (View sortedView : children) {
     *          viewGroup.addView(sortedView);
     *        }
     *  }
     * </pre>
     *
     * @param viewGroup  ViewGroup to be read
     * @param comparator used to compare the children of the ViewGroup
     * @return List of the children sorted by the comparator
     */
    public static List<View> getSortedChildren(ViewGroup viewGroup,
                                               Comparator<View> comparator) {
        List<View> sortedChildren = new ArrayList<>(viewGroup.getChildCount());
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            sortedChildren.add(viewGroup.getChildAt(i));
        }
        // The sort is stable, so children that compare equal keep their current order.
        Collections.sort(sortedChildren, comparator);
        return sortedChildren;
    }

    /**
     * Adjusts the drawn rect (given as top-left and bottom-right coordinates) to parents that
     * are {@link ZoomablePagingScrollView}s, up to the enclosing {@link StorytellingView}.
     *
     * @param view  the target view
     * @param rect  the rect of the view
     * @param point the top-left point of the view
     * @return true whether the rect is visible
     */
    public static boolean adjustRectToScrollParents(View view, Rect rect, Point point) {
        boolean visible = false;

        ViewParent viewParent = view.getParent();
        // Walking stops at the StorytellingView, so scroll parents above it are not applied.
        while (viewParent instanceof View && !(viewParent instanceof StorytellingView)) {
            if (viewParent instanceof ZoomablePagingScrollView) {
                ZoomablePagingScrollView parent = (ZoomablePagingScrollView) viewParent;

                // translate canvas to the top-left corner of the parent
                int scrollX = parent.getScrollX();
                int scrollY = parent.getScrollY();
                int l = parent.getLeft();
                int t = parent.getTop();
                // Shifts from the child's coordinate space into the parent's own parent space: add
                // the parent's left edge and subtract its scroll.
                int dx = l - scrollX;
                int dy = t - scrollY;
                rect.offset(dx, dy);
                point.offset(dx, dy);

                // trim the rect to the bounds of the parent
                visible = rect.intersect(l, t, parent.getRight(), parent.getBottom());
                if (!visible) {
                    return false;
                }
            }

            viewParent = viewParent.getParent();
        }

        // Stays false when there is no ZoomablePagingScrollView in the chain at all.
        return visible;
    }

    /**
     * Runs the given {@link Runnable} when the view is laid out. This might run immediately or
     * wait until the laid out has finished.
     *
     * @param view the view
     * @param task the task
     */
    public static void runWhenLaidOut(final View view, final Runnable task) {
        if (ViewCompat.isLaidOut(view)) {
            // Even when layout is already done, the task is posted rather than run inline, so it
            // always runs later on the main thread.
            mainHandler.post(task);
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed on the first layout change, so the task runs only once.
                    view.removeOnLayoutChangeListener(this);
                    mainHandler.post(task);
                }
            });
            // Forces a layout pass so that the listener is sure to fire.
            view.requestLayout();
        }
    }
}
