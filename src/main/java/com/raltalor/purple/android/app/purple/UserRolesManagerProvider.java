/*
 * Creates UserRolesManager instances for injection from the preference store and the menu
 * controller.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.migration.PersistentDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRolesManagerProvider implements Factory<UserRolesManager> {
    private final Provider<AppMenuController> menuManager;
    private final Provider<PersistentDataService> preferences;

    public UserRolesManagerProvider(Provider<PersistentDataService> preferencesProvider, Provider<AppMenuController> menuManagerProvider) {
        this.preferences = preferencesProvider;
        this.menuManager = menuManagerProvider;
    }

    public static UserRolesManagerProvider create(Provider<PersistentDataService> preferencesProvider, Provider<AppMenuController> menuManagerProvider) {
        return new UserRolesManagerProvider(preferencesProvider, menuManagerProvider);
    }

    /**
     * No null check is needed because a constructor never returns null. The constructor itself
     * reads the saved roles and calls updateMenu on the controller.
     */
    public static UserRolesManager provideUserRolesManager(PersistentDataService persistentDataService, AppMenuController appMenuController) {
        return new UserRolesManager(persistentDataService, appMenuController);
    }

    @Override
    public UserRolesManager get() {
        // Each get() builds a new manager, so each one reloads the roles from preferences and
        // registers with the menu controller again.
        return provideUserRolesManager(this.preferences.get(), this.menuManager.get());
    }
}
