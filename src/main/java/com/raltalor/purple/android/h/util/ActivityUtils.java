/*
 * Static helpers around activities. They find a fragment's AppCompatActivity, hide the soft
 * keyboard, open URLs in a Custom Tab, tint the status bar, and start activities with enter and
 * exit animations. startActivityWithTransition maps each TransitionType to an enter animation and
 * hands it to startActivityWithAnimation or startActivityWithFade. getExitAnimation gives the
 * matching slide-out for the same types. The class keeps no state beyond its logger.
 */
package com.raltalor.purple.android.h.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.di.AnimRes;
import com.raltalor.purple.android.di.ColorRes;
import com.raltalor.purple.android.colors.ColorUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ActivityUtils {

    private static final Logger logger = LoggerFactory.getLogger(ActivityUtils.class);

    private ActivityUtils() {
    }

    /**
     * Throws UnsupportedOperationException when the fragment is detached, because a null
     * getActivity() fails instanceof, or when its host is a plain Activity. A returned value is
     * therefore never null.
     */
    public static AppCompatActivity requireAppCompatActivity(Fragment fragment) {
        if (!(fragment.getActivity() instanceof AppCompatActivity)) {
            throw new UnsupportedOperationException("Not an AppCompatActivity");
        }
        return (AppCompatActivity) fragment.getActivity();
    }

    /**
     * FADE maps to the platform fade-out, and each SLIDE_IN_x slides out toward the same side it
     * named.
     */
    public static int getExitAnimation(TransitionType transitionType) {
        switch (transitionType) {
            case FADE:
                return android.R.anim.fade_out;
            case SLIDE_IN_LEFT:
                return AnimRes.slide_out_left;
            case SLIDE_IN_TOP:
                return AnimRes.slide_out_top;
            case SLIDE_IN_RIGHT:
                return AnimRes.slide_out_right;
            case SLIDE_IN_BOTTOM:
                return AnimRes.slide_out_bottom;
            // NONE and any unlisted value give -1, which marks "no matching animation" and is not
            // a resource id.
            default:
                return -1;
        }
    }

    /**
     * Does nothing when no view has focus, because hiding the input method needs a focused view's
     * window token.
     */
    public static void hideKeyboard(Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            hideSoftInput(activity, currentFocus);
        }
    }

    /**
     * HIDE_NOT_ALWAYS asks the input method to hide only if the user did not explicitly open the
     * keyboard.
     */
    public static void hideSoftInput(Activity activity, View currentFocus) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true once the launch is dispatched. Returns false, after logging a warning, when no
     * activity can handle the URL. Any other exception propagates.
     */
    public static boolean openUrlInCustomTab(Activity activity, String url, int... customTabIntentFlags) {
        try {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // The toolbar takes the app's action-bar background colour and shows the page title
            // instead of only the URL.
            builder.setToolbarColor(ContextCompat.getColor(activity, ColorRes.app_actionbar_background_color));
            builder.setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();
            // Flags are optional varargs, and each is ORed into the built intent's existing flags.
            // With none passed, the intent keeps the builder's defaults.
            if (customTabIntentFlags != null && customTabIntentFlags.length > 0) {
                for (int customTabIntentFlag : customTabIntentFlags) {
                    customTabsIntent.intent.addFlags(customTabIntentFlag);
                }
            }
            // Uri.parse does not validate syntax, so a malformed URL surfaces only if no activity
            // resolves it.
            customTabsIntent.launchUrl(activity, Uri.parse(url));
            return true;
        } catch (ActivityNotFoundException e) {
            logger.warn("Could not open url: {}", e.getMessage());
            return false;
        }
    }

    /**
     * The colour is passed through ColorUtils.scaleColor with factor 0.8 before use. Below
     * Lollipop the call does nothing, since Window.setStatusBarColor is unavailable there.
     */
    public static void setDarkStatusBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            color = ColorUtils.scaleColor(color, 0.8f);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void startActivityWithAnimation(
        Activity activity,
        Intent intent,
        int enterAnim,
        int exitAnim
    ) {
        // From Jelly Bean the animation pair travels in the ActivityOptions bundle, and
        // overridePendingTransition is also called with the same pair. Older releases lack that
        // startActivity overload and rely on overridePendingTransition alone, which has to follow
        // startActivity immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivity(intent,
                ActivityOptions.makeCustomAnimation(activity, enterAnim,
                    exitAnim).toBundle());
            activity.overridePendingTransition(enterAnim, exitAnim);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Every slide variant exits the current screen with the platform fade-out; only the enter
     * animation differs.
     */
    public static void startActivityWithTransition(Activity activity, Intent intent, TransitionType transitionType) {
        switch (transitionType) {
            // NONE still animates: it fades in and out exactly like FADE.
            case NONE:
                startActivityWithFade(activity, intent);
                break;
            case FADE:
                startActivityWithAnimation(activity, intent, android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case SLIDE_IN_LEFT:
                startActivityWithAnimation(activity, intent, AnimRes.slide_in_left, android.R.anim.fade_out);
                break;
            case SLIDE_IN_TOP:
                startActivityWithAnimation(activity, intent, AnimRes.slide_in_top, android.R.anim.fade_out);
                break;
            case SLIDE_IN_RIGHT:
                startActivityWithAnimation(activity, intent, AnimRes.slide_in_right, android.R.anim.fade_out);
                break;
            case SLIDE_IN_BOTTOM:
                startActivityWithAnimation(activity, intent, AnimRes.slide_in_bottom, android.R.anim.fade_out);
                break;
            // For a value not listed above, no activity is started.
            default:
                break;
        }
    }

    public static void startActivityWithFade(Activity activity, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in,
                android.R.anim.fade_out).toBundle());
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
