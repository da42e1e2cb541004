/*
 * Supplies the app menu controller for injection by handing out the PurpleAppMenuManager from its
 * provider, after passing it through AppModule and checking it for null.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.menu.PurpleAppMenuManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppMenuManagerProvider implements Factory<AppMenuController> {
    private final Provider<PurpleAppMenuManager> manager;

    public AppMenuManagerProvider(Provider<PurpleAppMenuManager> managerProvider) {
        this.manager = managerProvider;
    }

    public static AppMenuManagerProvider create(Provider<PurpleAppMenuManager> managerProvider) {
        return new AppMenuManagerProvider(managerProvider);
    }

    /**
     * Returns the very manager it was given, so PurpleAppMenuManager must implement
     * AppMenuController. A null argument makes checkNotNull throw NullPointerException with the
     * message shown.
     */
    public static AppMenuController provideAppMenuManager(PurpleAppMenuManager purpleAppMenuManager) {
        AppModule.provideMenuController(purpleAppMenuManager);
        Preconditions.checkNotNull(purpleAppMenuManager, "Cannot return null from a non-@Nullable @Provides method");
        return purpleAppMenuManager;
    }

    @Override
    public AppMenuController get() {
        return provideAppMenuManager(this.manager.get());
    }
}
