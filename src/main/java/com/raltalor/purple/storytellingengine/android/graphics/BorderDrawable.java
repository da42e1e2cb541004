package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

/**
 * A basic drawable which draws a rect or round rect with a colored stroke.
 * This implementation avoids bitmaps and clipping.
 * <p>
 * Since this class supports transparency, it can be used with translucent colors.
 */
public class BorderDrawable extends Drawable {
	private final RectF bounds = new RectF();

	private final Paint paint;

	private BorderState state = new BorderState();

	private boolean mutated;

	/**
	 * Constructor.
	 *
	 * @param color       the border color
	 * @param radius      the edge radius
	 * @param strokeWidth the width of the border stroke
	 * @param scale       a factor to scale radius and width (useful to compensate for high density displays)
	 */
	public BorderDrawable(final int color, final int radius, final int strokeWidth, final float scale) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		setColor(color);
		setRadius(radius);
		setStrokeWidth(strokeWidth);
		setScale(scale);
	}

	/**
	 * Generate a {@link BorderDrawable} based on the given {@link BackgroundStyle}
	 *
	 * @param environment the {@link StorytellingContext} (not used)
	 * @param style   the {@link BackgroundStyle} information to be rendered
	 * @return a {@link BorderDrawable} ready to be used as border or {@code null} if the style has no border width
	 */
	public static BorderDrawable create(final StorytellingContext environment, final BackgroundStyle style) {
		if (style.getBorderWidth() > 0) {
			final String borderColor = style.getBorderColor();
			final int color;
			if (!TextUtils.isEmpty(borderColor)) {
				color = ColorParser.parseColor(borderColor);
			} else {
				color = Color.TRANSPARENT; // fall-back for missing color
			}

			final int radius = style.getBorderRadius();
			final int strokeWidth = style.getBorderWidth();

			return new BorderDrawable(color, radius, strokeWidth, 1f);
		}
		return null;
	}

	/**
	 * Returns the color of the border.
	 *
	 * @return a color
	 */
	public int getColor() {
		return state.color;
	}

	/**
	 * Specifies the corner radius of the border. This method will call {@link #invalidateSelf()}.
	 *
	 * @param radius the radius
	 */
	public void setRadius(final int radius) {
		if (state.radius != radius) {
			state.radius = radius;
			invalidateSelf();
		}
	}

	/**
	 * Specifies the stroke width of the border. This method will call {@link #invalidateSelf()}.
	 *
	 * @param strokeWidth the strokeWidth
	 */
	public void setStrokeWidth(final int strokeWidth) {
		if (state.strokeWidth != strokeWidth) {
			state.strokeWidth = strokeWidth;
			invalidateSelf();
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		// A stroke width of zero or less draws nothing. Radius and width are both multiplied by
		// scale.
		final float scaledStrokeWidth = state.strokeWidth * state.scale;
		if (scaledStrokeWidth > 0) {
			final Rect bounds = getBounds();
			final int widthTotal = bounds.width();
			final int heightTotal = bounds.height();
			final float radius = state.radius * state.scale;

			paint.setColor(state.color);
			paint.setStrokeWidth(scaledStrokeWidth);

			// The stroke is centred on the path, so it is inset by half its width to stay fully
			// inside the bounds. For example, a width of 4 on 100x50 bounds gives the rect 2,2 to
			// 98,48.
			float halfStrokeWidth = scaledStrokeWidth / 2;
			float left = 0 + halfStrokeWidth;
			float top = 0 + halfStrokeWidth;
			float right = widthTotal - halfStrokeWidth;
			float bottom = heightTotal - halfStrokeWidth;
			this.bounds.set(left, top, right, bottom);

			if (radius > 0) {
				canvas.drawRoundRect(this.bounds, radius, radius, paint);
			} else {
				canvas.drawRect(this.bounds, paint);
			}
		}
	}

	@Override
	public void setAlpha(final int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(final ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Specifies the color of the border. This method will call {@link #invalidateSelf()}.
	 *
	 * @param color a color
	 */
	public void setColor(final int color) {
		if (state.color != color) {
			state.color = color;
			invalidateSelf();
		}
	}

	public void setScale(final float scale) {
		// Changes smaller than 0.01 are ignored to avoid needless redraws.
		if (Math.abs(state.scale - scale) > 0.01f) {
			state.scale = scale;
			invalidateSelf();
		}
	}

	@Override
	public ConstantState getConstantState() {
		// This state is shared by every drawable created from it until mutate() is called, so
		// setters affect all sharers.
		return state;
	}

	@Override
	public Drawable mutate() {
		// Copies the state once, so later setters change only this instance.
		if (!mutated && super.mutate() == this) {
			state = new BorderState(state);
			mutated = true;
		}
		return this;
	}

	final static class BorderState extends ConstantState {
		int color;

		int radius;

		int strokeWidth;

		int configurations;

		float scale = 1;

		BorderState() {
		}

		@Override
		public int getChangingConfigurations() {
			return configurations;
		}

		@Override
		public Drawable newDrawable() {
			return new BorderDrawable(color, radius, strokeWidth, scale);
		}

		BorderState(final BorderState orig) {
			color = orig.color;
			radius = orig.radius;
			strokeWidth = orig.strokeWidth;
			configurations = orig.configurations;
			scale = orig.scale;
		}
	}
}
