package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.LayerDrawable;

/**
 * A {@link LayerDrawable} which wraps a single {@link BorderDrawable}. Used for easier modification (compared to {@link LayerDrawable}).
 */
public class BorderLayerDrawable extends LayerDrawable {
	private final BorderDrawable border;

	/**
	 * border may be null, giving a layer drawable with no layers whose getters and setters then do
	 * nothing.
	 */
	BorderLayerDrawable(BorderDrawable border) {
		super(DrawableFactory.toNonNullArray(border));
		this.border = border;
	}

	/**
	 * Returns the border color of the wrapped {@link BorderDrawable} (if any)
	 *
	 * @return the border color or zero (transparent) if there is no border.
	 */
	public int getColor() {
		if (border != null) {
			return border.getColor();
		}
		return 0;
	}

	/**
	 * Sets the border color of the wrapped {@link BorderDrawable} (if any).
	 *
	 * @param color the new border color
	 */
	public void setColor(final int color) {
		if (border != null) {
			border.setColor(color);
		}
	}

	/**
	 * Set the scale factor of the wrapped {@link BorderDrawable} (if any). The default is 1.0, although a custom value should be used for high density displays.
	 *
	 * @param scale the scale factor which is used to increase size of radius and width
	 */
	public void setScale(final float scale) {
		if (border != null) {
			border.setScale(scale);
		}
	}
}
