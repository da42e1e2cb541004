/*
 * Holds int identifiers for notification strings. The class has only static fields and a private
 * constructor.
 */
package com.raltalor.purple.android.content.manager;

public final class NotificationStrings
{
    public static final int common_google_play_services_unknown_issue = 2131886201;
    public static final int notification_channels_downloads_android;
    public static final int notification_download_remaining_time_android;
    public static final int notification_download_running_text_android;
    public static final int notification_download_stop_android;
    public static final int status_bar_notification_info_overflow = 2131886584;

    static
    {
        // As in NotificationDrawables, these four are set here and not at declaration, so callers
        // read them at run time and the values are not inlined.
        notification_channels_downloads_android = 2131886453;
        notification_download_remaining_time_android = 2131886458;
        notification_download_running_text_android = 2131886459;
        notification_download_stop_android = 2131886460;
    }
    private NotificationStrings() {
    }
}
