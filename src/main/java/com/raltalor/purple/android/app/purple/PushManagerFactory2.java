/*
 * Supplies the PushManager binding by fetching a PushManagerImpl from its provider, passing it
 * through AppModule.providePushManager and a null check, and returning that same instance.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.push.PushManagerImpl;
import com.raltalor.purple.android.app.push.PushManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushManagerFactory2 implements Factory<PushManager> {

    private final Provider<PushManagerImpl> provider;

    public PushManagerFactory2(Provider<PushManagerImpl> provider) {
        this.provider = provider;
    }

    public static PushManagerFactory2 create(Provider<PushManagerImpl> provider) {
        return new PushManagerFactory2(provider);
    }

    public static PushManager providePushManager(PushManagerImpl impl) {
        // The return value is ignored; the caller receives impl itself, so the following null
        // check tests the injected instance.
        AppModule.providePushManager(impl);
        Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
        return impl;
    }

    @Override
    public PushManager get() {
        return providePushManager(this.provider.get());
    }
}
