/*
 * Supplies an ActionUrlManager to Dagger by handing the injected ApplicationComponents to
 * KioskModule.provideActionUrlManager. The static provide method does the work and needs no
 * factory instance. get() fetches ApplicationComponents from the provider on every call and passes
 * it through, so each call reaches the module method again.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActionUrlManagerFactory implements Factory<ActionUrlManager> {
    private final Provider<ApplicationComponents> provider;

    public ActionUrlManagerFactory(Provider<ApplicationComponents> provider) {
        this.provider = provider;
    }

    public static ActionUrlManagerFactory create(Provider<ApplicationComponents> provider) {
        return new ActionUrlManagerFactory(provider);
    }

    public static ActionUrlManager provideActionUrlManager(ApplicationComponents applicationComponents) {
        ActionUrlManager provideActionUrlManager = KioskModule.provideActionUrlManager(applicationComponents);
        // Dagger's checkNotNull throws NullPointerException with this message if the module
        // returns null, so callers of this method never receive null.
        Preconditions.checkNotNull(provideActionUrlManager, "Cannot return null from a non-@Nullable @Provides method");
        return provideActionUrlManager;
    }

    @Override
    public ActionUrlManager get() {
        return provideActionUrlManager(this.provider.get());
    }
}
