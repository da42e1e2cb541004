package com.raltalor.purple.android.app.purple.about;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import k.a.a;

/**
 * Injection helper; the constructor takes its providers but keeps none of them.
 */
public final class AppInfoActivityInjector {

    public AppInfoActivityInjector(a<AppStatusManager> appStatusManagerProvider, a<ActionUrlManager> actionUrlManagerProvider, a<AppConfig> appConfigProvider, a<TrackingManager> trackingManagerProvider, a<ResourceManager> resourceManagerProvider, a<ApplicationComponents> applicationComponentsProvider, a<ContentCatalog> licenseRepositoryProvider) {
    }

    /**
     * Sets the package-private field directly, which is why the activity leaves it non-private.
     */
    public static void injectLicenseRepository(AppInfoActivity appInfoActivity, ContentCatalog licenseRepository) {
        appInfoActivity.licenseRepository = licenseRepository;
    }
}
