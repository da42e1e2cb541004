/*
 * Holds boolean resource ids as int constants, annotated @BoolRes so lint can flag an id used
 * where another resource type is expected; the flag values themselves are not held here.
 */
package com.raltalor.purple.android.di;

import androidx.annotation.BoolRes;

public final class Bools {

    @BoolRes
    public static final int abc_action_bar_embed_tabs = 2131034112;

    @BoolRes
    public static final int abc_allow_stacked_button_bar = 2131034113;

    @BoolRes
    public static final int abc_config_actionMenuItemAllCaps = 2131034114;

    @BoolRes
    public static final int app_overlay_actionbar = 2131034117;

    @BoolRes
    public static final int app_push_enabled = 2131034118;

    /**
     * debug_build has no initializer and is assigned in the static block, so unlike the other
     * fields it is not a compile-time constant: it cannot be a switch case label or annotation
     * value, and other classes read it at run time instead of inlining it.
     */
    @BoolRes
    public static final int debug_build;

    @BoolRes
    public static final int lazy_resource_loading_enabled = 2131034167;

    @BoolRes
    public static final int presenter_bookmark_custom_icon_enabled = 2131034170;

    @BoolRes
    public static final int presenter_channel_actionbar_hidden = 2131034173;

    @BoolRes
    public static final int presenter_menu_custom_icon_enabled = 2131034178;

    @BoolRes
    public static final int presenter_menu_enabled = 2131034179;

    @BoolRes
    public static final int presenter_toc_custom_icon_enabled = 2131034182;

    @BoolRes
    public static final int reporting_crashlytics_enabled = 2131034186;

    static {
        debug_build = 2131034124;
    }

    private Bools() {
    }
}
