/*
 * Dagger factory that builds an AppLifecycleTracker from the application and tracking manager
 * providers.
 */
package com.raltalor.purple.android.app.purple.lifecycle;

import android.app.Application;

import com.raltalor.purple.android.app.tracking.TrackingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppLifecycleTrackerFactory implements Factory<AppLifecycleTracker> {
    /**
     * The providers are read only in get(), not when the factory is made.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<TrackingManager> trackingManagerProvider;

    public AppLifecycleTrackerFactory(Provider<Application> applicationProvider, Provider<TrackingManager> trackingManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.trackingManagerProvider = trackingManagerProvider;
    }

    public static AppLifecycleTrackerFactory create(Provider<Application> applicationProvider, Provider<TrackingManager> trackingManagerProvider) {
        return new AppLifecycleTrackerFactory(applicationProvider, trackingManagerProvider);
    }

    @Override
    public AppLifecycleTracker get() {
        // Each call builds a new tracker, and the tracker's constructor registers it for the
        // application's activity callbacks, so every get() adds one more registered listener.
        return new AppLifecycleTracker(applicationProvider.get(), trackingManagerProvider.get());
    }
}
