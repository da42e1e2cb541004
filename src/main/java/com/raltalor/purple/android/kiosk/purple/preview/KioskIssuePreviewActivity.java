/*
 * Hosts the issue preview screen. It reads an issue id from an intent extra, wires itself into the
 * kiosk dependency graph, sets up window transitions and status bar colour, and shows a
 * KioskIssuePreviewFragment for that id. As kiosk host and navigator it answers the fragment's
 * navigation requests, mostly by forwarding them to the application when that is a KioskRouter;
 * the action bar and status bar calls do nothing. Fragments to be added are not shown here but
 * handed back to the caller as a result, and each resume reports a preview view event when
 * tracking is available.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.KioskActivityHost;
import com.raltalor.purple.android.app.ActionBarHostExtensionsKt;
import com.raltalor.purple.android.app.InAppBrowserOptions;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.app.purple.DrawableResources;
import com.raltalor.purple.android.app.purple.InAppBrowserActivity;
import com.raltalor.purple.android.app.purple.KioskTransitionIds;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.kiosk.KioskRouter;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;
import com.raltalor.purple.android.kiosk.purple.KioskNavigationModule;
import com.raltalor.purple.android.kiosk.purple.KioskNavigatorProvider;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.analytics.events.view.IssuePreviewEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskIssuePreviewActivity extends AppCompatActivity implements KioskActivityHost, KioskNavigatorProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(KioskIssuePreviewActivity.class);

    /**
     * Key of the intent extra that carries the issue id. getExtras() returns null for an intent
     * without extras, so onCreate expects an intent built by the factory methods below.
     */
    private static final String EXTRA_ISSUE_ID = "EXTRA_ISSUE_ID";

    public static Intent createIntent(Context context, Issue issue) {
        return createIntentForIssueId(context, issue.getId());
    }

    public static Intent createIntentForIssueId(Context context, String issueId) {
        Intent intent = new Intent(context, KioskIssuePreviewActivity.class);
        intent.putExtra(EXTRA_ISSUE_ID, issueId);
        return intent;
    }

    /**
     * Set in onCreate and used in onResume for the tracking lookup.
     */
    private String issueId;

    /**
     * kioskContext and presenter stay null unless the application is a KioskRouter whose kiosk
     * module is a PurpleKioskContext. onResume and onActivityResult dereference kioskContext, so
     * they depend on that injection having happened.
     */
    private PurpleKioskContext kioskContext;

    private KioskComponent presenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result first goes through the normal dispatch in super, then to the kiosk context.
        kioskContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidUtils.enableStrictMode(this);

        Window window = getWindow();
        // requestFeature must run before setContentView adds content, otherwise the window throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Inject the kiosk component manually
        Application application = getApplication();
        // Injection runs before super.onCreate, which is where saved fragments are recreated, so
        // kioskContext and presenter are already set when those fragments come back.
        if (application instanceof KioskRouter) {
            ApplicationComponents kioskInjector = ((KioskRouter) application).getKioskModule();
            if (kioskInjector instanceof PurpleKioskContext) {
                kioskContext = (PurpleKioskContext) kioskInjector;
                KioskComponent.Builder builder = kioskContext.getKioskScope().kioskComponentBuilder();
                builder.activity(this);
                // The navigation module gets the same fragment manager that is used below to add
                // the preview fragment.
                builder.navigationModule(new KioskNavigationModule(this, fragmentManager));
                presenter = builder.build();
                presenter.injectKioskIssuePreviewActivity(this);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_issue_preview);
        Bundle extras = getIntent().getExtras();
        issueId = extras.getString(EXTRA_ISSUE_ID);

        // An alpha of 1.0 makes the action bar colour fully opaque. The same colour tints the
        // status bar and the recents task entry.
        final int backgroundColor = ColorUtils.setAlpha(androidx.core.content.ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1.0F);
        ActivityUtils.setDarkStatusBar(this, backgroundColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String appName = getString(StringResources.app_name);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableResources.ic_launcher);
            setTaskDescription(new ActivityManager.TaskDescription(appName, icon, backgroundColor));

            TransitionInflater transitionInflater = TransitionInflater.from(this);

            window.setSharedElementEnterTransition(transitionInflater.inflateTransition(KioskTransitionIds.kiosk_to_preview_shared_elements_enter));
            window.setSharedElementReturnTransition(transitionInflater.inflateTransition(KioskTransitionIds.kiosk_to_preview_shared_elements_return));
            window.setEnterTransition(transitionInflater.inflateTransition(KioskTransitionIds.kiosk_to_preview_enter));
            window.setReturnTransition(transitionInflater.inflateTransition(KioskTransitionIds.kiosk_to_preview_return));

            // The enter transition waits until it is explicitly started; this class does not start
            // it itself.
            supportPostponeEnterTransition();
        }

        // After recreation the saved fragment is already in the container, so a new one is added
        // only when the container is empty, which avoids stacking duplicates.
        if (fragmentManager.findFragmentById(ViewIds.container_fragment) == null) {
            Fragment fragment = KioskIssuePreviewFragment.newInstance(issueId);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(ViewIds.container_fragment, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking is skipped entirely when no issue listener is available.
        final IssueListener trackingService = kioskContext.getIssueListener();
        if (trackingService != null) {
            // The cast assumes the issue actions host is a KioskPresenter. The lookup is
            // asynchronous and runs again on every resume, and a failure only logs a warning with
            // the issue id.
            final KioskPresenter kioskPresenter = (KioskPresenter) kioskContext.getIssueActionsHost();
            kioskPresenter.findIssueById(issueId)
                    .subscribe(issue -> trackingService.trackView(new IssuePreviewEvent(issue)),
                            e -> LOGGER.warn("Could not track issue preview view event for {}", issueId, e));
        }
    }

    @Override
    public void openPage(String uri, boolean animated, boolean uriCopyAllowed, boolean allowAutoRotate, boolean showErrorDialog, boolean overlayStatusAndActionBar) {
        ActionBarHostExtensionsKt.openPageWithDefaultOptions(this, uri, animated, uriCopyAllowed, allowAutoRotate, showErrorDialog, overlayStatusAndActionBar);
    }

    @Override
    public void openPageWithOptions(String uri, boolean animated, boolean uriCopyAllowed, boolean allowAutoRotate, boolean showErrorDialog, boolean overlayStatusAndActionBar, InAppBrowserOptions options) {
        // A null or empty URI is ignored. Otherwise an in-app browser is started with null as its
        // second value, plus the given flags and options.
        if (!TextUtils.isEmpty(uri)) {
            startActivity(
                    InAppBrowserActivity.createIntentWithContext(
                            this,
                            uri,
                            null,
                            uriCopyAllowed,
                            allowAutoRotate,
                            showErrorDialog,
                            overlayStatusAndActionBar,
                            animated,
                            options
                    )
            );
        }
    }

    @Override
    public void setToolbarScrollingEnabled(boolean enabled) {
        // no-op
    }

    @Override
    public void hideStatusBar() {
        // no-op
    }

    @Override
    public void showStatusBar() {
        // no-op
    }

    @Override
    public void showActionBar() {
        // no-op
    }

    @Override
    public void hideActionBar() {
        // no-op
    }

    @Override
    public void setOverlayActionBar(boolean overlay) {
        // no-op
    }

    @Override
    public void setTitle(String title) {
        // no-op
    }

    @Override
    public void setSubtitle(String subtitle) {
        // no-op
    }

    @Override
    public Toolbar getToolbar() {
        // This host has no toolbar, so callers receive null.
        return null;
    }

    @Override
    public void setLogoVisibility(boolean visibility, boolean overlay) {
        // no-op
    }

    @Override
    public void openFragments(List<String> classNames, Bundle arguments, TransitionType transitionType) {
        Application application = getApplication();
        // The request is routed only when the application is a KioskRouter; otherwise it is
        // dropped silently.
        if (application instanceof KioskRouter) {
            ((KioskRouter) application).openContents(this, classNames, arguments, transitionType);
        }
    }

    /**
     * Instead of showing the fragment here, its class and arguments are handed back to the caller
     * as result code 12, and this activity then finishes after its transition.
     */
    @Override
    public void addFragment(Fragment fragment) {
        // Only the fragment's class name and argument bundle go into the result. The instance
        // itself, and any state outside its arguments, is discarded.
        final String className = fragment.getClass().getName();
        final Bundle arguments = fragment.getArguments();
        Intent result = new Intent("OPEN_FRAGMENT");
        result.putExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME", className);
        result.putExtra("EXTRA_TARGET_FRAGMENT_ARGS", arguments);
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        setResult(12, result);
        supportFinishAfterTransition();
    }

    @Override
    public void addConfigListener(PageState pageState) {
        throw new UnsupportedOperationException("Bookmarks are not supported inside preview");
    }

    @Override
    public ApplicationComponents getKioskComponents() {
        // Returns null when the injection in onCreate did not take place.
        return kioskContext;
    }

    @Override
    public KioskComponent getNavigator() {
        // Returns the component built in onCreate, or null when injection did not take place.
        return presenter;
    }

    @Override
    public void navigateTo(String path, Bundle arguments, TransitionType transitionType) {
        Application application = getApplication();
        // As with openFragments, nothing happens unless the application is a KioskRouter.
        if (application instanceof KioskRouter) {
            ((KioskRouter) application).openContent(this, path, arguments, transitionType);
        }
    }
}
