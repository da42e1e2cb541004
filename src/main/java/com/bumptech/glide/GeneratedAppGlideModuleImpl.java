/*
 * Hands Glide's generated-module hooks to PurpleAppGlideModule. The constructor creates one
 * PurpleAppGlideModule, and the options, component and manifest-parsing calls all pass to it
 * unchanged. The request manager factory makes every request manager a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.raltalor.purple.android.GlideRequestManager;
import com.raltalor.purple.android.PurpleAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's PurpleAppGlideModule (no annotation
 * processor runs in this build): Glide finds it by name and builds GlideRequestManager instances.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final PurpleAppGlideModule appGlideModule;

    /**
     * The context argument is not used, because the wrapped module is created without it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new PurpleAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's signature, so each request manager Glide
        // builds through this factory is a GlideRequestManager.
        return GlideRequestManager::new;
    }
}
