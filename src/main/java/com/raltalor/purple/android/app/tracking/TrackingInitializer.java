/*
 * Holds the Application it is constructed with and returns it from getApplication. The class is
 * final, and the reference never changes after construction.
 */
package com.raltalor.purple.android.app.tracking;

import android.app.Application;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.push.PushManager;

public final class TrackingInitializer {

    /**
     * Set once in the constructor, so getApplication always returns the instance passed in,
     * including null if null was given.
     */
    private final Application mApplication;

    public TrackingInitializer(
            final Application application,
            final TrackingManager trackingManager,
            final AppSettings configurationManager,
            final ActionUrlManager actionUrlManager,
            final PushManager pushManager,
            final ConsentManagementPlatform consentManagementPlatform
    ) {
        this.mApplication = application;
    }

    public final Application getApplication() {
        return mApplication;
    }
}
