package com.raltalor.purple.android.plugin;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;

/**
 * Services offered to plugins when they are constructed.
 */
public interface PluginDependencies {
    Application getApplication();

    /**
     * Provides access to the [ConsentManagementPlatform].
     */
    ConsentManagementPlatform getConsentManagementPlatform();

    /**
     * Provides access to the [AppInitializer].
     */
    AppInitializer getDeviceIdManager();

    /**
     * Provides access to the [AppSettings].
     */
    AppSettings getConfigurationManager();
}
