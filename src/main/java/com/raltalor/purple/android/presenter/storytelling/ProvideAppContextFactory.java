/*
 * Exposes the module's ApplicationComponents for injection; each get() calls getKioskContext()
 * afresh and throws NullPointerException if it returns null.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * It takes no Provider because the value depends only on the module. ApplicationComponents is the
 * input type that ProvideKioskServiceFactory and ProvidePresenterFactory take.
 */
public final class ProvideAppContextFactory implements Factory<ApplicationComponents> {
    private final PresenterDependencies module;

    public ProvideAppContextFactory(PresenterDependencies presenterDependencies) {
        this.module = presenterDependencies;
    }

    public static ProvideAppContextFactory create(PresenterDependencies presenterDependencies) {
        return new ProvideAppContextFactory(presenterDependencies);
    }

    public static ApplicationComponents proxyProvideAppContext(PresenterDependencies presenterDependencies) {
        ApplicationComponents kioskContext = presenterDependencies.getKioskContext();
        Preconditions.checkNotNull(kioskContext, "Cannot return null from a non-@Nullable @Provides method");
        return kioskContext;
    }

    @Override
    public ApplicationComponents get() {
        return proxyProvideAppContext(this.module);
    }
}
