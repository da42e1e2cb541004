/*
 * Assigns the repository to DeleteAllBookmarksDialog's public injectable field. The constructor's
 * two providers are accepted but never stored.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;

import javax.inject.Provider;

public final class DeleteAllBookmarksDialogInjector {
    public DeleteAllBookmarksDialogInjector(
            Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider, //
            Provider<PageStateRepository> bookmarkManagerProvider //
    ) {
    }

    /**
     * Direct field write. It has to happen before the dialog's delete action reads
     * getBookmarkManager.
     */
    public static void injectBookmarkManager(DeleteAllBookmarksDialog deleteAllBookmarksDialog, PageStateRepository bookmarkManager) {
        deleteAllBookmarksDialog.bookmarkManager = bookmarkManager;
    }
}
