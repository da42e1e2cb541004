/*
 * Dagger factory that yields a FontManager: get() pulls ApplicationComponents from the stored
 * provider and passes it to KioskModule.provideEventBus.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.FontManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesAppComponentFactory implements Factory<FontManager> {
    private final Provider<ApplicationComponents> provider;

    public ProvidesAppComponentFactory(Provider<ApplicationComponents> componentsProvider) {
        this.provider = componentsProvider;
    }

    public static ProvidesAppComponentFactory create(Provider<ApplicationComponents> componentsProvider) {
        return new ProvidesAppComponentFactory(componentsProvider);
    }

    /**
     * Also callable without a factory instance; a null from the module method throws
     * NullPointerException with the message below instead of being returned.
     */
    public static FontManager provideFontManager(ApplicationComponents applicationComponents) {
        FontManager provideEventBus = KioskModule.provideEventBus(applicationComponents);
        Preconditions.checkNotNull(provideEventBus, "Cannot return null from a non-@Nullable @Provides method");
        return provideEventBus;
    }

    @Override
    public FontManager get() {
        // Asks the provider again on every call, and no result is kept here.
        return provideFontManager(this.provider.get());
    }
}
