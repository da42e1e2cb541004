/*
 * Builds a new CleanupKioskIssuesTask from a PurchaseStore and a PageStateRepository on each get()
 * call; the static provideInstance only calls the constructor. This is the task type that
 * KioskStateFactory binds as ContentSynchronizer.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.content.PageStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionFactory implements Factory<CleanupKioskIssuesTask> {
    private final Provider<PurchaseStore> storeProvider;
    private final Provider<PageStateRepository> settingsProvider;

    public SessionFactory(Provider<PurchaseStore> storeProvider, Provider<PageStateRepository> settingsProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SessionFactory create(Provider<PurchaseStore> storeProvider, Provider<PageStateRepository> settingsProvider) {
        return new SessionFactory(storeProvider, settingsProvider);
    }

    public static CleanupKioskIssuesTask provideInstance(PurchaseStore purchaseStore, PageStateRepository pageStateRepository) {
        return new CleanupKioskIssuesTask(purchaseStore, pageStateRepository);
    }

    public CleanupKioskIssuesTask get() {
        // Both providers are resolved anew on each call and nothing is cached, so two calls give
        // two separate tasks.
        return provideInstance(this.storeProvider.get(), this.settingsProvider.get());
    }
}
