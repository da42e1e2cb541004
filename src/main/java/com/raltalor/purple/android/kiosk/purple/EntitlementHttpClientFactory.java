/*
 * Dagger factory that builds an OkHttp Interceptor through
 * KioskModule.provideEntitlementInterceptor. It passes in a Lazy EntitlementManager rather than
 * the manager itself, so the manager is only obtained when the interceptor first asks for it.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class EntitlementHttpClientFactory implements Factory<Interceptor> {
    private final Provider<EntitlementManager> entitlementManagerProvider;

    public static EntitlementHttpClientFactory create(Provider<EntitlementManager> entitlementManagerProvider) {
        return new EntitlementHttpClientFactory(entitlementManagerProvider);
    }

    public static Interceptor provideOkHttpClient(Lazy<EntitlementManager> entitlementManager) {
        // Preconditions.checkNotNull turns a null from the module into a NullPointerException with
        // this message instead of returning it.
        return Preconditions.checkNotNull(KioskModule.provideEntitlementInterceptor(entitlementManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Interceptor get() {
        // DoubleCheck.lazy defers entitlementManagerProvider.get() until the Lazy's first get()
        // and hands back that same instance on later calls.
        return provideOkHttpClient(DoubleCheck.lazy(this.entitlementManagerProvider));
    }

    public EntitlementHttpClientFactory(Provider<EntitlementManager> entitlementManagerProvider) {
        this.entitlementManagerProvider = entitlementManagerProvider;
    }
}
