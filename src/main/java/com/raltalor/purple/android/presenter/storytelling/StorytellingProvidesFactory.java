/*
 * Dagger factory that supplies a SharingManager built by StorytellingArgs.createBundleHelper from
 * the app settings and an IssueActionsHost, resolving both providers on every get().
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorytellingProvidesFactory implements Factory<SharingManager> {
    private final Provider<AppSettings> config;
    /**
     * LicenseProvidesFactory is one factory in this package that yields this type, taking it from
     * the module's getKioskManager().
     */
    private final Provider<IssueActionsHost> licenseInfo;

    public StorytellingProvidesFactory(Provider<AppSettings> config, Provider<IssueActionsHost> licenseInfo) {
        this.config = config;
        this.licenseInfo = licenseInfo;
    }

    public static StorytellingProvidesFactory create(Provider<AppSettings> config, Provider<IssueActionsHost> licenseInfo) {
        return new StorytellingProvidesFactory(config, licenseInfo);
    }

    /**
     * A null from createBundleHelper throws NullPointerException with the message shown instead of
     * injecting null.
     */
    public static SharingManager provideStorytelling(AppSettings appSettings, IssueActionsHost issueActionsHost) {
        return Preconditions.checkNotNull(StorytellingArgs.createBundleHelper(appSettings, issueActionsHost), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharingManager get() {
        return provideStorytelling(config.get(), licenseInfo.get());
    }
}
