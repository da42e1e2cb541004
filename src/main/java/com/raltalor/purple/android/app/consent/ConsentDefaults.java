/*
 * Holds one shared INSTANCE; the class has no state or behavior.
 */
package com.raltalor.purple.android.app.consent;

public final class ConsentDefaults {

    public static final ConsentDefaults INSTANCE = new ConsentDefaults();

    private ConsentDefaults() {
    }
}
