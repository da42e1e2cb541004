/*
 * Dagger factory for AppMenuViewModel. get() resolves the AppMenuController and AppConfig
 * providers on every call and passes them to newInstance, which builds a fresh view model each
 * time. create() is the static form of the constructor.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.config.AppConfig;

public final class AppMenuViewModel_Factory implements dagger.internal.Factory<AppMenuViewModel> {
    private final javax.inject.Provider<AppConfig> configProvider;
    private final javax.inject.Provider<AppMenuController> appMenuManagerProvider;

    /**
     * The controller provider comes first and the config provider second, the same order
     * newInstance uses.
     */
    public AppMenuViewModel_Factory(javax.inject.Provider<AppMenuController> appMenuManagerProvider, javax.inject.Provider<AppConfig> configProvider) {
        this.appMenuManagerProvider = appMenuManagerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public AppMenuViewModel get() {
        return newInstance(appMenuManagerProvider.get(), configProvider.get());
    }

    public static AppMenuViewModel_Factory create(javax.inject.Provider<AppMenuController> appMenuManagerProvider,
            javax.inject.Provider<AppConfig> configProvider) {
        return new AppMenuViewModel_Factory(appMenuManagerProvider, configProvider);
    }

    public static AppMenuViewModel newInstance(AppMenuController appMenuManager, AppConfig configurationManager) {
        return new AppMenuViewModel(appMenuManager, configurationManager);
    }
}
