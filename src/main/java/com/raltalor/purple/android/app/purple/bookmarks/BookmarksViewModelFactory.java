/*
 * Dagger-style factory that builds a BookmarksViewModel from a repository provider and a component
 * provider. The static create and newInstance methods let callers build the factory, or a view
 * model directly, without holding an instance.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.content.PageStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarksViewModelFactory implements Factory<BookmarksViewModel> {
    private final Provider<PageStateRepository> bookmarkManagerProvider;

    private final Provider<ApplicationComponents> kioskContextProvider;

    public BookmarksViewModelFactory(Provider<PageStateRepository> bookmarkManagerProvider, Provider<ApplicationComponents> kioskContextProvider) {
        this.bookmarkManagerProvider = bookmarkManagerProvider;
        this.kioskContextProvider = kioskContextProvider;
    }

    public static BookmarksViewModelFactory create(Provider<PageStateRepository> bookmarkManagerProvider, Provider<ApplicationComponents> kioskContextProvider) {
        return new BookmarksViewModelFactory(bookmarkManagerProvider, kioskContextProvider);
    }

    public static BookmarksViewModel newInstance(PageStateRepository bookmarkManager, ApplicationComponents kioskContext) {
        return new BookmarksViewModel(bookmarkManager, kioskContext);
    }

    /**
     * Nothing is cached here. Each call draws both dependencies from their providers and
     * constructs a new view model.
     */
    @Override
    public BookmarksViewModel get() {
        return newInstance(
                bookmarkManagerProvider.get(), //
                kioskContextProvider.get() //
        );
    }
}
