/*
 * Top-level injection component. Its Builder takes the Application and the PurpleKioskContext
 * before build; the built component injects that context and hands out child KioskComponent
 * builders.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

public interface KioskAppComponent {

    interface Builder {

        Builder application(Application application);

        Builder kioskContext(PurpleKioskContext kioskContext);

        KioskAppComponent build();
    }

    KioskComponent.Builder kioskComponentBuilder();

    void inject(PurpleKioskContext kioskContext);

}
