/*
 * Builds a StorytellingPresenter for dependency injection and starts it before returning. The nine
 * Providers are read on each get in constructor order. The content id, content name and bundle id
 * arrive as three separate String providers told apart only by position. After construction, get
 * calls PagerViewModelInitializer.start, which runs load, so every presenter returned from get has
 * begun loading; newInstance alone does not start it.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.purple.bundle.BundleLoader;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.presenter2.TrackingRegistry;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PagerViewModelFactory implements Factory<StorytellingPresenter> {
    private final Provider<PresenterMode> modeProvider;

    private final Provider<BundleLoader> bundleLoaderProvider;

    private final Provider<IssueStore> issueProvider;

    private final Provider<ByteCache> settingsProvider;

    private final Provider<TrackingRegistry> fragmentProvider;

    private final Provider<IssueApi> appLinkProvider;

    /**
     * These three providers share the String type, so swapping two of them in create still
     * compiles but hands the presenter the wrong values. ContentIdFactory, ContentNameFactory and
     * BundleIdFactory supply Strings of these three kinds.
     */
    private final Provider<String> contentIdProvider;

    private final Provider<String> contentNameProvider;

    private final Provider<String> bundleIdProvider;

    public PagerViewModelFactory(Provider<PresenterMode> modeProvider, Provider<BundleLoader> bundleLoaderProvider, Provider<IssueStore> issueProvider, Provider<ByteCache> settingsProvider, Provider<TrackingRegistry> fragmentProvider, Provider<IssueApi> appLinkProvider, Provider<String> contentIdProvider, Provider<String> contentNameProvider, Provider<String> bundleIdProvider) {
        this.modeProvider = modeProvider;
        this.bundleLoaderProvider = bundleLoaderProvider;
        this.issueProvider = issueProvider;
        this.settingsProvider = settingsProvider;
        this.fragmentProvider = fragmentProvider;
        this.appLinkProvider = appLinkProvider;
        this.contentIdProvider = contentIdProvider;
        this.contentNameProvider = contentNameProvider;
        this.bundleIdProvider = bundleIdProvider;
    }

    public static PagerViewModelFactory create(Provider<PresenterMode> modeProvider, Provider<BundleLoader> bundleLoaderProvider, Provider<IssueStore> issueProvider, Provider<ByteCache> settingsProvider, Provider<TrackingRegistry> fragmentProvider, Provider<IssueApi> appLinkProvider, Provider<String> contentIdProvider, Provider<String> contentNameProvider, Provider<String> bundleIdProvider) {
        return new PagerViewModelFactory(modeProvider, bundleLoaderProvider, issueProvider, settingsProvider, fragmentProvider, appLinkProvider, contentIdProvider, contentNameProvider, bundleIdProvider);
    }

    /**
     * Builds without starting: a presenter from this method has not run load until the caller
     * starts it.
     */
    public static StorytellingPresenter newInstance(PresenterMode mode, BundleLoader bundleLoader, IssueStore issue, ByteCache settings, TrackingRegistry fragmentProvider, IssueApi appLink, String contentId, String contentName, String bundleId) {
        return new StorytellingPresenter(mode, bundleLoader, issue, settings, fragmentProvider, appLink, contentId, contentName, bundleId);
    }

    @Override
    public StorytellingPresenter get() {
        StorytellingPresenter instance = newInstance(this.modeProvider.get(), this.bundleLoaderProvider.get(), this.issueProvider.get(), this.settingsProvider.get(), this.fragmentProvider.get(), this.appLinkProvider.get(), this.contentIdProvider.get(), this.contentNameProvider.get(), this.bundleIdProvider.get());
        // Loading starts inside get, on whichever thread asks this provider, before the caller
        // receives the presenter.
        PagerViewModelInitializer.start(instance);
        return instance;
    }

}
