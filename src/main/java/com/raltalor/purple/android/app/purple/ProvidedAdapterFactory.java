/*
 * Dagger factory that supplies an IssueActionsHost built by AppModule.sessionStore from the
 * ApplicationComponents its provider yields. get resolves the provider on every call and goes
 * through the static provideAdapter. If the module returns null, provideAdapter fails with a
 * NullPointerException carrying the given message.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidedAdapterFactory implements Factory<IssueActionsHost> {
    private final Provider<ApplicationComponents> provider;

    public ProvidedAdapterFactory(Provider<ApplicationComponents> provider) {
        this.provider = provider;
    }

    public static ProvidedAdapterFactory create(Provider<ApplicationComponents> provider) {
        return new ProvidedAdapterFactory(provider);
    }

    public static IssueActionsHost provideAdapter(ApplicationComponents storageManager) {
        IssueActionsHost result = AppModule.sessionStore(storageManager);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    @Override
    public IssueActionsHost get() {
        return provideAdapter(this.provider.get());
    }
}
