/*
 * Creates the consent management platform for the app. It reads a class name from the
 * application's manifest meta-data once, lazily, and either builds that class by reflection
 * through its constructor taking only an Application, or uses the default platform built from the
 * application and settings store. Any failure along the way, including in the meta-data read, is
 * logged and answered with the default platform. A flag records whether the custom class was
 * actually constructed.
 */
package com.raltalor.purple.android.cmp;

import android.app.Application;
import android.content.pm.PackageManager;

import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;

import java.lang.reflect.Constructor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ConsentManagementPlatformLoader {

    static {
        new Companion();
    }

    /**
     * @param application     This instance will be used to query the class to load and to pass into the create consent management platform instance.
     * @param settingsManager This instance will be passed into the create default consent management platform instance in case there is no custom consent management
     *                        platform instance available.
     */
    public ConsentManagementPlatformLoader(final Application application, final SettingsStore settingsManager) {
        this.application = application;
        this.settingsManager = settingsManager;
    }

    private final Application application;
    private final SettingsStore settingsManager;
    /**
     * Set only after a custom class is constructed without error and never reset to false, so it
     * stays false when only the default platform has been created, including after a failed
     * attempt.
     */
    private boolean customPlatformLoaded;

    /**
     * Evaluated on first access and cached after a successful read, so the package manager is not
     * queried again when getPlatformClassName is called several times in one creation.
     */
    private final Lazy platformClassName = LazyKt.lazy(new ConsentMetaDataReader());

    public ConsentManagementPlatform createConsentManagementPlatform() {
        ConsentManagementPlatform consentManagementPlatform;
        try {
            // Null or whitespace-only meta-data, for example a missing entry, selects the default
            // platform without touching reflection.
            if (getPlatformClassName() == null || StringsKt.isBlank(getPlatformClassName())) {
                consentManagementPlatform = new DefaultConsentManagementPlatform(application, settingsManager);

            } else {
                // asSubclass throws ClassCastException if the named class is not a
                // ConsentManagementPlatform, and getConstructor needs a public constructor taking
                // exactly an Application; both failures land in the catch below.
                final Class<? extends ConsentManagementPlatform> clazz =
                        application.getClassLoader().loadClass(getPlatformClassName()).asSubclass(ConsentManagementPlatform.class);
                final Constructor<? extends ConsentManagementPlatform> constructor = clazz.getConstructor(Application.class);
                consentManagementPlatform = constructor.newInstance(application);
                customPlatformLoaded = true;
            }

        } catch (final Exception e) {
            // Catching Exception covers reflection errors, failures in the custom constructor and
            // anything rethrown from the meta-data reader, so callers always receive a platform.
            CrashReporter.INSTANCE.logError("Could not create consent management platform: " + e.getMessage(), e);
            consentManagementPlatform = new DefaultConsentManagementPlatform(application, settingsManager);
        }
        return consentManagementPlatform;
    }

    public boolean isCustomPlatformLoaded() {
        return customPlatformLoaded;
    }

    private final class ConsentMetaDataReader extends Lambda<String> implements Function0<String> {

        ConsentMetaDataReader() {
            super(0);
        }

        @Override
        public final String invoke() {
            try {
                // metaData is null when the manifest declares no meta-data, which makes this line
                // throw NullPointerException; getString returns null for an absent key.
                return application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getString("com.raltalor.purple.android.app.consent.ConsentManagementPlatform");
            } catch (final Throwable e) {
                // rethrown unchecked, the caller handles any failure
                throw sneakyThrow(e);
            }
        }
    }

    /**
     * Rethrows any Throwable without declaring it: T is inferred as an unchecked type at the call
     * site and the cast is erased, while the RuntimeException return type lets callers write throw
     * sneakyThrow(e) so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String getPlatformClassName() {
        return ((Lazy<String>) platformClassName).getValue();
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {

        }
    }
}
