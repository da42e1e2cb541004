/*
 * Holds the five app services handed to plugins. The constructor rejects any null service, the
 * getters return the stored references, and equals, hashCode and toString treat the instance as a
 * value over all five. The application lifecycle source is exposed only through this class, since
 * PluginDependencies declares no getter for it.
 */
package com.raltalor.purple.android.plugin;

import android.app.Application;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Read-only implementation of [PluginDependencies] that is handed to plugins.
 */
public final class PluginContextImpl implements PluginDependencies {

    private final Application application;

    private final ConsentManagementPlatform consentManagementPlatform;

    private final AppInitializer deviceIdManager;

    private final AppSettings configurationManager;

    /**
     * Stored and compared like the other services, but reachable only through
     * getAppLifecycleService on this concrete type.
     */
    private final ViewStateSource appLifecycleService;

    /**
     * Arguments are checked in declaration order, so the first null one names itself in the thrown
     * exception.
     */
    public PluginContextImpl(
            Application application,
            ConsentManagementPlatform consentManagementPlatform,
            AppInitializer deviceIdManager,
            AppSettings configurationManager,
            ViewStateSource appLifecycleService) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(consentManagementPlatform, "consentManagementPlatform");
        Intrinsics.checkNotNullParameter(deviceIdManager, "deviceIdManager");
        Intrinsics.checkNotNullParameter(configurationManager, "configurationManager");
        Intrinsics.checkNotNullParameter(appLifecycleService, "appLifecycleService");
        this.application = application;
        this.consentManagementPlatform = consentManagementPlatform;
        this.deviceIdManager = deviceIdManager;
        this.configurationManager = configurationManager;
        this.appLifecycleService = appLifecycleService;
    }

    /**
     * Not an override: PluginDependencies has no such method, so callers holding only the
     * interface cannot reach it.
     */
    public ViewStateSource getAppLifecycleService() {
        return appLifecycleService;
    }

    /**
     * Provides access to the [AppSettings].
     */
    @Override
    public AppSettings getConfigurationManager() {
        return configurationManager;
    }

    /**
     * Provides access to the [ConsentManagementPlatform].
     */
    @Override
    public ConsentManagementPlatform getConsentManagementPlatform() {
        return consentManagementPlatform;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public AppInitializer getDeviceIdManager() {
        return deviceIdManager;
    }

    /**
     * Two contexts are equal when all five services are equal by their own equals;
     * Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once; any other type, including null, returns false.
        if (this != obj) {
            if (obj instanceof PluginContextImpl) {
                PluginContextImpl plugincontext = (PluginContextImpl) obj;
                if (Intrinsics.areEqual(
                        getApplication(),
                        plugincontext.getApplication()) && Intrinsics.areEqual(
                        getConsentManagementPlatform(),
                        plugincontext.getConsentManagementPlatform()) && Intrinsics.areEqual(
                        getDeviceIdManager(),
                        plugincontext.getDeviceIdManager()) && Intrinsics.areEqual(
                        getConfigurationManager(),
                        plugincontext.getConfigurationManager()) && Intrinsics.areEqual(
                        getAppLifecycleService(),
                        plugincontext.getAppLifecycleService())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Folds the five hashes in field order with multiplier 31: hashes a through e give
     * (((a*31+b)*31+c)*31+d)*31+e, so all ones give 954305.
     */
    @Override
    public int hashCode() {
        Application application = getApplication();
        // The null branches add 0, but the constructor never stores null.
        int i = (application != null ? application.hashCode() : 0) * 31;
        ConsentManagementPlatform consentmanagementplatform = getConsentManagementPlatform();
        // Each step adds the next hash before multiplying, so swapping two services changes the
        // result.
        int i1 = (i + (consentmanagementplatform != null ? consentmanagementplatform.hashCode() : 0)) * 31;
        AppInitializer deviceidmanager = getDeviceIdManager();
        int i2 = (i1 + (deviceidmanager != null ? deviceidmanager.hashCode() : 0)) * 31;
        AppSettings configurationmanager = getConfigurationManager();
        int i3 = (i2 + (configurationmanager != null ? configurationmanager.hashCode() : 0)) * 31;
        ViewStateSource applifecycleservice = getAppLifecycleService();
        return i3 + (applifecycleservice != null ? applifecycleservice.hashCode() : 0);
    }

    @Override
    public String toString() {
        ConsentManagementPlatform consentmanagementplatform = getConsentManagementPlatform();
        // Prints under the label PurplePluginContext, listing each service's own toString.
        return (new StringBuilder()).append("PurplePluginContext(application=").
                append(getApplication()).append(", consentManagementPlatform=").
                append(consentmanagementplatform).append(", ").append("deviceIdManager=").
                append(getDeviceIdManager()).append(", ").append("configurationManager=").
                append(getConfigurationManager()).append(", ").append("appLifecycleService=").
                append(getAppLifecycleService()).append(")").toString();
    }
}
