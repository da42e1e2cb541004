/*
 * Supplies a ViewStateSource to Dagger from ApplicationComponents. get() pulls the components from
 * the provider on each call and passes them to the static provide method.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppLifecycleServiceFactory implements Factory<ViewStateSource> {
    private final Provider<ApplicationComponents> provider;

    public AppLifecycleServiceFactory(Provider<ApplicationComponents> provider) {
        this.provider = provider;
    }

    public static AppLifecycleServiceFactory create(Provider<ApplicationComponents> provider) {
        return new AppLifecycleServiceFactory(provider);
    }

    public static ViewStateSource provideAppLifecycleService(ApplicationComponents applicationComponents) {
        // The ViewStateSource comes from KioskModule.provideAccountManager. The result is checked,
        // so a null from the module ends in NullPointerException instead of being injected.
        ViewStateSource provideAccountManager = KioskModule.provideAccountManager(applicationComponents);
        Preconditions.checkNotNull(provideAccountManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideAccountManager;
    }

    @Override
    public ViewStateSource get() {
        return provideAppLifecycleService(this.provider.get());
    }
}
