/*
 * Supplies the PageStateRepository binding by returning the PurpleBookmarkManager object itself;
 * get() fetches a manager from its provider on every call and sends it through provide().
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.content.PageStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarksFactory implements Factory<PageStateRepository> {
  private final Provider<PurpleBookmarkManager> bookmarksProvider;

  public BookmarksFactory(Provider<PurpleBookmarkManager> bookmarksProvider) {
    this.bookmarksProvider = bookmarksProvider;
  }

  @Override
  public PageStateRepository get() {
    return provide(bookmarksProvider.get());
  }

  public static BookmarksFactory create(Provider<PurpleBookmarkManager> bookmarksProvider) {
    return new BookmarksFactory(bookmarksProvider);
  }

  public static PageStateRepository provide(PurpleBookmarkManager bookmarks) {
    AppModule.provideBookmarkHandler(bookmarks);
    // The result is the same manager object that was passed in, after
    // AppModule.provideBookmarkHandler has been called with it, so the cast holds only if the
    // manager is a PageStateRepository; a null throws here.
    return (PageStateRepository) Preconditions.checkNotNull(bookmarks, "Cannot return null from a non-@Nullable @Provides method");
  }
}
