/*
 * Dagger factory that yields the AppMenuController by passing ApplicationComponents from its
 * provider to KioskModule.provideMenuManager.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.menu.AppMenuController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesMenuFactory implements Factory<AppMenuController> {
    private final Provider<ApplicationComponents> provider;

    public ProvidesMenuFactory(Provider<ApplicationComponents> componentsProvider) {
        this.provider = componentsProvider;
    }

    public static ProvidesMenuFactory create(Provider<ApplicationComponents> componentsProvider) {
        return new ProvidesMenuFactory(componentsProvider);
    }

    /**
     * Static path shared with get(); a null from the module method throws NullPointerException
     * with the message below, so callers never receive null.
     */
    public static AppMenuController provideMenu(ApplicationComponents applicationComponents) {
        AppMenuController provideMenuManager = KioskModule.provideMenuManager(applicationComponents);
        Preconditions.checkNotNull(provideMenuManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideMenuManager;
    }

    @Override
    public AppMenuController get() {
        // Calls provider.get() fresh each time, so any caching belongs to the provider.
        return provideMenu(this.provider.get());
    }
}
