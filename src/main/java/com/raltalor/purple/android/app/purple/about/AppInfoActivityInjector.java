/*
 * Gives AppInfoActivity its licenseRepository. injectLicenseRepository writes the field directly,
 * which works only because the field is package-private and this class shares its package. It must
 * run before the activity's onCreate reads that field. It does no null check, so a null repository
 * shows up later as a failure inside the activity.
 */
package com.raltalor.purple.android.app.purple.about;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import javax.inject.Provider;

public final class AppInfoActivityInjector {

    public AppInfoActivityInjector(Provider<AppStatusManager> appStatusManagerProvider, Provider<ActionUrlManager> actionUrlManagerProvider, Provider<AppConfig> appConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<ResourceManager> resourceManagerProvider, Provider<ApplicationComponents> applicationComponentsProvider, Provider<ContentCatalog> licenseRepositoryProvider) {
    }

    public static void injectLicenseRepository(AppInfoActivity appInfoActivity, ContentCatalog licenseRepository) {
        appInfoActivity.licenseRepository = licenseRepository;
    }
}
