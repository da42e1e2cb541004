/*
 * Makes a vertical linear gradient for a ShapeDrawable, running from colorStart at the bottom edge
 * to colorEnd at the fraction set by setGradientStops; call that before the drawable is sized.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int[] colors = new int[2];
    private final float[] positions = new float[2];

    public GradientShaderFactory() {
        this.positions[0] = 0.0f;
    }

    public void setGradientStops(int colorStart, int colorEnd, float position) {
        colors[0] = colorStart;
        colors[1] = colorEnd;
        positions[1] = position;
    }

    @Override
    public Shader resize(int width, int height) {
        // Example: height 200 and position 0.6 put colorEnd at y = 80.
        return new LinearGradient(0.0f, (float) height, 0.0f, 0.0f, colors, positions, Shader.TileMode.MIRROR);
    }
}
