/*
 * Sets the kiosk activity's tracker from outside the activity. The static method writes the
 * package-visible kioskTracker field directly, which only works because this class shares the
 * activity's package. The constructor accepts providers for many services but stores none of them,
 * so the static method is the only part that has any effect.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class KioskActivityMembersInjector {
    public KioskActivityMembersInjector(Provider<AppStatusManager> appStatusManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> appConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<ApplicationComponents> applicationComponentsProvider, Provider<AppMenuController> appMenuControllerProvider, Provider<RatingPolicy> ratingPolicyProvider, Provider<IntentProvider> intentProviderProvider, Provider<BooleanStoreAttachable> kioskTrackerProvider) {
    }

    /**
     * The assigned tracker is what navigateTo and addConfigListener dereference, so it must be set
     * before either is called.
     */
    public static void injectKioskTracker(final PurpleKioskActivity purpleKioskActivity, final BooleanStoreAttachable kioskTracker) {
        purpleKioskActivity.kioskTracker = kioskTracker;
    }
}
