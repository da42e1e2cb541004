/*
 * Builds KioskIssueOpener instances for Dagger from six providers, one for each constructor
 * argument. get() resolves every provider in constructor order and calls newInstance, so each call
 * yields a new opener. Each new opener subscribes to the view-state source in its constructor, so
 * each call also adds another lifecycle subscription.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueListener;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskIssueOpenerFactory implements Factory<KioskIssueOpener> {
    /**
     * The provider fields follow the order of the KioskIssueOpener constructor parameters.
     * Reordering a parameter there must be matched in newInstance and get().
     */
    private final Provider<IssueStore> issueContentManagerProvider;
    private final Provider<IssueApi> downloadableIssueServiceProvider;
    private final Provider<KioskConfiguration> kioskConfigurationManagerProvider;
    private final Provider<PurpleKioskContext> kioskContextProvider;
    private final Provider<IssueListener> kioskTrackingServiceProvider;
    private final Provider<ViewStateSource> appLifecycleServiceProvider;

    public KioskIssueOpenerFactory(Provider<IssueStore> issueContentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider, Provider<KioskConfiguration> kioskConfigurationManagerProvider, Provider<PurpleKioskContext> kioskContextProvider, Provider<IssueListener> kioskTrackingServiceProvider, Provider<ViewStateSource> appLifecycleServiceProvider) {
        this.issueContentManagerProvider = issueContentManagerProvider;
        this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
        this.kioskConfigurationManagerProvider = kioskConfigurationManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
        this.kioskTrackingServiceProvider = kioskTrackingServiceProvider;
        this.appLifecycleServiceProvider = appLifecycleServiceProvider;
    }

    /**
     * Static entry point that only wraps the six providers; it resolves none of them.
     */
    public static KioskIssueOpenerFactory create(Provider<IssueStore> issueContentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider, Provider<KioskConfiguration> kioskConfigurationManagerProvider, Provider<PurpleKioskContext> kioskContextProvider, Provider<IssueListener> kioskTrackingServiceProvider, Provider<ViewStateSource> appLifecycleServiceProvider) {
        return new KioskIssueOpenerFactory(issueContentManagerProvider, downloadableIssueServiceProvider, kioskConfigurationManagerProvider, kioskContextProvider, kioskTrackingServiceProvider, appLifecycleServiceProvider);
    }

    /**
     * Constructs an opener directly from ready values, with no providers involved, passing them
     * through unchanged and in the same order.
     */
    public static KioskIssueOpener newInstance(IssueStore issueContentManager, IssueApi downloadableIssueService, KioskConfiguration kioskConfigurationManager, PurpleKioskContext kioskContext, IssueListener kioskTrackingService, ViewStateSource appLifecycleService) {
        return new KioskIssueOpener(issueContentManager, downloadableIssueService, kioskConfigurationManager, kioskContext, kioskTrackingService, appLifecycleService);
    }

    @Override
    public KioskIssueOpener get() {
        // Each provider is asked again here, so a provider that is not scoped elsewhere yields
        // fresh dependencies for each opener.
        return newInstance(this.issueContentManagerProvider.get(), this.downloadableIssueServiceProvider.get(), this.kioskConfigurationManagerProvider.get(), this.kioskContextProvider.get(), this.kioskTrackingServiceProvider.get(), this.appLifecycleServiceProvider.get());
    }
}
