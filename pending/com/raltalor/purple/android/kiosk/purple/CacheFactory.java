package com.raltalor.purple.android.kiosk.purple;

import h.b.d;
import h.b.h_2;

import k.a.a;

import okhttp3.v;

public final class CacheFactory implements d<v> {

    private final a<KioskConfiguration> store;

    public CacheFactory(a<KioskConfiguration> store) {
        this.store = store;
    }

    public static CacheFactory create(a<KioskConfiguration> store) {
        return new CacheFactory(store);
    }

    public static v provide(KioskConfiguration kioskConfiguration) {
        // The base URL comes from the kiosk configuration; null is rejected with this message.
        return (v) h_2.c(KioskModule.provideBaseUrl(kioskConfiguration), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public v get() {
        return provide(this.store.get());
    }
}
