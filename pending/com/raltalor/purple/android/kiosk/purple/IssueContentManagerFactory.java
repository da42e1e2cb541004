package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.core.IssueContentManager;
import com.raltalor.purple.android.kiosk.purple.service.PurpleIssueContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes PurpleIssueContentManager as IssueContentManager and returns the same instance.
 */
public final class IssueContentManagerFactory implements Factory<IssueContentManager> {
    private final Provider<PurpleIssueContentManager> provider;

    public IssueContentManagerFactory(Provider<PurpleIssueContentManager> provider) {
        this.provider = provider;
    }

    public static IssueContentManagerFactory create(Provider<PurpleIssueContentManager> provider) {
        return new IssueContentManagerFactory(provider);
    }

    public static IssueContentManager provideIssueContentManager(PurpleIssueContentManager purpleIssueContentManager) {
        // The result is ignored; the argument passes through after the null check.
        KioskModule.bindKioskService(purpleIssueContentManager);
        Preconditions.checkNotNull(purpleIssueContentManager, "Cannot return null from a non-@Nullable @Provides method");
        return purpleIssueContentManager;
    }

    @Override
    public IssueContentManager get() {
        return provideIssueContentManager(this.provider.get());
    }
}
