/*
 * Gathers the colour resource ids used in code so other classes refer to them through ColorIds
 * rather than R.color. Each field copies one R.color value under the same name, in alphabetical
 * order. A field holds a resource id, not a colour, and must be resolved through a Context or
 * Resources before it is drawn. Passing it where a colour int is expected would paint the id's
 * number as a colour.
 */
package com.raltalor.purple.android.app.purple;

/**
 * Holds the app's colour resource ids that the code uses, each bound to its generated R value.
 */
public final class ColorIds {
    /**
     * Each initializer names its R.color field directly. Renaming or deleting a colour resource
     * therefore breaks compilation here until the matching constant is changed too.
     */
    public static final int app_actionbar_background_color = R.color.app_actionbar_background_color;
    public static final int app_actionbar_icon_color = R.color.app_actionbar_icon_color;
    public static final int black = R.color.black;
    public static final int btn_delete_issue_icon = R.color.btn_delete_issue_icon;
    public static final int btn_issue_download_control_icon = R.color.btn_issue_download_control_icon;
    public static final int btn_kiosk_content_available_text_color = R.color.btn_kiosk_content_available_text_color;
    public static final int btn_kiosk_text_color = R.color.btn_kiosk_text_color;
    public static final int btn_popup_close = R.color.btn_popup_close;
    public static final int kiosk_channel_article_pager_background_color = R.color.kiosk_channel_article_pager_background_color;
    public static final int kiosk_channel_feed_article_info_background_color = R.color.kiosk_channel_feed_article_info_background_color;
    public static final int kiosk_channel_feed_article_info_headline_color = R.color.kiosk_channel_feed_article_info_headline_color;
    public static final int kiosk_channel_feed_article_info_title_color = R.color.kiosk_channel_feed_article_info_title_color;
    public static final int kiosk_channel_feed_page_arrow_color = R.color.kiosk_channel_feed_page_arrow_color;
    public static final int kiosk_channel_feed_top_article_info_background_color = R.color.kiosk_channel_feed_top_article_info_background_color;
    public static final int kiosk_channel_feed_top_article_info_headline_color = R.color.kiosk_channel_feed_top_article_info_headline_color;
    public static final int kiosk_channel_feed_top_article_info_title_color = R.color.kiosk_channel_feed_top_article_info_title_color;
    public static final int kiosk_entitlement_icon_foreground_color = R.color.kiosk_entitlement_icon_foreground_color;
    public static final int kiosk_progress_color = R.color.kiosk_progress_color;
    public static final int kiosk_promo_background_color = R.color.kiosk_promo_background_color;
    public static final int kiosk_ribbon_coming_soon_background_color = R.color.kiosk_ribbon_coming_soon_background_color;
    public static final int kiosk_ribbon_coming_soon_text_color = R.color.kiosk_ribbon_coming_soon_text_color;
    public static final int kiosk_ribbon_update_background_color = R.color.kiosk_ribbon_update_background_color;
    public static final int kiosk_ribbon_update_text_color = R.color.kiosk_ribbon_update_text_color;
    public static final int kiosk_spinner_item_dropdown_publication_icon_normal_color = R.color.kiosk_spinner_item_dropdown_publication_icon_normal_color;
    public static final int kiosk_spinner_item_dropdown_publication_icon_selected_color = R.color.kiosk_spinner_item_dropdown_publication_icon_selected_color;
    public static final int kiosk_spinner_item_publication_arrow_color = R.color.kiosk_spinner_item_publication_arrow_color;
    public static final int kiosk_subscription_codes_icon_foreground_color = R.color.kiosk_subscription_codes_icon_foreground_color;
    public static final int kiosk_subscription_icon_background_color = R.color.kiosk_subscription_icon_background_color;
    public static final int kiosk_subscription_icon_foreground_color = R.color.kiosk_subscription_icon_foreground_color;
    public static final int presenter_background_color = R.color.presenter_background_color;
    public static final int presenter_progress_color = R.color.presenter_progress_color;

    /**
     * The private constructor keeps the class from being instantiated; it only carries constants.
     */
    private ColorIds() {
    }
}
