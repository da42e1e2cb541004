/*
 * Finds plugins declared in the app's manifest meta-data, builds them once in the constructor and
 * answers type queries over the resulting list. A meta-data entry counts as a plugin when its
 * value is the PurplePlugin class name; its key is then loaded as a class and built through a
 * public constructor taking PluginDependencies, with one shared PluginContextImpl made from the
 * providers. A plugin that fails to load or build is logged through CrashReporter and left out. A
 * failure to read the package's own info is rethrown unchecked.
 */
package com.raltalor.purple.android.plugin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PluginManager implements PluginRegistry {

    /**
     * Static logger holder; the constructor logs the loaded plugins through it.
     */
    public static final Companion Companion = new Companion(null);

    private final Application application;

    /**
     * The providers are read only when at least one plugin entry exists, so apps without plugins
     * never request these services.
     */
    private final Provider<ConsentManagementPlatform> consentManagementPlatformProvider;

    private final Provider<AppInitializer> deviceIdManagerProvider;

    private final Provider<AppSettings> configurationManagerProvider;

    private final Provider<ViewStateSource> appLifecycleServiceProvider;

    private final List<PurplePlugin> plugins;

    public PluginManager(
            Application application,
            Provider<ConsentManagementPlatform> consentManagementPlatformProvider,
            Provider<AppInitializer> deviceIdManagerProvider,
            Provider<AppSettings> configurationManagerProvider,
            Provider<ViewStateSource> appLifecycleServiceProvider) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(consentManagementPlatformProvider, "consentManagementPlatformProvider");
        Intrinsics.checkNotNullParameter(deviceIdManagerProvider, "deviceIdManagerProvider");
        Intrinsics.checkNotNullParameter(configurationManagerProvider, "configurationManagerProvider");
        Intrinsics.checkNotNullParameter(appLifecycleServiceProvider, "appLifecycleServiceProvider");
        this.application = application;
        this.consentManagementPlatformProvider = consentManagementPlatformProvider;
        this.deviceIdManagerProvider = deviceIdManagerProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.appLifecycleServiceProvider = appLifecycleServiceProvider;
        // Must run after all fields are set, since loadPlugins reads application and the
        // providers.
        plugins = loadPlugins();
        class LoadedPluginsMessage extends Lambda<Object> implements Function0<Object> {
            LoadedPluginsMessage() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return (new StringBuilder()).append("Loaded plugins: ").append(getLoadedPlugins()).toString();
            }
        }

        // The message is wrapped in a function, so the string is built only if the logger asks for
        // it.
        PluginManager.Companion.getLogger().info(new LoadedPluginsMessage());
    }

    private List<PurplePlugin> loadPlugins() {
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled.
            ApplicationInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metadata = applicationInfo.metaData;
            // An app that declares no meta-data at all has no plugins.
            if (metadata == null) {
                return CollectionsKt.emptyList();
            }
            Iterable<String> metadataKeys = metadata.keySet();
            Intrinsics.checkNotNullExpressionValue(metadataKeys, "metaData.keySet()");
            ArrayList pluginKeys = new ArrayList();
            for (String key : metadataKeys) {
                // Keeps a key only when its value equals the PurplePlugin class name; a null value
                // or any other value, including a non-string one, drops the key.
                key = (metadata.get(key) != null && metadata.get(key).equals("com.raltalor.purple.android.plugin.PurplePlugin") ? key : null);
                if (key != null) {
                    pluginKeys.add(key);
                }
            }
            // Returning here skips the providers and the context.
            if (pluginKeys.isEmpty()) {
                return CollectionsKt.emptyList();
            }
            // Each provider result is checked for null before use, so a provider yielding null
            // makes construction fail.
            ConsentManagementPlatform consentManagementPlatform = consentManagementPlatformProvider.get();
            Intrinsics.checkNotNullExpressionValue(consentManagementPlatform, "consentManagementPlatformProvider.get()");
            AppInitializer deviceIdManager = deviceIdManagerProvider.get();
            Intrinsics.checkNotNullExpressionValue(deviceIdManager, "deviceIdManagerProvider.get()");
            AppSettings configurationManager = configurationManagerProvider.get();
            Intrinsics.checkNotNullExpressionValue(configurationManager, "configurationManagerProvider.get()");
            ViewStateSource appLifecycleService = appLifecycleServiceProvider.get();
            Intrinsics.checkNotNullExpressionValue(appLifecycleService, "appLifecycleServiceProvider.get()");
            // This one context instance is shared by every plugin built below.
            PluginContextImpl context = new PluginContextImpl(application,
                    consentManagementPlatform,
                    deviceIdManager,
                    configurationManager,
                    appLifecycleService);
            final ClassLoader loader = application.getClassLoader();
            final ArrayList plugins = new ArrayList();
            for (String key : (List<String>) pluginKeys) {
                Object obj = null;
                try {
                    // asSubclass throws for classes that do not extend PurplePlugin, and the catch
                    // below turns that into a logged skip.
                    Class pluginClass = loader.loadClass(key).asSubclass(PurplePlugin.class);
                    // Needs a public constructor with exactly one PluginDependencies parameter; an
                    // exception thrown by a plugin's constructor is caught as well.
                    Constructor constructor = pluginClass.getConstructor(PluginDependencies.class);
                    obj = constructor.newInstance(context);
                } catch (Exception e) {
                    obj = null;
                    CrashReporter.INSTANCE.logError("Could not create plugin: " + e.getMessage(), e);
                }
                if (obj != null) {
                    plugins.add(obj);
                }
            }
            return plugins;
        } catch (PackageManager.NameNotFoundException e) {
            // The package looks up its own info, and this checked exception is rethrown as is
            // without a throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the loaded plugins that are instances of the given class.
     * It returns all the loaded plugin implementations derived from each [PurplePlugin].
     * @param T The type parameter derived from [PurplePlugin].
     */
    @Override
    public <T extends PurplePlugin> List<T> getPlugins(Class<T> clazz) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // A new list is built on each call, so the caller cannot change the loaded set through it.
        ArrayList result = new ArrayList();
        for (Object element : plugins) {
            // isInstance also matches subclasses of clazz; the results keep the loading order.
            if ((clazz.isInstance(element))) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public final List<PurplePlugin> getLoadedPlugins() {
        return plugins;
    }

    /**
     * Rethrows a checked exception unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original exception propagates; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Extends KLogging to provide getLogger; the marker constructor only serves the static field
     * initialization.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
