/*
 * Injects the open-content checker into an InAppBrowserActivity through a static method that
 * writes the activity's field directly.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class InAppBrowserActivityInjector {
    /**
     * Direct field assignment means openContentChecker must be visible from this package. The
     * value replaces whatever the field held, and nothing here checks it for null.
     */
    public static void injectSettings(InAppBrowserActivity inAppBrowserActivity, BooleanStoreAttachable booleanStoreAttachable) {
        inAppBrowserActivity.openContentChecker = booleanStoreAttachable;
    }

    public InAppBrowserActivityInjector(Provider<AppStatusManager> appStatusManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> configProvider, Provider<TrackingManager> trackingManagerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<ApplicationComponents> applicationComponentsProvider, Provider<BooleanStoreAttachable> booleanStoreAttachableProvider) {
    }
}
