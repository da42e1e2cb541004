/*
 * Builds ActivityStackTracker instances for Dagger. get creates a bare tracker through
 * newInstance, resolves the Application from the held provider and hands both to
 * ActivityStackTrackerMembersInjector, which registers the tracker with that application.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStackTrackerFactory implements Factory<ActivityStackTracker> {
    private final Provider<Application> applicationProvider;

    public ActivityStackTrackerFactory(Provider<Application> application) {
        this.applicationProvider = application;
    }

    public static ActivityStackTrackerFactory create(Provider<Application> application) {
        return new ActivityStackTrackerFactory(application);
    }

    public static ActivityStackTracker newInstance() {
        return new ActivityStackTracker();
    }

    @Override // javax.inject.Provider
    public ActivityStackTracker get() {
        // Each get call makes a new tracker and resolves the provider again; calling newInstance
        // alone skips registration.
        ActivityStackTracker activityStackTracker = newInstance();
        ActivityStackTrackerMembersInjector.injectApplication(activityStackTracker, this.applicationProvider.get());
        return activityStackTracker;
    }
}
