/*
 * Exposes a PurpleIssueContentManager to Dagger under its IssueStore type. get() pulls the manager
 * from the provider on each call and passes it through the static method, which returns the same
 * object it was given.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IssueContentManagerFactory implements Factory<IssueStore> {
    private final Provider<PurpleIssueContentManager> provider;

    public IssueContentManagerFactory(Provider<PurpleIssueContentManager> provider) {
        this.provider = provider;
    }

    public static IssueContentManagerFactory create(Provider<PurpleIssueContentManager> provider) {
        return new IssueContentManagerFactory(provider);
    }

    public static IssueStore provideIssueContentManager(PurpleIssueContentManager purpleIssueContentManager) {
        // KioskModule.bindKioskService is called with the manager. The manager itself, not any
        // value from that call, is then null-checked and returned.
        KioskModule.bindKioskService(purpleIssueContentManager);
        Preconditions.checkNotNull(purpleIssueContentManager, "Cannot return null from a non-@Nullable @Provides method");
        return purpleIssueContentManager;
    }

    @Override
    public IssueStore get() {
        return provideIssueContentManager(this.provider.get());
    }
}
