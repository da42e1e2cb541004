/*
 * Dagger factory that builds a new IssueCleanupManager on every get() call. The constructor and
 * create store seven providers. get() resolves each one and passes them through the static
 * provideInstance, which calls the IssueCleanupManager constructor in the same argument order.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.content.PageStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskViewModelFactory implements Factory<IssueCleanupManager> {
    /**
     * Field names do not describe what they supply, so match by generic type: for example,
     * appConfigProvider yields the PageStateRepository, sessionHolder the KioskConfiguration and
     * preferencesProvider the IssueApi.
     */
    private final Provider<PageStateRepository> appConfigProvider;
    private final Provider<IssueActionsHost> catalogProvider;
    private final Provider<Application> application;
    private final Provider<SettingsStore> downloadManagerProvider;
    private final Provider<KioskConfiguration> sessionHolder;
    private final Provider<IssueApi> preferencesProvider;
    private final Provider<IssueStore> networkProvider;

    /**
     * Parameter order follows the IssueCleanupManager constructor rather than the field order, and
     * each parameter is assigned to the field of the same name.
     */
    public KioskViewModelFactory(Provider<Application> application, Provider<IssueStore> networkProvider, Provider<KioskConfiguration> sessionHolder, Provider<SettingsStore> downloadManagerProvider, Provider<PageStateRepository> appConfigProvider, Provider<IssueActionsHost> catalogProvider, Provider<IssueApi> preferencesProvider) {
        this.application = application;
        this.networkProvider = networkProvider;
        this.sessionHolder = sessionHolder;
        this.downloadManagerProvider = downloadManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.catalogProvider = catalogProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static KioskViewModelFactory create(Provider<Application> application, Provider<IssueStore> networkProvider, Provider<KioskConfiguration> sessionHolder, Provider<SettingsStore> downloadManagerProvider, Provider<PageStateRepository> appConfigProvider, Provider<IssueActionsHost> catalogProvider, Provider<IssueApi> preferencesProvider) {
        return new KioskViewModelFactory(application, networkProvider, sessionHolder, downloadManagerProvider, appConfigProvider, catalogProvider, preferencesProvider);
    }

    public static IssueCleanupManager provideInstance(Application application, IssueStore issueStore, KioskConfiguration kioskConfiguration, SettingsStore settingsStore, PageStateRepository pageStateRepository, IssueActionsHost issueActionsHost, IssueApi issueApi) {
        // Arguments are passed straight through in the order received, so a change to the
        // IssueCleanupManager constructor must be mirrored in this signature, create, the
        // constructor and get().
        return new IssueCleanupManager(application, issueStore, kioskConfiguration, settingsStore, pageStateRepository, issueActionsHost, issueApi);
    }

    public IssueCleanupManager get() {
        // All seven providers are resolved on each call, so the manager gets whatever instances
        // their bindings hand out at that moment.
        return provideInstance(this.application.get(), this.networkProvider.get(), this.sessionHolder.get(), this.downloadManagerProvider.get(), this.appConfigProvider.get(), this.catalogProvider.get(), this.preferencesProvider.get());
    }
}
