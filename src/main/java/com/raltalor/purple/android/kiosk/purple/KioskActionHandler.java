/*
 * A handler for actions raised from a kiosk channel fragment, obtained through a builder that
 * takes an adapter factory before build is called.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelAdapterFactory;
import com.raltalor.purple.android.kiosk.purple.channel.KioskChannelFragment;

public interface KioskActionHandler {
    interface Builder {
        Builder setInput(KioskChannelAdapterFactory factory);

        /**
         * Build the KioskActionHandler
         */
        KioskActionHandler build();
    }

    void handle(KioskChannelFragment actionFragment);
}
