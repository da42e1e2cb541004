/*
 * Static injectors that fill the dependency fields of an IssuePagerFragment by assigning directly
 * to its package-visible fields. Each method writes a different field, so the calls can run in any
 * order, but all must run before the fragment reads those fields. Values, null included, are
 * stored as given.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.content.ContentStorage;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.TrackingRegistry;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;

import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine;

import javax.inject.Provider;

public final class PagerFragment_MembersInjector {
    /**
     * StorytellingIssueFragment's injector takes the same StorytellingFragmentFactory type, so a
     * single factory binding can serve both fragments.
     */
    public static void injectFactory(IssuePagerFragment instance, StorytellingFragmentFactory factory) {
        instance.storytellingFragmentFactory = factory;
    }

    public static void injectFragmentProvider(IssuePagerFragment instance, TrackingRegistry service) {
        instance.trackingService = service;
    }

    public static void injectStorage(IssuePagerFragment instance, PresenterContext storage) {
        instance.presenterContext = storage;
    }

    public static void injectMode(IssuePagerFragment instance, PresenterMode mode) {
        instance.presenterMode = mode;
    }

    public static void injectViewModelData(IssuePagerFragment instance, StorytellingConfig viewModelData) {
        instance.issuePagerConfiguration = viewModelData;
    }

    public static void injectContentCache(IssuePagerFragment instance, ContentStorage contentCache) {
        instance.purpleContentProvider = contentCache;
    }

    public static void injectPagerAdapter(IssuePagerFragment instance, SharingManager pagerAdapter) {
        instance.sharingManager = pagerAdapter;
    }

    public static void injectBundleLoader(IssuePagerFragment instance, PageScriptEngine bundleLoader) {
        instance.scriptEngine = bundleLoader;
    }

    /**
     * The fragment receives a factory, not a view model, so the fragment itself creates the view
     * model when it asks the factory, not at injection time.
     */
    public static void injectViewModel(IssuePagerFragment instance, ViewModelFactory<IssuePagerFragmentViewModel> viewModel) {
        instance.viewModelFactory = viewModel;
    }

    public static void injectActionUrlManager(IssuePagerFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void injectReaderSettings(IssuePagerFragment instance, BillingClient readerSettings) {
        instance.kioskPurchasesManager = readerSettings;
    }

    /**
     * Holds no state; injection goes through the static methods above.
     */
    public PagerFragment_MembersInjector(Provider<PageScriptEngine> bundleLoaderProvider, Provider<StorytellingFragmentFactory> factoryProvider, Provider<PresenterContext> storageProvider, Provider<ContentStorage> contentCacheProvider, Provider<TrackingRegistry> fragmentProvider, Provider<StorytellingConfig> viewModelDataProvider, Provider<PresenterMode> modeProvider, Provider<ViewModelFactory<IssuePagerFragmentViewModel>> viewModelProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<SharingManager> pagerAdapterProvider, Provider<BillingClient> readerSettingsProvider) {
    }
}
