/*
 * Holds two integer resource identifier constants; the private constructor prevents creating
 * instances.
 */
package com.raltalor.purple.android.app.purple;

public final class PurpleResourceIds {
    public static final int app_template_presenters = 2130903040;
    public static final int app_tracking_services = 2130903041;

    private PurpleResourceIds() {
    }
}
