/*
 * Holds int identifiers for notification drawables as public static constants in a class that
 * cannot be instantiated.
 */
package com.raltalor.purple.android.content.manager;

public final class NotificationDrawables {
    public static final int ic_action_stop_download;
    public static final int ic_stat_download;
    public static final int notification_action_background = 2131231012;
    public static final int notification_bg = 2131231013;
    public static final int notification_bg_low = 2131231014;
    public static final int notification_bg_low_normal = 2131231015;
    public static final int notification_bg_low_pressed = 2131231016;
    public static final int notification_bg_normal = 2131231017;
    public static final int notification_bg_normal_pressed = 2131231018;
    public static final int notification_icon_background = 2131231019;
    public static final int notification_template_icon_bg = 2131231020;
    public static final int notification_template_icon_low_bg = 2131231021;
    public static final int notification_tile_bg = 2131231022;
    public static final int notify_panel_notification_icon_bg = 2131231023;

    static {
        // These two are assigned in the static block, not at declaration, so they are not
        // compile-time constants. Callers read the field at run time, and the value is not inlined
        // into them.
        ic_action_stop_download = 2131230961;
        ic_stat_download = 2131230988;
    }

    private NotificationDrawables() {
    }
}
