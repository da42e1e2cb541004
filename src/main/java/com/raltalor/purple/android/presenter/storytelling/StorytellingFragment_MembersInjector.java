/*
 * Static injectors that set the dependency fields of a StorytellingIssueFragment by direct
 * assignment. Each method writes a different field, so call order is free, but all must run before
 * the fragment uses them. Values are stored as given, including null.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

import javax.inject.Provider;

public final class StorytellingFragment_MembersInjector {
    /**
     * Takes the same StorytellingFragmentFactory type as the pager fragment's injector.
     */
    public static void injectFactory(StorytellingIssueFragment instance, StorytellingFragmentFactory factory) {
        instance.storytellingFragmentFactory = factory;
    }

    public static void injectFragmentProvider(StorytellingIssueFragment instance, TrackingRegistry service) {
        instance.trackingService = service;
    }

    public static void injectContentBundle(StorytellingIssueFragment instance, ApplicationComponents contentBundle) {
        instance.kioskContext = contentBundle;
    }

    public static void injectContentCache(StorytellingIssueFragment instance, IssueController contentCache) {
        instance.issueCleanupManager = contentCache;
    }

    public static void injectBundleLoader(StorytellingIssueFragment instance, PluginRegistry bundleLoader) {
        instance.pluginManager = bundleLoader;
    }

    /**
     * The fragment receives a factory rather than a presenter, so the presenter is created only
     * when the fragment asks the factory.
     */
    public static void injectPresenter(StorytellingIssueFragment instance, ViewModelFactory<StorytellingPresenter> viewModel) {
        instance.viewModelFactory = viewModel;
    }

    /**
     * Holds no state; injection goes through the static methods above.
     */
    public StorytellingFragment_MembersInjector(Provider<ApplicationComponents> contentBundleProvider, Provider<TrackingRegistry> fragmentProvider, Provider<IssueController> contentCacheProvider, Provider<ViewModelFactory<StorytellingPresenter>> viewModelProvider, Provider<StorytellingFragmentFactory> factoryProvider, Provider<PluginRegistry> bundleLoaderProvider) {
    }
}
