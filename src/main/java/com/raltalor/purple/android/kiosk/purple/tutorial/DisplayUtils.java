/*
 * Static helpers that build and remove a full-window tutorial overlay on an activity and fill in
 * its header and footer bars. createOverlayLayout attaches a clickable FrameLayout to the decor
 * view. createHeader and createFooter inflate hidden bars into that layout and, on Lollipop and
 * later, grow them by the status or navigation bar height. The size helpers infer the navigation
 * bar by comparing the usable display size with the real screen size. The text, button and
 * animation helpers look up the platform ids button1, text1 and text2 inside a bar, so the bar
 * layouts are expected to contain them.
 */
package com.raltalor.purple.android.kiosk.purple.tutorial;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.commons.view.ViewUtils;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static ViewGroup createFooter(ViewGroup parent) {
        // Inflated with attachToRoot false, so the view gets layout params from the parent but is
        // added explicitly below, after those params are adjusted.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.overlay_tutorial_footer, parent, false);
        // Only FrameLayout params are adjusted; with any other params type the footer keeps its
        // inflated size and gravity.
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            // From Lollipop on, the footer grows by the navigation bar height and pads its bottom
            // by the same amount, keeping its content above that bar; a 56px footer with a 126px
            // bar becomes 182px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int navbarHeight = getNavBarHeight(parent.getContext());
                params.height += navbarHeight;
                view.setPadding(0, 0, 0, navbarHeight);
            }
        }
        // Stays invisible until slideInOverlay switches it on.
        view.setVisibility(View.INVISIBLE);
        parent.addView(view);
        return (ViewGroup)view;
    }

    public static ViewGroup createHeader(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.overlay_tutorial_header, parent, false);
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)view.getLayoutParams();
            params.gravity = Gravity.TOP;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The parent's context must be an Activity or this cast throws ClassCastException;
                // the header grows by the status bar height and pads its top so its text sits
                // below the status bar.
                int statusbarHeight = getStatusBarHeight((Activity)parent.getContext());
                params.height += statusbarHeight;
                view.setPadding(0, statusbarHeight, 0, 0);
            }
        }
        view.setVisibility(View.INVISIBLE);
        parent.addView(view);
        return (ViewGroup)view;
    }

    public static FrameLayout createOverlayLayout(Activity activity) {
        FrameLayout layout = new FrameLayout(activity);
        // Clickable so the overlay takes touches instead of letting them reach the activity's
        // views underneath.
        layout.setClickable(true);
        // Before Lollipop the whole layout is pushed below the status bar; from Lollipop on this
        // padding is 0 and createHeader adds the status bar height instead, so the offset is
        // applied only once.
        int topPadding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0 : getStatusBarHeight(activity);
        layout.setPadding(0, topPadding, 0, 0);
        // removeOverlay detaches the layout from this same decor root view.
        ViewGroup parent = (ViewGroup)activity.getWindow().getDecorView().getRootView();
        parent.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return layout;
    }

    public static Point getDisplaySize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        // getSize reports the area available to the app without the navigation bar, which
        // getNavBarSize compares against the real screen size.
        display.getSize(size);

        return size;
    }

    public static int getNavBarHeight(Context context) {
        Point navSize = getNavBarSize(context);
        // A bar narrower than it is tall sits at the side and yields 0: portrait 1080x1794 against
        // real 1080x1920 gives (1080,126) and returns 126, while landscape 1794x1080 against
        // 1920x1080 gives (126,1080) and returns 0.
        return navSize.x < navSize.y ? 0 : navSize.y;
    }

    public static Point getNavBarSize(Context context) {
        Point displaySize = getDisplaySize(context);
        Point realSize = getRealDisplaySize(context);
        // A wider real screen means the bar takes width, so the result is that width by the
        // display height; a taller one means it takes height.
        if (displaySize.x < realSize.x) {
            return new Point(realSize.x - displaySize.x, displaySize.y);
        }

        if (displaySize.y < realSize.y) {
            int d = realSize.y - displaySize.y;
            return new Point(displaySize.x, d);
        }

        // Reached when neither dimension differs, including when the real size could not be read
        // and stayed 0,0; getNavBarHeight then returns 0.
        return new Point();
    }

    public static Point getRealDisplaySize(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();

        // Jelly Bean MR1 and later provide getRealSize; from Ice Cream Sandwich up to that the raw
        // size is read by reflection, and a reflection failure or an older release leaves the
        // point at 0,0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                size.x = (Integer)Display.class.getMethod("getRawWidth").invoke(display);
                size.y = (Integer)Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
                // do nothing
            }
        }
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // An id of 0 means the platform dimension is not defined, so the height stays 0.
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;

        if (statusBarHeightId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
        }
        return statusBarHeight;
    }

    public static void removeShowcase(ShowcaseView showcaseView) {
        // The showcase must still be attached; a null parent would throw here.
        ViewGroup parent = (ViewGroup)showcaseView.getParent();
        parent.removeView(showcaseView);
    }

    public static void removeOverlay(Activity activity, FrameLayout layout) {
        ViewGroup parent = (ViewGroup)activity.getWindow().getDecorView().getRootView();
        parent.removeView(layout);
    }

    public static void setNextButtonListener(ViewGroup over, View.OnClickListener listener) {
        Button button = ViewUtils.findViewById(over, android.R.id.button1);
        button.setOnClickListener(listener);
    }

    public static void setButtonText(ViewGroup over, String format, Object... args) {
        Button button = ViewUtils.findViewById(over, android.R.id.button1);
        // format goes through String.format, so any % in it is read as a specifier; called with no
        // args, a literal % in the text can throw.
        String text = String.format(format, args);
        button.setText(text);
    }

    public static void setTitleText(ViewGroup over, String format, Object... args) {
        TextView textView = ViewUtils.findViewById(over, android.R.id.text1);
        String text = String.format(format, args);
        textView.setText(text);
    }

    public static void setTitleAndSubtitle(ViewGroup over, String title, String subtitle) {
        TextView textView1 = ViewUtils.findViewById(over, android.R.id.text1);
        TextView textView2 = ViewUtils.findViewById(over, android.R.id.text2);
        textView1.setText(title);
        textView2.setText(subtitle);
    }

    public static void setBarsColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    public static void shakeButton(ViewGroup over) {
        Button button = ViewUtils.findViewById(over, android.R.id.button1);
        // Shakes left by a fifth of the button width and back over 2000 ms with a bouncing ease; a
        // 250px button swings to -50px, and one not yet laid out has width 0 and stays put.
        int w = button.getWidth() / 5;
        ObjectAnimator animation = ObjectAnimator.ofFloat(
            button, View.TRANSLATION_X, 0.0f, -w, 0.0f);
        animation.setDuration(2000);
        animation.setInterpolator(new BounceInterpolator());
        animation.start();
    }

    public static void slideInOverlay(ViewGroup header, ViewGroup footer, Animator.AnimatorListener listener) {
        // The footer starts one layout height below its resting place and slides up to 0 over 500
        // ms; the listener is attached before start so its end callback fires.
        int height = footer.getLayoutParams().height;
        ObjectAnimator animationFooter = ObjectAnimator.ofFloat(footer, View.TRANSLATION_Y, height, 0.0f);

        animationFooter.setDuration(500);
        footer.setVisibility(View.VISIBLE);
        animationFooter.addListener(listener);
        animationFooter.start();
    }
}
