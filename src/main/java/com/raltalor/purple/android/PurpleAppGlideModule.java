package com.raltalor.purple.android;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GeneratedAppGlideModuleImpl from
 * it, which makes Glide create GlideRequestManager instances (see GlideHelper).
 */
@GlideModule
public final class PurpleAppGlideModule extends AppGlideModule {
}
