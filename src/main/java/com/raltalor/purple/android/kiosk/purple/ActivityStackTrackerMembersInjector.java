/*
 * Performs member injection for ActivityStackTracker by passing the Application to the tracker's
 * register method; the constructor ignores its provider.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import javax.inject.Provider;

public final class ActivityStackTrackerMembersInjector {
    public ActivityStackTrackerMembersInjector(Provider<Application> applicationProvider) {
    }

    public static void injectApplication(ActivityStackTracker activityStackTracker, Application application) {
        activityStackTracker.register(application);
    }
}
