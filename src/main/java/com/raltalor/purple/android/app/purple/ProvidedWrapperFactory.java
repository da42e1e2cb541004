package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.MenuItemsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory exposing the UserRolesManager as a MenuItemsHolder after handing it to
 * AppModule.bindDeviceFeatures.
 */
public final class ProvidedWrapperFactory implements Factory<MenuItemsHolder> {
    private final Provider<UserRolesManager> provider;

    public ProvidedWrapperFactory(Provider<UserRolesManager> provider) {
        this.provider = provider;
    }

    public static ProvidedWrapperFactory create(Provider<UserRolesManager> provider) {
        return new ProvidedWrapperFactory(provider);
    }

    /**
     * The manager itself is returned, so the caller gets the same instance that was passed to
     * bindDeviceFeatures, and the null check runs only after that call.
     */
    public static MenuItemsHolder provideWrapper(UserRolesManager manager) {
        AppModule.provideMenuItemsHolder(manager);
        Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
        return manager;
    }

    @Override
    public MenuItemsHolder get() {
        return provideWrapper(this.provider.get());
    }
}
