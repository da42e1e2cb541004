/*
 * Dagger factory that builds a SettingsViewModel from three providers. get() asks each provider
 * for a value on every call and passes them to newInstance in the constructor's order
 * (kioskManager, contentManager, downloadableIssueService), so each call yields a new view model
 * built from whatever instances the providers hand out. create and newInstance are static helpers
 * for wiring the factory or for building a view model directly.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.purple.IssueApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
    private final Provider<ContentManager> contentManagerProvider;
    private final Provider<IssueApi> downloadableIssueServiceProvider;
    private final Provider<IssueActionsHost> kioskManagerProvider;

    /**
     * The parameter order follows the view model's constructor, not the order in which the fields
     * are declared.
     */
    public SettingsViewModel_Factory(Provider<IssueActionsHost> kioskManagerProvider, Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
        this.kioskManagerProvider = kioskManagerProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.downloadableIssueServiceProvider = downloadableIssueServiceProvider;
    }

    @Override
    public SettingsViewModel get() {
        return newInstance(this.kioskManagerProvider.get(), this.contentManagerProvider.get(), this.downloadableIssueServiceProvider.get());
    }

    public static SettingsViewModel_Factory create(Provider<IssueActionsHost> kioskManagerProvider, Provider<ContentManager> contentManagerProvider, Provider<IssueApi> downloadableIssueServiceProvider) {
        return new SettingsViewModel_Factory(kioskManagerProvider, contentManagerProvider, downloadableIssueServiceProvider);
    }

    public static SettingsViewModel newInstance(IssueActionsHost kioskManager, ContentManager contentManager, IssueApi downloadableIssueService) {
        return new SettingsViewModel(kioskManager, contentManager, downloadableIssueService);
    }
}
