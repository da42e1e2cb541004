package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.config.StringResolver;

import h.b.d;
import h.b.h_2;

import k.a.a;

public final class AppConfigFactory implements d<StringResolver> {

    private final a<ApplicationComponents> appSession;

    public AppConfigFactory(a<ApplicationComponents> appSession) {
        this.appSession = appSession;
    }

    public static StringResolver provide(ApplicationComponents appSession) {
        // Fails with the given message if the module returns null, so callers never receive null.
        return (StringResolver) h_2.c(KioskModule.provideReleaseConfig(appSession), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public StringResolver get() {
        return provide(this.appSession.get());
    }
}
