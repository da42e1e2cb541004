package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

/**
 * The component builder needs an Application and a PurpleKioskContext before build().
 */
public interface KioskComponent2 {

    interface KioskComponentBuilder {

        KioskComponentBuilder application(Application application);

        KioskComponentBuilder kioskContext(PurpleKioskContext kioskContext);

        KioskComponent2 build();
    }

    KioskComponent.Builder builder();

    /**
     * Injects into an existing PurpleKioskContext.
     */
    void inject(PurpleKioskContext kioskContext);

}
