/*
 * Exposes an IssueCleanupManager to Dagger under its IssueController type. get() fetches the
 * manager from the provider and passes it through the static method.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskSettingsFactory implements Factory<IssueController> {
    private final Provider<IssueCleanupManager> provider;

    public KioskSettingsFactory(Provider<IssueCleanupManager> provider) {
        this.provider = provider;
    }

    public static KioskSettingsFactory create(Provider<IssueCleanupManager> provider) {
        return new KioskSettingsFactory(provider);
    }

    public static IssueController provideKioskSettings(IssueCleanupManager issueCleanupManager) {
        // KioskModule.bindCatalogInterface is called with the manager. The same manager object is
        // then null-checked and returned.
        KioskModule.bindCatalogInterface(issueCleanupManager);
        Preconditions.checkNotNull(issueCleanupManager, "Cannot return null from a non-@Nullable @Provides method");
        return issueCleanupManager;
    }

    @Override
    public IssueController get() {
        return provideKioskSettings(this.provider.get());
    }
}
