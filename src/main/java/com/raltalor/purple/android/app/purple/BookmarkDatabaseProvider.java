/*
 * Supplies the bookmark database for injection: get() takes the Application from its provider and
 * hands it to AppModule.provideBookmarkDatabase.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BookmarkDatabaseProvider implements Factory<BookmarkDatabase> {
    private final Provider<Application> application;

    public BookmarkDatabaseProvider(Provider<Application> applicationProvider) {
        this.application = applicationProvider;
    }

    public static BookmarkDatabaseProvider create(Provider<Application> applicationProvider) {
        return new BookmarkDatabaseProvider(applicationProvider);
    }

    /**
     * Throws NullPointerException with the given message if AppModule returns null, so callers
     * never receive a null database. Nothing is cached here, so every call asks AppModule again.
     */
    public static BookmarkDatabase provideBookmarkDatabase(Application application) {
        BookmarkDatabase provideBookmarkDatabase = AppModule.provideBookmarkDatabase(application);
        Preconditions.checkNotNull(provideBookmarkDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return provideBookmarkDatabase;
    }

    @Override
    public BookmarkDatabase get() {
        return provideBookmarkDatabase(this.application.get());
    }
}
