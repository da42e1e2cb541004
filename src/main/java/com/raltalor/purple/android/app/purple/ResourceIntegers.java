/*
 * Holds named int constants, one per field, whose values rise in declaration order. Most are
 * initialized inline, which makes them compile-time constants. Seven are blank finals assigned in
 * the static block, so classes that read them fetch them at runtime, and the first such read
 * triggers initialization of this class. The private constructor leaves the class as a holder of
 * static fields only.
 */
package com.raltalor.purple.android.app.purple;

public final class ResourceIntegers {

    /**
     * An inline-initialized static final int is a constant expression that javac copies into every
     * class that uses it. After changing a value here, those classes must be recompiled to see the
     * new value.
     */
    public static final int abc_config_activityDefaultDur = 2131492864;

    public static final int abc_config_activityShortDur = 2131492865;

    public static final int app_bar_elevation_anim_duration = 2131492866;

    /**
     * This blank final gets its value in the static block. It is therefore not a constant
     * expression and cannot be used as a switch case label or as an annotation value.
     */
    public static final int app_rating_initial_days;

    public static final int app_rating_initial_sessions;

    public static final int app_rating_repeating_days;

    public static final int app_rating_repeating_sessions;

    public static final int bottom_sheet_slide_duration = 2131492871;

    public static final int buzz_group_id = 2131492872;

    public static final int cancel_button_image_alpha = 2131492873;

    public static final int config_tooltipAnimTime = 2131492874;

    public static final int default_circle_indicator_orientation = 2131492875;

    public static final int default_title_indicator_footer_indicator_style = 2131492876;

    public static final int default_title_indicator_line_position = 2131492877;

    public static final int default_underline_indicator_fade_delay = 2131492878;

    public static final int default_underline_indicator_fade_length = 2131492879;

    public static final int design_snackbar_text_max_lines = 2131492880;

    public static final int design_tab_indicator_anim_duration_ms = 2131492881;

    public static final int exo_media_button_opacity_percentage_disabled = 2131492882;

    public static final int exo_media_button_opacity_percentage_enabled = 2131492883;

    public static final int fragment_kiosk_purchase_issue_info_aspectratio_x = 2131492884;

    public static final int fragment_kiosk_purchase_issue_info_aspectratio_y = 2131492885;

    public static final int google_play_services_version = 2131492886;

    public static final int hide_password_duration = 2131492887;

    public static final int inc_kiosk_issue_info_description_max_lines = 2131492888;

    public static final int kiosk_autodelete_issues_default_max_count;

    public static final int kiosk_entitlement_login_password_max_length;

    public static final int kiosk_entitlement_login_text_max_length;

    public static final int kiosk_issue_description_max_line_count = 2131492893;

    public static final int kiosk_issue_description_min_line_count = 2131492894;

    public static final int list_item_toc_section_max_lines = 2131492895;

    public static final int list_item_toc_title_max_lines = 2131492896;

    public static final int mtrl_badge_max_character_count = 2131492897;

    public static final int mtrl_btn_anim_delay_ms = 2131492898;

    public static final int mtrl_btn_anim_duration_ms = 2131492899;

    public static final int mtrl_calendar_header_orientation = 2131492900;

    public static final int mtrl_calendar_selection_text_lines = 2131492901;

    public static final int mtrl_calendar_year_selector_span = 2131492902;

    public static final int mtrl_card_anim_delay_ms = 2131492903;

    public static final int mtrl_card_anim_duration_ms = 2131492904;

    public static final int mtrl_chip_anim_duration = 2131492905;

    public static final int mtrl_tab_indicator_anim_duration_ms = 2131492906;

    public static final int show_password_duration = 2131492907;

    public static final int status_bar_notification_info_maxnum = 2131492908;

    static {
        // Each assignment here fills the slot in the ascending sequence between its declared
        // neighbours; for example, app_rating_initial_days sits between 2131492866 and 2131492871.
        app_rating_initial_days = 2131492867;
        app_rating_initial_sessions = 2131492868;
        app_rating_repeating_days = 2131492869;
        app_rating_repeating_sessions = 2131492870;
        kiosk_autodelete_issues_default_max_count = 2131492889;
        kiosk_entitlement_login_password_max_length = 2131492890;
        kiosk_entitlement_login_text_max_length = 2131492891;
    }

    /**
     * Private and empty so the class cannot be instantiated.
     */
    private ResourceIntegers() {
    }
}
