/*
 * Member-injection helpers that assign OnboardingFragment's three public fields: kiosk context,
 * action url manager and metadata provider. The constructor takes five providers but stores none
 * of them, so only the static setters have any effect, and whoever calls them supplies the values.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.tracking.TrackingManager;

import javax.inject.Provider;

public final class OnboardingFragmentInjector {

    public OnboardingFragmentInjector(Provider<TrackingManager> trackingManagerProvider, Provider<ViewModelCreatorFactory> viewModelCreatorFactoryProvider, Provider<ApplicationComponents> kioskContextProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<MetadataProvider> metadataManagerProvider) {
    }

    /**
     * A plain field write with no null check; a null value only shows up later, when onViewCreated
     * or onStart throws an uninitialized-property error.
     */
    public static void setKioskContext(OnboardingFragment instance, ApplicationComponents kioskContext) {
        instance.kioskContext = kioskContext;
    }

    public static void setActionUrlManager(OnboardingFragment instance, ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public static void setMetadataManager(OnboardingFragment instance, MetadataProvider metadataManager) {
        instance.metadataManager = metadataManager;
    }

}
