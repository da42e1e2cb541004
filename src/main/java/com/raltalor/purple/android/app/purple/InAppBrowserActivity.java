/*
 * Hosts an in-app browser: createIntentWithContext packs a URL, an optional title, display flags
 * and InAppBrowserOptions into extras, and onCreate reads them back to build an
 * InAppBrowserFragment in the web container, registering this activity as its close listener so
 * close() finishes it. It also implements ActionBarHost, toggling the action bar and status bar,
 * opening further pages as new activities and checking content ids through openContentChecker
 * before opening them. The toolbar is set in onContentChanged, which setContentView triggers, and
 * the status bar calls rely on the handler created at the end of onCreate.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.ActionBarHostExtensionsKt;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.InAppBrowserOptions;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InAppBrowserActivity extends PurpleBaseActivity implements InAppBrowserFragment.CloseListener, ActionBarHost {

    private static final Logger LOGGER = LoggerFactory.getLogger(InAppBrowserActivity.class);

    /**
     * Not assigned in this class; it must be set before navigateTo runs, which uses it to ask
     * whether a content id may open and to remove ids that may not.
     */
    BooleanStoreAttachable openContentChecker;

    /**
     * Main-thread handler created in onCreate; it runs the status bar hide runnables, and
     * showStatusBar empties it.
     */
    private Handler handler;

    public static Intent createIntent(Context context, String url, String title, boolean enableActionBar, boolean enableLogo, boolean enableStatusBar, boolean enableControls, boolean forceExternalBrowser) {
        // Passes a fresh default InAppBrowserOptions, so callers without options still produce an
        // options extra for onCreate to read.
        return createIntentWithContext(context, url, title, enableActionBar, enableLogo, enableStatusBar, enableControls, forceExternalBrowser, new InAppBrowserOptions());
    }

    public static Intent createIntentWithContext(Context context, String url, String title, boolean enableActionBar, boolean enableLogo, boolean enableStatusBar, boolean enableControls, boolean forceExternalBrowser, InAppBrowserOptions options) {
        final Intent intent = new Intent(context, InAppBrowserActivity.class);
        // A null title leaves the extra out, and onCreate then reads null for it, the same as
        // having no title.
        if (title != null) {
            intent.putExtra("EXTRA_TITLE", title);
        }
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_TITLE_BAR", enableActionBar);
        intent.putExtra("EXTRA_APP_LOGO", enableLogo);
        intent.putExtra("EXTRA_STATUS_BAR", enableStatusBar);
        intent.putExtra("EXTRA_CONTROLS", enableControls);
        intent.putExtra("EXTRA_ALLOW_OPEN_EXTERNAL", forceExternalBrowser);
        // The options travel as a Parcelable extra and come back through getParcelableExtra in
        // onCreate.
        intent.putExtra("EXTRA_WEB_FRAGMENT_CONTEXT", options);
        return intent;
    }

    @Override
    protected void setComponent(PurpleActivityComponent component) {
        component.injectInAppBrowserActivity(this);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setLogoVisibility(boolean isVisible, boolean createLeftOffset) {
        // Looks up the logo inside the toolbar on each call; if the toolbar or the logo view is
        // absent, nothing happens.
        if (toolbar != null) {
            final View logo = toolbar.findViewById(ViewIds.img_actionbar_logo);
            if (logo != null) {
                logo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void openPage(String url, boolean showAppTitle, boolean showToolbar, boolean showStatusbar, boolean showControls, boolean forceExternalBrowser) {
        ActionBarHostExtensionsKt.openPageWithDefaultOptions(this, url, showAppTitle, showToolbar, showStatusbar, showControls, forceExternalBrowser);
    }

    @Override
    public void openPageWithOptions(String url, boolean forceExternalBrowser, boolean showAppTitle, boolean showToolbar, boolean showStatusbar, boolean showControls, InAppBrowserOptions options) {
        // TextUtils.isEmpty treats null and "" alike, so neither starts an activity; otherwise a
        // new instance of this activity opens with no title and the given options.
        if (!TextUtils.isEmpty(url)) {
            startActivity(createIntentWithContext(this, url, null, showAppTitle, showToolbar, showStatusbar, showControls, forceExternalBrowser, options));
        }
    }

    @Override
    public void openFragments(List<String> targetUrls, Bundle extras, TransitionType transitionType) {
        // Content targets open in PurplePresenterActivity rather than here, and the same
        // transition type goes into both the intent and the start call.
        ActivityUtils.startActivityWithTransition(this, PurplePresenterActivity.createIntent(this, targetUrls, extras, transitionType), transitionType);
    }

    @Override
    public void setToolbarScrollingEnabled(boolean enabled) {
        //nothing to do
    }

    @Override
    public void setSubtitle(String url) {
        ActionBarHostExtensionsKt.openPageByTitle(this, url);
    }

    @Override
    public void navigateTo(String contentId, Bundle extras, TransitionType transitionType) {
        // Each value from the checker is handled on its own: true opens the id as a one-element
        // list, and false removes the id from the checker; an error is only logged and nothing
        // opens.
        openContentChecker.observe(contentId)
                .subscribe(hasAccess -> {
                            if (hasAccess) {
                                openFragments(Collections.singletonList(contentId), extras, transitionType);
                            } else {
                                openContentChecker.remove(contentId);
                            }
                        },
                        error -> LOGGER.warn("Error while checking for access to open content with id {}:", contentId, error)
                );
    }

    @Override
    public void setOverlayActionBar(boolean overlay) {
        //nothing to do
    }

    @Override
    public void addFragment(Fragment fragment) {
        //nothing to do
    }

    @Override
    public void addConfigListener(PageState pageState) {
        // skip
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateOrientationLock();
        // setContentView triggers onContentChanged, so the toolbar is found and installed as the
        // support action bar before the fragment setup below.
        setContentView(LayoutIds.activity_inapp_browser);

        // The status bar gets the action bar background color with alpha set to 1.0, the same
        // color onContentChanged gives the toolbar.
        ActivityUtils.setDarkStatusBar(this, ColorUtils.setAlpha(ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1.0f));

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already in the container means the activity was recreated and the
        // FragmentManager restored it, so replacing it would lose its state.
        if (fragmentManager.findFragmentById(ViewIds.container_web_fragment) == null) {
            final Intent intent = getIntent();
            final String title = intent.getStringExtra("EXTRA_TITLE");
            final String url = intent.getStringExtra("EXTRA_URL");
            // These defaults only matter for intents not built by createIntentWithContext, which
            // writes all five boolean extras.
            final boolean showAppTitle = intent.getBooleanExtra("EXTRA_TITLE_BAR", true);
            final boolean showAppLogo = intent.getBooleanExtra("EXTRA_APP_LOGO", false);
            final boolean showStatusbar = intent.getBooleanExtra("EXTRA_STATUS_BAR", true);
            final boolean showControls = intent.getBooleanExtra("EXTRA_CONTROLS", false);
            final boolean forceExternalBrowser = intent.getBooleanExtra("EXTRA_ALLOW_OPEN_EXTERNAL", false);
            final InAppBrowserOptions context = intent.getParcelableExtra("EXTRA_WEB_FRAGMENT_CONTEXT");

            final InAppBrowserFragment webFragment = InAppBrowserFragment.newInstanceWithContext(url, title, showAppTitle, showAppLogo, showStatusbar, showControls, forceExternalBrowser, true, context);
            // The close listener is set here on a new fragment; a restored fragment gets it in the
            // else branch below.
            webFragment.setCloseListener(this);

            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(ViewIds.container_web_fragment, webFragment);
            transaction.commit();
        } else {
            final Fragment restored = fragmentManager.findFragmentById(ViewIds.container_web_fragment);
            // The instanceof check keeps a different fragment type in the container from causing a
            // ClassCastException; such a fragment gets no listener.
            if (restored instanceof InAppBrowserFragment) {
                ((InAppBrowserFragment) restored).setCloseListener(this);
            }
        }

        // Created last, so hideStatusBar and showStatusBar must not run before onCreate finishes,
        // while handler is still null.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title row is shown only for a non-empty title, the subtitle is cleared each
            // time, and the base class still receives the title.
            final boolean titleDisplayed = !TextUtils.isEmpty(title);
            actionBar.setDisplayShowTitleEnabled(titleDisplayed);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setSubtitle(null);
        }
        super.setTitle(title);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs during setContentView in onCreate, before the fragment exists; getToolbar and
        // setLogoVisibility later use the toolbar found here.
        toolbar = ViewUtils.findViewById(this, ViewIds.toolbar_inapp_browser_top);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            final Drawable upArrow = ContextCompat.getDrawable(this, DrawableResources.btn_home_as_up_back);
            if (upArrow != null) {
                // SRC_ATOP paints the icon color only over the arrow's opaque pixels, so the arrow
                // keeps its shape and takes the color resource.
                upArrow.setColorFilter(ContextCompat.getColor(this, ColorIds.app_actionbar_icon_color), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        }

        if (toolbar != null) {
            // Uses the same opaque background color that onCreate gives the status bar.
            final int color = ColorUtils.setAlpha(ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1.0f);
            toolbar.setBackgroundColor(color);
        }
    }

    @Override
    public void close() {
        // Reached through the CloseListener callback registered on the web fragment in onCreate.
        finish();
    }

    @Override
    public void hideActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hideStatusBar() {
        Runnable forceHideRunnable;
        final Window window = getWindow();
        if (window != null) {
            final View view = window.getDecorView();
            // Posted rather than run at once, so the fullscreen flag is applied on a later
            // main-loop pass.
            forceHideRunnable = () -> view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            handler.post(forceHideRunnable);

            // hide the status bar again shortly after the system has shown it
            view.setOnSystemUiVisibilityChangeListener(i -> {
                final Runnable restore;
                restore = () -> forceHideRunnable.run();
                // Any system UI visibility change, including the one the hide itself causes,
                // schedules another hide 2000 ms later, so a shown status bar goes away again
                // after about two seconds until showStatusBar stops it.
                handler.postDelayed(restore, 2000);
            });
        }
    }

    @Override
    public void showStatusBar() {
        final Window window = getWindow();
        if (window != null) {
            final View view = window.getDecorView();
            //stop hiding
            view.setOnSystemUiVisibilityChangeListener(null);

            // Drops every pending callback on this handler, so no queued hide can undo the visible
            // state set next; the listener was removed first, so setting visible schedules no new
            // hide.
            handler.removeCallbacksAndMessages(null);
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
