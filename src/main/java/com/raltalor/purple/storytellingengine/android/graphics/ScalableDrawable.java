package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.LayerDrawable;

/**
 * A widget's background: its shadow below its fill, both following the widget's scale.
 */
public class ScalableDrawable extends LayerDrawable {

    private ShadowDrawable shadowDrawable;

    private ShadowOutline outline;

    public ScalableDrawable(ShadowDrawable shadowDrawable, ShadowOutline outline) {
        // Layers draw in array order, so the shadow is passed before the fill to sit beneath it.
        super(DrawableFactory.toNonNullArray(shadowDrawable, outline));
        this.shadowDrawable = shadowDrawable;
        this.outline = outline;
    }

    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }

    /**
     * The fill colour, transparent without a fill.
     */
    public int getColor() {
        // Zero is fully transparent.
        return outline != null ? outline.getColor() : 0;
    }

    public void setScale(float scale) {
        if (shadowDrawable != null) {
            shadowDrawable.setScale(scale);
        }
        if (outline != null) {
            outline.setScale(scale);
        }
    }

    /**
     * Drops the shadow and fill once the widget is unloaded.
     */
    public void release() {
        shadowDrawable = null;
        outline = null;
    }
}
