/*
 * Assigns dependencies into the fields of PurpleKioskFragment, one static method per field. The
 * constructor lists providers but stores none of them, so all the work happens in the static
 * methods. Many method names do not match the type or field they set, so the assignment, not the
 * method name, shows where each dependency ends up. The methods do no checking, and a null
 * argument is stored as is.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.FontManager;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.config.StringResolver;
import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import javax.inject.Provider;

public final class PurpleKioskFragmentInjector {

    /**
     * Each Provider parameter is accepted and ignored. The KioskConfiguration type appears twice
     * in the list, and neither copy is kept.
     */
    public PurpleKioskFragmentInjector(
            Provider<IssueActionsHost> issueActionsHostProvider, Provider<IssueStore> issueStoreProvider,
            Provider<SettingsStore> appSettingsProvider, Provider<ConnectivityMonitor> connectivityProvider,
            Provider<PersistentDataService> persistentDataServiceProvider, Provider<ByteCache> cacheProvider,
            Provider<AppMenuController> appMenuControllerProvider, Provider<ActionUrlManager> actionUrlManagerProvider,
            Provider<BillingClient> billingClientProvider, Provider<KioskConfiguration> kioskConfigurationProvider,
            Provider<EntitlementManager> entitlementManagerProvider,
            Provider<MetadataProvider> metadataProvider, Provider<FragmentReplacer> fragmentReplacerProvider,
            Provider<ApplicationComponents> applicationComponentsProvider, Provider<KioskFragmentFactory> kioskFragmentFactoryProvider, Provider<FileWatcher> fileWatcherProvider,
            Provider<FontManager> fontManagerProvider,
            Provider<ViewModelProvider.Factory> factoryProvider, Provider<StringResolver> stringResolverProvider,
            Provider<KioskConfiguration> kioskConfigurationProvider2, Provider<KioskPresenter> purpleKioskManagerProvider) {
    }

    /**
     * This stores a FontManager in the fragment's preferences field.
     */
    public static void injectKioskDownloader(PurpleKioskFragment purpleKioskFragment, FontManager fontManager) {
        purpleKioskFragment.preferences = fontManager;
    }

    /**
     * The StringResolver is stored as dynamicConfigManager.
     */
    public static void injectConfigManager(PurpleKioskFragment purpleKioskFragment, StringResolver dynamicConfigManager) {
        purpleKioskFragment.dynamicConfigManager = dynamicConfigManager;
    }

    /**
     * A FileWatcher goes into the errorReporter field.
     */
    public static void injectAccessManager(PurpleKioskFragment purpleKioskFragment, FileWatcher errorReporter) {
        purpleKioskFragment.errorReporter = errorReporter;
    }

    public static void injectKioskConfigurationManager(PurpleKioskFragment purpleKioskFragment, KioskConfiguration kioskConfigurationManager) {
        purpleKioskFragment.kioskConfigurationManager = kioskConfigurationManager;
    }

    /**
     * The ApplicationComponents value is stored as kioskContext, the same mapping used for
     * KioskIssueInfoView.
     */
    public static void injectKioskRepository(PurpleKioskFragment purpleKioskFragment, ApplicationComponents kioskRepository) {
        purpleKioskFragment.kioskContext = kioskRepository;
    }

    public static void injectIssueSource(PurpleKioskFragment purpleKioskFragment, KioskFragmentFactory issueSource) {
        purpleKioskFragment.kioskFragmentFactory = issueSource;
    }

    /**
     * A FragmentReplacer is stored as kioskFragmentManager.
     */
    public static void injectDownloadQueue(PurpleKioskFragment purpleKioskFragment, FragmentReplacer downloadQueue) {
        purpleKioskFragment.kioskFragmentManager = downloadQueue;
    }

    /**
     * The presenter is stored as Provider provider, so the fragment resolves it only when it calls get.
     */
    public static void injectPurpleKioskManagerProvider(PurpleKioskFragment purpleKioskFragment, Provider<KioskPresenter> purpleKioskManagerProvider) {
        purpleKioskFragment.purpleKioskManagerProvider = purpleKioskManagerProvider;
    }

    /**
     * The factory is stored as is in viewModelFactory.
     */
    public static void injectViewModelFactory(PurpleKioskFragment purpleKioskFragment, ViewModelProvider.Factory viewModelFactory) {
        purpleKioskFragment.viewModelFactory = viewModelFactory;
    }
}
