/*
 * Supplies a PlaceholderDrawableProvider by asking a held KioskNavigationModule to build one from
 * the current FontManager. The module is kept as an instance, while the FontManager comes from a
 * provider. Each get therefore resolves the font manager again and calls the module anew.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.kiosk.purple.channel.PlaceholderDrawableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskProviderFactory implements Factory<PlaceholderDrawableProvider> {

    private final KioskNavigationModule module;

    private final Provider<FontManager> provider;

    public KioskProviderFactory(KioskNavigationModule module, Provider<FontManager> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static KioskProviderFactory create(KioskNavigationModule module, Provider<FontManager> provider) {
        return new KioskProviderFactory(module, provider);
    }

    public static PlaceholderDrawableProvider provide(KioskNavigationModule module, FontManager fontManager) {
        PlaceholderDrawableProvider placeholderIssueProvider = module.provideIssueHelper(fontManager);
        // A null from provideIssueHelper becomes a NullPointerException with this message.
        Preconditions.checkNotNull(placeholderIssueProvider, "Cannot return null from a non-@Nullable @Provides method");
        return placeholderIssueProvider;
    }

    @Override
    public PlaceholderDrawableProvider get() {
        return provide(module, provider.get());
    }
}
