/*
 * Base screen for activities that carry the side navigation drawer, a toolbar they can reshape and
 * a status bar they can hide. Lifecycle callbacks keep the menu controller updated, register the
 * activity as an action URL handler from onStart to onStop, and add the rating dialog on resume
 * when the rating policy asks for it. Subclasses must call setupDrawer before setupActionBar or
 * handleBackPress, because those read drawerToggle and drawerLayout without null checks.
 * Subclasses must also implement updateMenuState, which runs after each drawer lock change and
 * each auto-hide change. Action URLs for sharing, opening, closing or toggling the menu, and
 * opening the privacy manager are routed to the matching drawer method or dialog.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionUrl;
import com.raltalor.purple.android.app.ActionUrlHandler;
import com.raltalor.purple.android.app.AppMenuLockHost;
import com.raltalor.purple.android.app.InAppBrowserOptions;
import com.raltalor.purple.android.app.IntentProvider;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.layout.ScrimInsetsFrameLayout;
import com.raltalor.purple.android.app.purple.rating.RatingDialogFragment;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.tracking.events.AppSharedEvent;
import com.raltalor.purple.android.app.purple.tracking.events2.MenuTrackingEvent;
import com.raltalor.purple.android.cmp.PrivacyManagerDialogFragment;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.h.util.FragmentTransactions;

import androidx.core.view.ViewCompat;

import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PurpleAppMenuBaseActivity
        extends PurpleBaseActivity
        implements AppMenuLockHost, ActionBarHost, ActionUrlHandler, AppMenuController.EntryFilter, DialogResultListener {

    private static final Logger logger = LoggerFactory.getLogger(PurpleAppMenuBaseActivity.class);

    /**
     * Asked to update the menu on create and on every resume; its showMenu is called on pause and
     * again on destroy.
     */
    protected AppMenuController menuController;

    /** Whether auto-hiding is enabled; toggled by enableAutoHideToolbar and disableAutoHideToolbar. */
    protected boolean autoHideEnabled = true;

    /**
     * Rating policy read on every resume to decide whether the rating dialog is added.
     */
    RatingPolicy settingsManager;

    /**
     * Supplies the intent that shareContent wraps in a chooser.
     */
    IntentProvider shareIntentFactory;

    protected DrawerLayout drawerLayout;

    protected androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;

    /**
     * Read from a boolean resource in onCreate. When true, the toolbar gets a custom navigation
     * drawable and drawerToggle.syncState is skipped, so the toggle does not draw its own
     * indicator over it.
     */
    boolean customMenuIconEnabled;

    /**
     * Main-thread handler created at the end of onCreate. hideStatusBar posts to it, and
     * showStatusBar clears every pending message on it.
     */
    private Handler uiHandler;

    private AppBarLayout appBarLayout;

    private FrameLayout contentContainer;

    private ImageView logoImage;

    /**
     * Hidden with the status bar and in overlay mode, and shown again when those are undone.
     */
    private ScrimInsetsFrameLayout scrimInsetsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(LayoutIds.activity_app_menu_base);
        appBarLayout = findViewById(ViewIds.layout_appbar);
        contentContainer = findViewById(ViewIds.container_content);
        logoImage = findViewById(ViewIds.img_actionbar_logo);
        scrimInsetsLayout = findViewById(ViewIds.container_scrim_inset);
        ActivityUtils.setDarkStatusBar(this, 0);
        customMenuIconEnabled = getResources().getBoolean(FeatureFlagIds.presenter_menu_custom_icon_enabled);
        menuController.updateMenu(this);
        if (toolbar != null && toolbar.getNavigationIcon() != null) {
            // The navigation icon's callback is the view that draws it; when that is an
            // ImageButton, it gets a fixed id so the button can be found by id.
            final Drawable.Callback callback = toolbar.getNavigationIcon().getCallback();
            if (callback instanceof ImageButton) {
                ((ImageButton) callback).setId(ViewIds.left_side_panel_button);
            }
            if (customMenuIconEnabled) {
                toolbar.setNavigationIcon(DrawableResources.btn_presenter_menu);
            }
        }
        // Created last, so hideStatusBar must not be called before onCreate has finished.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onDestroy() {
        actionUrlManager.removeActionUrlHandler(this);
        menuController.showMenu(this);
        final Window window = getWindow();
        // Clearing the listener drops the lambda set by hideStatusBar, which would otherwise keep
        // scheduling fullscreen requests on uiHandler after destruction.
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        menuController.showMenu(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        menuController.updateMenu(this);
        // Checked on every resume, so the dialog can appear whenever the user comes back to any
        // screen built on this class.
        if (settingsManager.shouldShowRatingDialog()) {
            FragmentTransactions.addFragmentIfAbsent(
                    getSupportFragmentManager(),
                    RatingDialogFragment.TAG,
                    RatingDialogFragment::newInstance
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so action URLs reach it only between
        // onStart and onStop.
        actionUrlManager.addActionUrlHandler(this);
    }

    @Override
    protected void onStop() {
        actionUrlManager.removeActionUrlHandler(this);
        super.onStop();
    }

    private void shareContent() {
        // The chooser title comes from the share string. Every call is tracked as an app share,
        // whether or not the user then picks a target.
        startActivity(Intent.createChooser(shareIntentFactory.getIntent(), getString(StringResources.share)));
        trackingManager.trackAction(new AppSharedEvent());
    }

    /**
     * Both views are looked up inside the toolbar and used without null checks, so its layout must
     * contain the logo and title ids. The title stays visible whenever the logo is hidden, so the
     * bar is never blank: (false, false) shows only the title, (true, false) shows only a centered
     * logo, and (true, true) shows the logo at the left beside the title.
     */
    private void updateLogoVisibility(boolean logoVisible, boolean titleVisible) {
        if (toolbar != null) {
            final View logoView = toolbar.findViewById(ViewIds.img_actionbar_logo);
            final View titleView = toolbar.findViewById(ViewIds.txt_actionbar_title);

            logoView.setVisibility(logoVisible ? View.VISIBLE : View.GONE);
            if (logoVisible) {
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) logoView.getLayoutParams();
                layoutParams.gravity = titleVisible ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL;
                logoView.setLayoutParams(layoutParams);
            }
            titleView.setVisibility(titleVisible || !logoVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void hideStatusBar() {
        // The fullscreen flag is posted rather than set directly. The listener then re-applies it
        // 2000 ms after every system UI visibility change, so a status bar brought back by the
        // system or the user is hidden again two seconds later, until showStatusBar runs.
        scrimInsetsLayout.hideScrim();
        final Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            uiHandler.post(() -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN));
            decorView.setOnSystemUiVisibilityChangeListener(
                    visibility -> uiHandler.postDelayed(
                            () -> decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN),
                            2000
                    )
            );
        }
    }

    @Override
    public void showStatusBar() {
        scrimInsetsLayout.showScrim();
        final Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(null);
            // Removes every pending callback on uiHandler, including a delayed re-hide queued by
            // the listener, so the bar is not hidden again right after being shown.
            uiHandler.removeCallbacksAndMessages(null);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void hideActionBar() {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
            // Dropping the scrolling behavior stops the content from being laid out below the now
            // hidden app bar.
            ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
            if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(null);
            }
        }
    }

    @Override
    public void showActionBar() {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.show();
        }
    }

    @Override
    public void setLogoVisibility(boolean logoVisibility, boolean titleVisibility) {
        updateLogoVisibility(logoVisibility, titleVisibility);
    }

    @Override
    public void setToolbarScrollingEnabled(boolean scrollingEnabled) {
        // Only phones get toolbar scrolling. The cast assumes the toolbar's parent is an
        // AppBarLayout.
        if (toolbar != null && AndroidUtils.isPhone(this)) {
            final AppBarLayout appBarLayout = ((AppBarLayout) toolbar.getParent());
            final AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            if (scrollingEnabled) {
                // SCROLL moves the toolbar off with the content, ENTER_ALWAYS brings it back on
                // any upward scroll, and SNAP finishes a partial move.
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
            } else {
                // Expanding first keeps the toolbar from staying half collapsed once scrolling is
                // turned off.
                appBarLayout.setExpanded(true);
                layoutParams.setScrollFlags(0);
            }
            // Setting the params back is what applies the changed flags.
            toolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void openPage(String url, boolean showAppTitle, boolean showToolbar, boolean showStatusbar, boolean showControls, boolean forceExternalBrowser) {
        com.raltalor.purple.android.app.ActionBarHostExtensionsKt.openPageWithDefaultOptions(this, url, showAppTitle, showToolbar, showStatusbar, showControls, forceExternalBrowser);
    }

    @Override
    public void setSubtitle(String subtitle) {
        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void openPageWithOptions(String url, boolean addToSessionHistory, boolean disableDownloads,
            boolean showOpenInBrowserButton, boolean disableFullscreenButton, boolean launchWithLaunchMode,
            InAppBrowserOptions options) {
        // A null or empty URL is ignored and no browser is started.
        if (!TextUtils.isEmpty(url)) {
            final Intent intent = InAppBrowserActivity.createIntentWithContext(this, url, "", disableDownloads,
                    showOpenInBrowserButton, disableFullscreenButton, launchWithLaunchMode, addToSessionHistory, options);
            startActivity(intent);
        }
    }

    @Override
    public void onDialogResult(androidx.fragment.app.DialogFragment dialog, int which) {
        // Results are forwarded only when the permission manager also listens for dialog results;
        // otherwise they are dropped.
        if (permissionManager instanceof DialogResultListener) {
            ((DialogResultListener) permissionManager).onDialogResult(dialog, which);
        }
    }

    /**
     * Handles the press of the back button. Either by opening the menu (if closed and unlocked) or propagating
     * the back pressed action.
     */
    protected void handleBackPress() {
        // Needs setupDrawer to have run, since drawerToggle and drawerLayout are read without null
        // checks. An already open drawer is passed on to onBackPressed rather than closed here.
        boolean menuIconVisible = drawerToggle.isDrawerIndicatorEnabled();
        boolean menuUnlocked = drawerLayout.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        boolean menuOpen = drawerLayout.isDrawerOpen(Gravity.START);

        if (!menuIconVisible || !menuUnlocked || menuOpen) {
            onBackPressed();
        } else {
            drawerLayout.openDrawer(Gravity.START); // opens the drawer
        }
    }

    /**
     * Handles the back navigation: closes the menu if it is open and unlocked, otherwise goes back
     * using the exit animation of the passed {@link TransitionType}.
     *
     * @param returnTransitionType
     *            the {@link TransitionType} of the exiting animation
     */
    protected void finishWithTransition(TransitionType returnTransitionType) {
        // Here the drawer counts as present merely if drawerLayout exists. Without one, both
        // checks below are false and the method goes straight back.
        boolean menuIconVisible = drawerLayout != null;
        boolean menuUnlocked = menuIconVisible && drawerLayout.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        boolean menuOpen = menuIconVisible && drawerLayout.isDrawerOpen(Gravity.START);

        // If the menu is opened and unlocked, close it first.
        if (menuUnlocked && menuOpen) {
            drawerLayout.closeDrawer(Gravity.START); // closes the drawer
        } else {
            // Calls the superclass directly, so any onBackPressed override further down the
            // hierarchy is skipped.
            super.onBackPressed();
            if (returnTransitionType != TransitionType.NONE) {
                // Any type except NONE replaces the default animation with a fade-in for the
                // incoming screen and the type's exit animation for this one.
                overridePendingTransition(android.R.anim.fade_in,
                        ActivityUtils.getExitAnimation(returnTransitionType));
            }
        }
    }

    @Override
    public void unlockAppMenu() {
        if (drawerLayout != null) {
            // Unlocking lets the user swipe the drawer open; updateMenuState then lets the
            // subclass refresh its menu. Without a drawer, nothing happens and updateMenuState is
            // not called.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
            updateMenuState();
        }
    }

    @Override
    public void lockAppMenu() {
        if (drawerLayout != null) {
            // LOCKED_CLOSED closes the drawer and blocks opening it by swipe.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            updateMenuState();
        }
    }

    @Override
    public boolean closeDrawerIfOpen() {
        // Closes an open drawer and reports true only when it actually closed it.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    public boolean openDrawerIfClosed() {
        // Returns true only when it started opening the drawer, so handleActionUrl reports an
        // already open drawer as not handled.
        if (drawerLayout != null && !drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    public void enableAutoHideToolbar() {
        // The flag is set before updateMenuState so the subclass sees the new value.
        autoHideEnabled = true;
        updateMenuState();
    }

    public void disableAutoHideToolbar() {
        autoHideEnabled = false;
        updateMenuState();
    }

    protected void setupActionBar() {
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Home-as-up makes the toolbar show its navigation button. The text title is hidden in
            // favor of the centered logo set by setLogoVisibility(true, false).
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        setLogoVisibility(true, false);

        if (!customMenuIconEnabled) {
            // When no custom icon is used, drawerToggle must already exist from setupDrawer.
            drawerToggle.syncState();
        }
    }

    /**
     * Called after each drawer lock change and each auto-hide change.
     */
    protected abstract void updateMenuState();

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setOverlayActionBar(boolean enabled) {
        // In overlay mode, touches on the toolbar pass through when the toolbar supports it.
        if (toolbar instanceof ClickThroughToolbar) {
            ((ClickThroughToolbar) toolbar).setClickThrough(enabled);
        }
        // Cast without a type check, so the content container must sit in a CoordinatorLayout.
        CoordinatorLayout.LayoutParams contentContainerLayoutParams = (CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams();
        if (enabled) {
            ViewCompat.setElevation(appBarLayout, 0);
            // Removing the behavior places the content under the transparent app bar instead of
            // below it.
            contentContainerLayoutParams.setBehavior(null);
            logoImage.setVisibility(View.GONE);
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
            scrimInsetsLayout.hideScrim();
            drawerLayout.setStatusBarBackground(new ColorDrawable(Color.TRANSPARENT));
            // Invalidating forces the drawer to redraw its status bar area with the new
            // transparent background.
            drawerLayout.invalidate();
        } else {
            final float density = getResources().getDisplayMetrics().density;
            // 4 dp converted to pixels and truncated; for example, density 2.625 gives 10.5, so 10
            // px.
            ViewCompat.setElevation(appBarLayout, (int) (4 * density));
            // ScrollingViewBehavior lays the content out below the app bar again.
            contentContainerLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            final int backgroundColor = ColorUtils.setAlpha(
                    androidx.core.content.ContextCompat.getColor(this, ColorIds.app_actionbar_background_color),
                    1f
            );
            appBarLayout.setBackgroundColor(backgroundColor);
            scrimInsetsLayout.showScrim();
        }
    }

    protected void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer);

        // The two string ids are the toggle's content descriptions for opening and closing.
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, StringResources.open, StringResources.close) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // Invalidating the options menu on each open and close lets menu items follow the
                // drawer state. Only opening is tracked as a menu view.
                invalidateOptionsMenu();
                if (!customMenuIconEnabled) {
                    syncState();
                }
                trackingManager.trackView(new MenuTrackingEvent());
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
                if (!customMenuIconEnabled) {
                    syncState();
                }
            }
        };
        // The toggle only follows drawer slides and state changes once it is registered as a
        // listener.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    @Override
    public boolean handleActionUrl(ActionUrl actionUrl) {
        // All matchers are built up front but tested in order, so the first matching branch wins.
        // Share URLs are handled only when sharing is enabled in the app config; otherwise they
        // fall through to the remaining patterns. Drawer URLs return whether the drawer state
        // actually changed, so asking to open an open drawer reports false.
        final String uri = actionUrl.getActionUri().toString();
        final Matcher menuOpenMatcher = PurpleUrlPatterns.menuOpenPattern.matcher(uri);
        final Matcher menuCloseMatcher = PurpleUrlPatterns.menuClosePattern.matcher(uri);
        final Matcher menuToggleMatcher = PurpleUrlPatterns.menuTogglePattern.matcher(uri);
        final Matcher privacyManagerMatcher = PurpleUrlPatterns.privacyManagerOpenPattern.matcher(uri);
        final Matcher shareMatcher = PurpleUrlPatterns.shareAppOrIssuePattern.matcher(uri);
        final Matcher shareMatcherWithMore = PurpleUrlPatterns.shareAppOrIssueOrPagePattern.matcher(uri);
        if ((shareMatcher.matches() || shareMatcherWithMore.matches()) && appConfig.isShareEnabled()) {
            shareContent();
            return true;
        } else if (menuOpenMatcher.matches()) {
            return openDrawerIfClosed();
        } else if (menuCloseMatcher.matches()) {
            return closeDrawerIfOpen();
        } else if (menuToggleMatcher.matches()) {
            return toggleDrawer();
        } else if (privacyManagerMatcher.matches()) {
            // The privacy manager dialog is always added, and the URL is reported as handled.
            addFragment(new PrivacyManagerDialogFragment());
            return true;
        }
        return false;
    }

    public boolean toggleDrawer() {
        if (drawerLayout != null) {
            // With a drawer present this always returns true: an open drawer is closed and a
            // closed one is opened.
            return drawerLayout.isDrawerOpen(Gravity.START) ? closeDrawerIfOpen() : openDrawerIfClosed();
        }
        return false;
    }

    @Override
    public boolean matches2(AppMenuEntry entry) {
        // Returns false for every entry; subclasses can override this filter.
        return false;
    }
}
