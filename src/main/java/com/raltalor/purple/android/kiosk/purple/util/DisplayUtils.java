package com.raltalor.purple.android.kiosk.purple.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display measurements that the kiosk screens need for their layout.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Size of the navigation bar: the part of the real screen that the app's window area leaves
     * out, at the side or at the bottom. Both values are 0 when there is no navigation bar.
     */
    public static Point getNavigationBarSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point appUsableSize = new Point();
        // getSize leaves out the system decorations and getRealSize keeps them; the difference
        // between the two is the bar.
        display.getSize(appUsableSize);
        Point realScreenSize = new Point();
        display.getRealSize(realScreenSize);
        // Width is checked first. For example, a real width of 1920 and a usable width of 1794
        // give a 126-pixel side bar at full usable height.
        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }
        return new Point();
    }
}
