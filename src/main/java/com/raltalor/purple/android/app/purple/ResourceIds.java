/*
 * Holds int resource identifiers as public static final constants. The values are consecutive, one
 * per name.
 */
package com.raltalor.purple.android.app.purple;

public final class ResourceIds {
    public static final int image_share_filepaths = 2132148224;
    public static final int network_security_config = 2132148225;
    public static final int provider_paths = 2132148226;
    public static final int settings_storage = 2132148227;
    public static final int settings_tracking = 2132148228;
    public static final int standalone_badge = 2132148229;
    public static final int standalone_badge_gravity_bottom_end = 2132148230;
    public static final int standalone_badge_gravity_bottom_start = 2132148231;
    public static final int standalone_badge_gravity_top_start = 2132148232;
    public static final int standalone_badge_offset = 2132148233;

    /**
     * Private, so the class serves only as a holder of these constants.
     */
    private ResourceIds() {
    }
}
