/*
 * Creates IssuePagerFragmentViewModel instances for dependency injection. The five Providers are
 * stored at construction and read only when get runs, so every get builds a fresh view model from
 * whatever each provider yields at that moment.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.presenter2.PresenterContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssuePagerFragmentViewModelFactory implements Factory<IssuePagerFragmentViewModel> {
    /**
     * Each Provider is identified by its type parameter. get passes the five values to the
     * constructor in this field order: config, presenter context, issue API, mode, page-state
     * repository.
     */
    private final Provider<StorytellingConfig> dataProvider;

    private final Provider<PresenterContext> storageProvider;

    private final Provider<IssueApi> appLinkProvider;

    private final Provider<PresenterMode> modeProvider;

    private final Provider<PageStateRepository> bookmarkProvider;

    public IssuePagerFragmentViewModelFactory(Provider<StorytellingConfig> dataProvider, Provider<PresenterContext> storageProvider, Provider<IssueApi> appLinkProvider, Provider<PresenterMode> modeProvider, Provider<PageStateRepository> bookmarkProvider) {
        this.dataProvider = dataProvider;
        this.storageProvider = storageProvider;
        this.appLinkProvider = appLinkProvider;
        this.modeProvider = modeProvider;
        this.bookmarkProvider = bookmarkProvider;
    }

    public static IssuePagerFragmentViewModelFactory create(Provider<StorytellingConfig> dataProvider, Provider<PresenterContext> storageProvider, Provider<IssueApi> appLinkProvider, Provider<PresenterMode> modeProvider, Provider<PageStateRepository> bookmarkProvider) {
        return new IssuePagerFragmentViewModelFactory(dataProvider, storageProvider, appLinkProvider, modeProvider, bookmarkProvider);
    }

    /**
     * Static entry point for callers that already hold all five values; it only calls the
     * constructor.
     */
    public static IssuePagerFragmentViewModel newInstance(StorytellingConfig data, PresenterContext storage, IssueApi appLink, PresenterMode mode, PageStateRepository bookmark) {
        return new IssuePagerFragmentViewModel(data, storage, appLink, mode, bookmark);
    }

    @Override
    public IssuePagerFragmentViewModel get() {
        // Each provider is asked once per call, left to right, so providers with side effects run
        // in that order.
        return newInstance(this.dataProvider.get(), this.storageProvider.get(), this.appLinkProvider.get(), this.modeProvider.get(), this.bookmarkProvider.get());
    }

}
