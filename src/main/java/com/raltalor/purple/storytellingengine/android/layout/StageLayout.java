package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;

import com.raltalor.purple.storytellingengine.android.LoaderRule;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * How a root stage of {@code width} x {@code height} document pixels fits into its parent: the
 * size specs of the stage view, and the changes made to the stage when it is loaded. The base
 * fits the stage inside the parent, keeping its aspect ratio.
 */
public abstract class StageLayout implements LoaderRule {

    /**
     * The scale that fits {@code width} x {@code height} inside the parent.
     */
    protected static float fitInsideScale(int width, int height, int parentWidth, int parentHeight) {
        // A non-positive size keeps scale 1, so the specs equal the document size.
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        return Math.min((float) parentWidth / width, (float) parentHeight / height);
    }

    public int getWidthSpec(Context context, int width, int height, int parentWidth, int parentHeight) {
        return Math.round(width * fitInsideScale(width, height, parentWidth, parentHeight));
    }

    public int getHeightSpec(Context context, int width, int height, int parentWidth, int parentHeight) {
        return Math.round(height * fitInsideScale(width, height, parentWidth, parentHeight));
    }

    /**
     * Subclasses change the stage here; the base leaves it as it is.
     */
    public void applyLayout(Stage stage) {
    }

    @Override
    public final void apply(Stage stage) {
        applyLayout(stage);
    }
}
