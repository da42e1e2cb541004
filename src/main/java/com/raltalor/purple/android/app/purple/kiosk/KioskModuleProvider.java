/*
 * Supplies the kiosk's application components; KioskModuleLoader implements it by reflection.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import com.raltalor.purple.android.analytics.ApplicationComponents;

public interface KioskModuleProvider {

    ApplicationComponents getKioskModule();
}
