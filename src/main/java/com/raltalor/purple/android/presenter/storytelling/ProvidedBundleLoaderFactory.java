/*
 * Supplies the presenter's BundleLoader. On each get it pulls a PurpleContentBundleLoader from its
 * provider, passes it through ContentArgs.asBundleLoader and rejects a null result.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.purple.bundle.BundleLoader;
import com.raltalor.purple.android.app.purple.bundle.PurpleContentBundleLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedBundleLoaderFactory implements Factory<BundleLoader> {
    private final ContentArgs contentArgs;

    private final Provider<PurpleContentBundleLoader> bundleLoaderProvider;

    public ProvidedBundleLoaderFactory(ContentArgs contentArgs, Provider<PurpleContentBundleLoader> bundleLoaderProvider) {
        this.contentArgs = contentArgs;
        this.bundleLoaderProvider = bundleLoaderProvider;
    }

    public static ProvidedBundleLoaderFactory create(ContentArgs contentArgs, Provider<PurpleContentBundleLoader> bundleLoaderProvider) {
        return new ProvidedBundleLoaderFactory(contentArgs, bundleLoaderProvider);
    }

    /**
     * asBundleLoader returns its argument, so this check fails exactly when the supplied
     * PurpleContentBundleLoader is null.
     */
    public static BundleLoader provideInstance(ContentArgs contentArgs, PurpleContentBundleLoader bundleLoader) {
        return Preconditions.checkNotNull(
                contentArgs.asBundleLoader(bundleLoader), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public BundleLoader get() {
        // The provider is asked on every call, so whether the loader is shared or new each time
        // depends on how that provider is scoped.
        return provideInstance(this.contentArgs, this.bundleLoaderProvider.get());
    }
}
