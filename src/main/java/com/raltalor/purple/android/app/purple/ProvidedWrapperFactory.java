package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.MenuItemsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory exposing the MenuItemsHolder that AppModule builds from the
 * UserRolesManager.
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
     * The holder built by the module method is returned after a null check.
     */
    public static MenuItemsHolder provideWrapper(UserRolesManager manager) {
        return Preconditions.checkNotNull(AppModule.provideMenuItemsHolder(manager), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MenuItemsHolder get() {
        return provideWrapper(this.provider.get());
    }
}
