/*
 * Lays out child views at scaled document coordinates: onMeasure multiplies each child's
 * LayoutParams width and height by the current scale, and onLayout does the same with the x and y
 * from ContainerLayoutParams. The container always takes the full size it is offered. Changing the
 * scale triggers a new layout pass, and children are clipped to the container.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places child widget views at their document position and size times the current scale;
 * children with MATCH_PARENT fill the container.
 */
public class WidgetContainerView extends ViewGroup {

    private float scale = 1f;

    public WidgetContainerView(Context context) {
        super(context);
        setClipChildren(true);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        // Skips the layout request when the scale has not changed.
        if (this.scale != scale) {
            this.scale = scale;
            requestLayout();
        }
    }

    /**
     * Turns a document size into pixels: at scale 1.5 a width of 200 gives 300, and 101 gives 152
     * (151.5 rounded). MATCH_PARENT and WRAP_CONTENT both take the whole parent size.
     */
    private int childSize(int size, int parentSize) {
        if (size == LayoutParams.MATCH_PARENT) {
            return parentSize;
        }
        if (size == LayoutParams.WRAP_CONTENT) {
            return parentSize;
        }
        return Math.round(size * scale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidth = childSize(lp.width, width);
            int childHeight = childSize(lp.height, height);
            // Children are measured EXACTLY, so they cannot choose a size of their own.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        // Takes the sizes from the specs whatever their mode, without regard to the children's
        // sizes.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = 0;
            int top = 0;
            LayoutParams lp = child.getLayoutParams();
            // A child with plain LayoutParams sits at the top-left corner.
            if (lp instanceof ContainerLayoutParams) {
                left = Math.round(((ContainerLayoutParams) lp).x * scale);
                top = Math.round(((ContainerLayoutParams) lp).y * scale);
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Accepts any non-null params, so plain LayoutParams are kept and the child is placed at
        // 0, 0.
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the container from the origin.
        return new ContainerLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
    }

    /**
     * A child's frame in document pixels: width, height and its x, y in the container.
     */
    public static class ContainerLayoutParams extends LayoutParams {

        /**
         * Stored in unscaled document pixels; onLayout multiplies them by the scale.
         */
        public final int x;

        public final int y;

        public ContainerLayoutParams(int width, int height, int x, int y) {
            super(width, height);
            this.x = x;
            this.y = y;
        }
    }
}
