/*
 * Static helpers that write a ResourceManager and an ActionUrlManager directly into the fields of
 * an AppMenuFragment that already exists. They assign to an instance rather than create one, so
 * they run after the fragment is built.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;

public final class AppMenuFragment_MembersInjector {
    public static void injectStatusManager(AppMenuFragment instance,
                                           ResourceManager statusManager) {
        // Plain field assignment: a null argument is stored as it is, and a second call replaces
        // the earlier value.
        instance.statusManager = statusManager;
    }

    public static void injectActionUrlManager(AppMenuFragment instance,
                                              ActionUrlManager actionUrlManager) {
        instance.actionUrlManager = actionUrlManager;
    }

    public AppMenuFragment_MembersInjector(javax.inject.Provider<TrackingManager> trackingManagerProvider,
                                           javax.inject.Provider<ViewModelCreatorFactory> viewModelFactoryProvider,
                                           javax.inject.Provider<ResourceManager> statusManager,
                                           javax.inject.Provider<ActionUrlManager> actionUrlManager) {
    }
}
