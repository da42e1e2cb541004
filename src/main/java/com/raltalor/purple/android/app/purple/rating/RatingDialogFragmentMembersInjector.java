/*
 * Static helpers that set a RatingDialogFragment's dependencies by assigning its fields directly;
 * the constructor keeps none of the providers it receives.
 */
package com.raltalor.purple.android.app.purple.rating;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import javax.inject.Provider;

public final class RatingDialogFragmentMembersInjector {
    public RatingDialogFragmentMembersInjector(Provider<ViewModelCreatorFactory> viewModelFactoryProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> appConfigurationManagerProvider) {
    }

    /**
     * Direct field assignment needs the fragment's field to stay visible to this package, so
     * making it private would stop this from compiling.
     */
    public static void injectActionUrlManager(RatingDialogFragment ratingDialogFragment, ActionUrlManager actionUrlManager) {
        ratingDialogFragment.actionUrlManager = actionUrlManager;
    }

    public static void injectAppConfigurationManager(RatingDialogFragment ratingDialogFragment, AppConfig appConfig) {
        ratingDialogFragment.appConfigurationManager = appConfig;
    }
}
