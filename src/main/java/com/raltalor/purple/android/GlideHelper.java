package com.raltalor.purple.android;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry points that return the app's typed request manager in place of the plain one.
 */
public final class GlideHelper {
    private GlideHelper() {
    }

    /**
     * The cast holds because the app's Glide module (PurpleAppGlideModule) makes Glide create
     * GlideRequestManager instances.
     */
    public static GlideRequestManager withContext(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    public static GlideRequestManager withView(View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
