/*
 * Supplies a StringResolver to the Dagger graph. Each get() call takes ApplicationComponents from
 * its provider and passes it to KioskModule.provideReleaseConfig. A null result makes
 * Preconditions.checkNotNull throw a NullPointerException with the given message instead of
 * injecting null. Nothing is cached here.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.config.StringResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigFactory implements Factory<StringResolver> {

    private final Provider<ApplicationComponents> appSession;

    public AppConfigFactory(Provider<ApplicationComponents> appSession) {
        this.appSession = appSession;
    }

    public static StringResolver provide(ApplicationComponents appSession) {
        return Preconditions.checkNotNull(KioskModule.provideReleaseConfig(appSession), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StringResolver get() {
        return provide(this.appSession.get());
    }
}
