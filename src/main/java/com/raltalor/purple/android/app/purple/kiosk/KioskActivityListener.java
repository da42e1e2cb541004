/*
 * Takes a kiosk activity at construction and keeps no state from it.
 */
package com.raltalor.purple.android.app.purple.kiosk;

public class KioskActivityListener {

    public KioskActivityListener(final PurpleKioskActivity kioskActivity) {
    }

}
