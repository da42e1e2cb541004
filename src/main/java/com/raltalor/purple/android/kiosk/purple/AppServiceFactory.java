/*
 * Supplies a MenuItemsHolder for injection: each get resolves the ApplicationComponents provider
 * and passes the result to KioskModule.provideAppState. The factory keeps only the provider, so
 * the lookup is repeated on every get call.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.MenuItemsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppServiceFactory implements Factory<MenuItemsHolder> {

    private final Provider<ApplicationComponents> applicationComponents;

    public AppServiceFactory(Provider<ApplicationComponents> applicationComponents) {
        this.applicationComponents = applicationComponents;
    }

    public static AppServiceFactory create(Provider<ApplicationComponents> applicationComponents) {
        return new AppServiceFactory(applicationComponents);
    }

    public static MenuItemsHolder provide(ApplicationComponents applicationComponents) {
        MenuItemsHolder appState = KioskModule.provideAppState(applicationComponents);
        // A null from KioskModule becomes a NullPointerException with this message, so callers
        // never receive a null MenuItemsHolder.
        Preconditions.checkNotNull(appState, "Cannot return null from a non-@Nullable @Provides method");
        return appState;
    }

    @Override
    public MenuItemsHolder get() {
        return provide(applicationComponents.get());
    }
}
