/*
 * Collects drawable resource ids under the names of their R.drawable fields. Each field is an id
 * to be resolved through a Context or Resources, not a Drawable.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's drawable resource ids that the code uses, each bound to its generated R value.
 */
public final class DrawableResources {
    public static final int btn_home_as_up_back = R.drawable.btn_home_as_up_back;
    public static final int btn_kiosk = R.drawable.btn_kiosk;
    public static final int btn_kiosk_content_available = R.drawable.btn_kiosk_content_available;
    public static final int btn_kiosk_subscriptions_active = R.drawable.btn_kiosk_subscriptions_active;
    public static final int btn_presenter_menu = R.drawable.btn_presenter_menu;
    public static final int divider_toc = R.drawable.divider_toc;
    public static final int exo_notification_pause = R.drawable.exo_notification_pause;
    public static final int exo_notification_play = R.drawable.exo_notification_play;
    public static final int exo_notification_stop = R.drawable.exo_notification_stop;
    public static final int fallback = R.drawable.fallback;
    public static final int ic_connection_lost = R.drawable.ic_connection_lost;
    public static final int ic_content_error = R.drawable.ic_content_error;
    public static final int ic_file_download = R.drawable.ic_file_download;
    /**
     * Holds the same R.drawable.ic_launcher value as DrawableIds.ic_launcher, so both constants
     * refer to one resource.
     */
    public static final int ic_launcher = R.drawable.ic_launcher;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_spinner_arrow = R.drawable.ic_spinner_arrow;
    public static final int ic_spinner_current = R.drawable.ic_spinner_current;
    public static final int ic_storage_error = R.drawable.ic_storage_error;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private DrawableResources() {
    }
}
