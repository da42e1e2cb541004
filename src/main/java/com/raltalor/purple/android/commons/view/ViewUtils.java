/*
 * Static helpers for views: tinting both drawables of a progress bar, setting a background across
 * API levels, setting gravity on frame-layout params, and setting text with null or empty
 * handling. The private constructor means the class is only used through its static methods.
 */
package com.raltalor.purple.android.commons.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.colors.ColorUtils;

public final class ViewUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ViewUtils() {
    }

    /**
     * Tints a {@link ProgressBar} with a {@link PorterDuff.Mode#SRC_IN} porter duff.
     *
     * @param progressBar The progress bar to be tinted
     * @param color       The color we want to tint as a color Hex with the opacity.
     */
    public static void tintProgressBar(ProgressBar progressBar, int color) {
        Context context = progressBar.getContext();
        Drawable progressDrawable = progressBar.getProgressDrawable();
        if (progressDrawable != null) {
            // Without mutate(), the tint would also reach other drawables that share this
            // drawable's constant state. The progress and indeterminate drawables are null-checked
            // and tinted independently.
            Drawable clipDrawable = progressDrawable.mutate();
            progressBar.setProgressDrawable(ColorUtils.tintDrawableWithMode(context, clipDrawable, color, PorterDuff.Mode.SRC_IN));
        }
        Drawable intermediateDrawable = progressBar.getIndeterminateDrawable();
        if (intermediateDrawable != null) {
            Drawable wrappedDrawable = intermediateDrawable.mutate();
            progressBar.setIndeterminateDrawable(ColorUtils.tintDrawableWithMode(context, wrappedDrawable, color, PorterDuff.Mode.SRC_IN));
        }
    }

    @Deprecated
    public static <T extends View> T findViewById(Activity activity, int id) {
        // The result is cast to whatever View subtype the caller expects, so a wrong type fails
        // with ClassCastException at the call site.
        return activity.findViewById(id);
    }

    @Deprecated
    public static <T extends View> T findViewById(View view, int id) {
        return view.findViewById(id);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        // View.setBackground exists only from API 16 (JELLY_BEAN). Older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            // noinspection deprecation
            view.setBackgroundDrawable(background);
        }
    }

    public static void setGravity(ViewGroup.LayoutParams layoutParams, int gravity) {
        // Gravity is applied only to FrameLayout params. Any other LayoutParams type is left
        // unchanged without an error.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            lp.gravity = gravity;
        }
    }

    public static void setTextIfNotNull(TextView textView, CharSequence text) {
        // A null view makes this a no-op. A null text is still passed through to setText.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextOrEmpty(TextView textView, String text) {
        // Null or empty text clears the view with an empty string instead of passing null to
        // setText.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }
}
