/*
 * On each measure the root stage's view gets a size from the configured stage layout, computed
 * inside the part of this view given by the stage's width and height ratios, and the stage
 * controller's scale is set to stage view width divided by document width; every other child fills
 * this view. Layout then places each child at the top, centred horizontally. The root stage
 * controller is fetched from the document on each pass, so measuring before loading simply sizes
 * every child to the full view.
 */
package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.LoaderRule;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.layout.DefaultStageLayout;
import com.raltalor.purple.storytellingengine.android.layout.StageLayout;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * Hosts the view of a document's root stage. The stage layout of the configuration sizes the stage
 * view inside this view; the stage is scaled so that its document width fills the stage view, and
 * it is centred horizontally.
 */
public class StorytellingView extends ViewGroup {

    private final StorytellingContext document;

    public StorytellingView(Context context, StorytellingContext document) {
        super(context);
        this.document = document;
    }

    private StageLayout getStageLayout() {
        LoaderRule loader = document.getConfig().getLoader();
        // A loader that is not a StageLayout, or no loader, falls back to fitting the stage to the
        // parent's width.
        return loader instanceof StageLayout ? (StageLayout) loader : new DefaultStageLayout();
    }

    private static int resolve(int spec, int parentSize) {
        // Lets a layout ask for the whole parent area by returning MATCH_PARENT.
        return spec == LayoutParams.MATCH_PARENT ? parentSize : spec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        StageController stageController = document.getStage();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stageController != null && child == stageController.getView()) {
                Stage stage = stageController.getWidget();
                StageLayout layout = getStageLayout();
                // The ratios shrink or widen the area the stage is fitted into; at ratios of 1 it
                // is the whole view.
                int parentWidth = Math.round(width * stage.getWidthRatio());
                int parentHeight = Math.round(height * stage.getHeightRatio());
                int stageWidth = resolve(layout.getWidthSpec(getContext(), stage.getWidth(), stage.getHeight(), parentWidth, parentHeight), parentWidth);
                int stageHeight = resolve(layout.getHeightSpec(getContext(), stage.getWidth(), stage.getHeight(), parentWidth, parentHeight), parentHeight);
                // Example with the default layout: a 768 x 1024 stage in a 1080 x 1920 view gets
                // 1080 x 1440 and a scale of 1080 / 768 = 1.40625. A stage of width 0 keeps scale
                // 1.
                float scale = stage.getWidth() > 0 ? (float) stageWidth / stage.getWidth() : 1f;
                // Only a changed scale is passed on, so repeated measure passes do not call
                // setScale again.
                if (scale != stageController.getScale()) {
                    stageController.setScale(scale);
                }
                child.measure(MeasureSpec.makeMeasureSpec(stageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(stageHeight, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child wider than this view is pinned to the left edge instead of getting a
            // negative offset.
            int left = Math.max(0, (width - child.getMeasuredWidth()) / 2);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any non-null params are accepted; the sizes in them are never read, since onMeasure sets
        // every child's size itself.
        return p != null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
