/*
 * create always returns the one shared factory, while get builds a new PurpleContentBundleLoader
 * each call, so no two loaders are the same object.
 */
package com.raltalor.purple.android.app.purple.bundle;

import dagger.internal.Factory;

/**
 * Supplies a new {@link PurpleContentBundleLoader} on every call.
 */
public final class BundleLoaderFactory implements Factory<PurpleContentBundleLoader> {

    private static final BundleLoaderFactory INSTANCE = new BundleLoaderFactory();

    @Override
    public PurpleContentBundleLoader get() {
        return new PurpleContentBundleLoader();
    }

    public static BundleLoaderFactory create() {
        return INSTANCE;
    }
}
