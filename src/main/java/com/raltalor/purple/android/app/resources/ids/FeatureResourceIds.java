/*
 * Keeps int ids as static constants in a class whose private constructor prevents instances.
 */
package com.raltalor.purple.android.app.resources.ids;

/**
 * Resource ids of the app's configuration switches.
 */
public final class FeatureResourceIds {
    private FeatureResourceIds() {
    }

    public static final int abc_allow_stacked_button_bar = 2131034113;

    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    public static final int reporting_crashlytics_enabled = 2131034186;

    public static final int debug_build = 2131034124;

    /**
     * Assigned in the static initializer rather than inline, so unlike the other ids it is not a
     * compile-time constant: it cannot be a switch case label and is read from the field at run
     * time.
     */
    public static final int firebase_crashlytics_enabled;

    public static final int app_overlay_actionbar = 2131034117;

    public static final int presenter_menu_enabled = 2131034179;

    public static final int presenter_channel_actionbar_hidden = 2131034173;

    public static final int presenter_menu_custom_icon_enabled = 2131034178;

    public static final int presenter_bookmark_custom_icon_enabled = 2131034170;

    public static final int presenter_toc_custom_icon_enabled = 2131034182;

    public static final int app_push_enabled = 2131034118;

    public static final int lazy_resource_loading_enabled = 2131034167;

    static {
        firebase_crashlytics_enabled = 2131034134;
    }
}
