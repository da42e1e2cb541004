/*
 * Builds the background and border drawables that widgets share, both from one background style.
 * The shadow drawable and its outline are wrapped together in a scalable drawable, and the border
 * goes into a layer drawable. A style without a border width gives a null border, so the layer
 * drawable ends up with no layers.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to create {@link Drawable}-like objects, commonly shared by widgets.
 *
 * @see Drawable
 */
public final class DrawableFactory {
	private DrawableFactory() {
	}

	public static Pair<ScalableDrawable, BorderLayerDrawable> create(
			final StorytellingContext context, final BackgroundStyle style) {
		ShadowDrawable shadowDrawable = ShadowDrawable.create(context, style);
		ShadowOutline outline = ShadowOutline.create(context, style);
		BorderDrawable border = BorderDrawable.create(context, style);

		return Pair.create(new ScalableDrawable(shadowDrawable, outline), new BorderLayerDrawable(border));
	}

	/**
	 * Keeps the given order and drops nulls, so (a, null, b) becomes [a, b] and a lone null
	 * becomes an empty array.
	 */
	static Drawable[] toNonNullArray(Drawable... drawables) {
		final List<Drawable> nonNullDrawables = new ArrayList<>(drawables.length);
		for (final Drawable drawable : drawables) {
			if (drawable != null) {
				nonNullDrawables.add(drawable);
			}
		}
		return nonNullDrawables.toArray(new Drawable[nonNullDrawables.size()]);
	}
}
