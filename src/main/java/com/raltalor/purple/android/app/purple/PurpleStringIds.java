package com.raltalor.purple.android.app.purple;

/**
 * Resource ids of string resources used by the app.
 */
public final class PurpleStringIds {

    /**
     * Resource ids of string resources; they must match the generated resource table.
     */
    public static final int mtrl_badge_content_description = 2131755008;
    public static final int pages = 2131755009;
    public static final int purchase_subscription_months = 2131755010;
    public static final int settings_storage_usage_android = 2131755011;

    private PurpleStringIds() {

    }
}
