package com.raltalor.purple.android.app.purple;

/**
 * Resource ids of the transitions used between the kiosk and the preview.
 */
public final class KioskTransitionIds {

    /**
     * Enter transition.
     */
    public static final int kiosk_to_preview_enter = 2132082689;
    /**
     * Return transition.
     */
    public static final int kiosk_to_preview_return = 2132082690;
    /**
     * Enter transition of the shared elements.
     */
    public static final int kiosk_to_preview_shared_elements_enter = 2132082691;
    /**
     * Return transition of the shared elements.
     */
    public static final int kiosk_to_preview_shared_elements_return = 2132082692;
    /**
     * Resource id of the change image transform transition.
     */
    public static final int change_image_transform = 2132082688;

    private KioskTransitionIds() {

    }
}
