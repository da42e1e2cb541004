/*
 * Builds the kiosk's application components by reflection, using a class name read from
 * configuration. getKioskModule loads that name through the application's class loader, checks
 * that the class extends ApplicationComponents, and calls its constructor taking an Application.
 * On success it logs the module's version details and the elapsed time. A new instance is created
 * on every call; nothing is cached.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.purple.config.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskModuleLoader implements KioskModuleProvider {
    private static final Logger log = LoggerFactory.getLogger(KioskModuleLoader.class);

    private final Application application;

    private final AppConfig appConfig;

    public KioskModuleLoader(final Application application, final AppConfig appConfig) {
        this.application = application;
        this.appConfig = appConfig;
    }

    @Override
    public ApplicationComponents getKioskModule() {
        final String kioskTemplateClassName = appConfig.getKioskTemplate();
        try {
            final long start = System.currentTimeMillis();

            // Any failure in this chain lands in the catch below: an unknown class, a wrong
            // supertype (asSubclass throws ClassCastException), a missing constructor, or an
            // exception thrown inside the constructor.
            final ApplicationComponents kioskApplication =
                    application.getClassLoader()
                            .loadClass(kioskTemplateClassName)
                            .asSubclass(ApplicationComponents.class)
                            .getConstructor(Application.class)
                            .newInstance(application);

            log.warn("Created kiosk module: {} with versions: {} in {}ms", kioskApplication.getVersionName(), kioskApplication.getStringMap(), System.currentTimeMillis() - start);
            return kioskApplication;
        } catch (final Exception e) {
            log.warn("Failed to load kiosk context {}: ", kioskTemplateClassName, e);
            // Failures are rethrown unchecked, so callers never receive null but must be prepared
            // for a RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
