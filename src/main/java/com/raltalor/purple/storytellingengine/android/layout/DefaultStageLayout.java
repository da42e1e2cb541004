package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;

/**
 * Fits the stage to the parent's width; its height follows the aspect ratio.
 */
public class DefaultStageLayout extends StageLayout {

    @Override
    public int getWidthSpec(Context context, int width, int height, int parentWidth, int parentHeight) {
        return parentWidth;
    }

    @Override
    public int getHeightSpec(Context context, int width, int height, int parentWidth, int parentHeight) {
        return width > 0 ? Math.round((float) height * parentWidth / width) : parentHeight;
    }
}
