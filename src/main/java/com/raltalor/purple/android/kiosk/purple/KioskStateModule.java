/*
 * Dagger module whose unscoped provider method builds a new KioskFragmentFactory2 around the given
 * configuration on every request.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.Module;
import dagger.Provides;

@Module
public class KioskStateModule {

    @Provides
    public KioskFragmentFactory provideIssueSource(KioskConfiguration kioskConfigurationManager) {
        return new KioskFragmentFactory2(kioskConfigurationManager);
    }
}
