/*
 * Exposes the app lifecycle tracker as the ViewStateSource for injection, after passing it through
 * AppModule.provideViewStateSource.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.lifecycle.AppLifecycleTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreProvider implements Factory<ViewStateSource> {
    private final Provider<AppLifecycleTracker> lifecycleTracker;

    public SessionStoreProvider(Provider<AppLifecycleTracker> lifecycleTrackerProvider) {
        this.lifecycleTracker = lifecycleTrackerProvider;
    }

    public static SessionStoreProvider create(Provider<AppLifecycleTracker> lifecycleTrackerProvider) {
        return new SessionStoreProvider(lifecycleTrackerProvider);
    }

    /**
     * The result is the tracker object itself, so AppLifecycleTracker must implement
     * ViewStateSource. A null tracker fails checkNotNull with NullPointerException.
     */
    public static ViewStateSource provideSessionStore(AppLifecycleTracker appLifecycleTracker) {
        AppModule.provideViewStateSource(appLifecycleTracker);
        Preconditions.checkNotNull(appLifecycleTracker, "Cannot return null from a non-@Nullable @Provides method");
        return appLifecycleTracker;
    }

    @Override
    public ViewStateSource get() {
        // The tracker is fetched from its provider on every call, so whether instances are shared
        // depends on that provider.
        return provideSessionStore(this.lifecycleTracker.get());
    }
}
