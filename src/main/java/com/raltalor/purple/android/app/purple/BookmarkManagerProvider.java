/*
 * Assembles the bookmark manager from three injected pieces: the Application, the bookmark
 * database and the tracking manager. get() pulls them from their providers in that order and
 * passes them to AppModule.provideBookmarkRepository. The result is checked for null before it is
 * returned.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.app.purple.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.app.purple.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each field holds a provider rather than an instance, so whether every get() receives fresh
 * dependencies depends on how those providers are scoped.
 */
public final class BookmarkManagerProvider implements Factory<PurpleBookmarkManager> {
    private final Provider<Application> application;
    private final Provider<BookmarkDatabase> bookmarkDatabase;
    private final Provider<TrackingManager> tracker;

    public BookmarkManagerProvider(Provider<Application> applicationProvider, Provider<BookmarkDatabase> bookmarkDatabaseProvider, Provider<TrackingManager> trackerProvider) {
        this.application = applicationProvider;
        this.bookmarkDatabase = bookmarkDatabaseProvider;
        this.tracker = trackerProvider;
    }

    public static BookmarkManagerProvider create(Provider<Application> applicationProvider, Provider<BookmarkDatabase> bookmarkDatabaseProvider, Provider<TrackingManager> trackerProvider) {
        return new BookmarkManagerProvider(applicationProvider, bookmarkDatabaseProvider, trackerProvider);
    }

    /**
     * The static form lets callers build a manager from ready instances. A null result from
     * AppModule raises NullPointerException instead of being returned.
     */
    public static PurpleBookmarkManager provideBookmarkManager(Application application, BookmarkDatabase bookmarkDatabase, TrackingManager trackingManager) {
        PurpleBookmarkManager provideBookmarkRepository = AppModule.provideBookmarkRepository(application, bookmarkDatabase, trackingManager);
        Preconditions.checkNotNull(provideBookmarkRepository, "Cannot return null from a non-@Nullable @Provides method");
        return provideBookmarkRepository;
    }

    @Override
    public PurpleBookmarkManager get() {
        return provideBookmarkManager(this.application.get(), this.bookmarkDatabase.get(), this.tracker.get());
    }
}
