/*
 * Static helpers assign dependencies to BookmarksFragment's public injectable fields, one field
 * per method, as a plain assignment. The constructor accepts five providers but stores none of
 * them.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager;

import javax.inject.Provider;

public final class BookmarksFragmentInjector {
    /**
     * This is a direct assignment with no null check. The fragment uses whatever value was last
     * written.
     */
    public static void injectAppMenuManager(BookmarksFragment bookmarksFragment, AppMenuController appMenuManager) {
        bookmarksFragment.appMenuManager = appMenuManager;
    }

    public static void injectConfigurationManager(BookmarksFragment bookmarksFragment, AppSettings configurationManager) {
        bookmarksFragment.configurationManager = configurationManager;
    }

    /**
     * The providers are dropped. An instance holds no state, so only the static methods have any
     * effect.
     */
    public BookmarksFragmentInjector(
            Provider<TrackingManager> trackingManagerProvider,
            Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider,
            Provider<AppMenuController> appMenuControllerProvider,
            Provider<SharingManager> sharingManagerProvider,
            Provider<AppSettings> appSettingsProvider //
    ) {
    }

    public static void injectSharingManager(BookmarksFragment bookmarksFragment, SharingManager sharingManager) {
        bookmarksFragment.sharingManager = sharingManager;
    }

}
