/*
 * Exposes the ResourceManager as the FontManager for injection, after passing it through
 * AppModule.provideAppStatus.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StatusProvider implements Factory<FontManager> {
    private final Provider<ResourceManager> resourceManager;

    public StatusProvider(Provider<ResourceManager> resourceManagerProvider) {
        this.resourceManager = resourceManagerProvider;
    }

    public static StatusProvider create(Provider<ResourceManager> resourceManagerProvider) {
        return new StatusProvider(resourceManagerProvider);
    }

    /**
     * Returns the argument itself, so ResourceManager must implement FontManager. A null manager
     * makes checkNotNull throw NullPointerException with the message shown.
     */
    public static FontManager provideStatus(ResourceManager resourceManager) {
        AppModule.provideAppStatus(resourceManager);
        Preconditions.checkNotNull(resourceManager, "Cannot return null from a non-@Nullable @Provides method");
        return resourceManager;
    }

    @Override
    public FontManager get() {
        // Each call resolves the resource manager from its provider anew, so sharing depends on
        // that provider.
        return provideStatus(this.resourceManager.get());
    }
}
