/*
 * Sets the repository field of BookmarkDeleteDialogFragment. The constructor takes two providers
 * but keeps neither, so only the static method has any effect.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;

import javax.inject.Provider;

public final class BookmarkDeleteDialogFragmentInjector {
    public BookmarkDeleteDialogFragmentInjector(

            Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider,
            Provider<PageStateRepository> bookmarkManagerProvider
    ) {

    }

    /**
     * Writes the package-private field directly, with no null check.
     */
    public static void injectBookmarkManager(BookmarkDeleteDialogFragment instance, PageStateRepository bookmarkManager) {
        instance.bookmarkManager = bookmarkManager;
    }

}
