/*
 * Holds four menu ids as int constants whose values rise with name order, from fragment_bookmarks
 * at 2131689472 to menu_inapp_browser at 2131689475.
 */
package com.raltalor.purple.android.app.purple;

@SuppressWarnings("unused")
public final class MenuIds {
    public static final int kiosk_publications_menu = 2131689474;

    public static final int fragment_storytelling_magazine_presenter = 2131689473;

    public static final int fragment_bookmarks = 2131689472;

    public static final int menu_inapp_browser = 2131689475;

    private MenuIds() {
    }
}
