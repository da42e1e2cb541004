/*
 * Singleton RxJava error consumer for bookmark action streams. It logs each throwable as a warning
 * through the bookmarks fragment factory's logger.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

final class BookmarkErrorHandler<T> implements Consumer<Throwable> {
    public static final BookmarkErrorHandler INSTANCE = new BookmarkErrorHandler();

    private BookmarkErrorHandler() {
    }

    @Override
    public final void accept(final Throwable error) {
        // The message lambda runs only when the warning is actually logged. A null message shows
        // up as the text "null".
        BookmarksFragment.FACTORY.getLogger().warn(error, new Function0<Object>() {
            @Override
            public final Object invoke() {
                return "Error during bookmark action: " + error.getMessage();
            }
        });
    }
}
