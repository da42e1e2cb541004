/*
 * Hosts the kiosk screen: one fragment in the content container, tagged so later callbacks can
 * find it, plus the drawer and action bar inherited from the app-menu base activity. setComponent
 * builds a kiosk subcomponent and injects kioskTracker. Opening content goes through
 * kioskTracker.observe: if access is granted, the presenter activity is started; otherwise the id
 * is removed from the tracker. Activity results and new intents are passed on to the kiosk
 * fragment, and back press finishes the activity without a transition.
 */
package com.raltalor.purple.android.app.purple.kiosk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.KioskActivityHost;
import com.raltalor.purple.android.analytics.KioskFragment;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.KioskActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PurpleKioskActivity extends PurpleAppMenuBaseActivity implements KioskActivityHost {
    private static final Logger log = LoggerFactory.getLogger(PurpleKioskActivity.class);
    /**
     * Package-visible so KioskActivityMembersInjector can assign it. It is null until injection,
     * yet navigateTo and addConfigListener call it.
     */
    BooleanStoreAttachable kioskTracker;
    private KioskActivityComponent kioskComponent;

    public static Intent createIntent(final Context context) {
        return PurpleKioskActivity.createIntentWithExtras(context, null);
    }

    /**
     * Extras are copied only when the bundle is non-null, so a null bundle gives the same intent
     * as createIntent.
     */
    public static Intent createIntentWithExtras(final Context context, final Bundle extras) {
        final Intent intent = new Intent(context, PurpleKioskActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Uses the same tag as addKioskFragment. It returns null until that fragment is added, which
     * is why onActivityResult and onNewIntent check the result.
     */
    private KioskFragment getKioskFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        return (KioskFragment) fragmentManager.findFragmentByTag("kioskFragment");
    }

    /**
     * The fragment class comes from permissionManager, the same object getKioskComponents returns,
     * and its arguments are taken from the launch intent. commit only schedules the transaction,
     * so the fragment may not be findable by tag until it runs.
     */
    private void addKioskFragment() {
        final Intent intent = getIntent();
        final Bundle arguments = KioskFragment.bundleFromIntent(intent);
        final Fragment fragment = Fragment.instantiate(this, permissionManager.getKioskFragmentClass().getName(), arguments);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(ViewIds.container_content, fragment, "kioskFragment");
        fragmentTransaction.commit();
    }

    /**
     * Starts the presenter activity for the ids and uses the same transition type both inside the
     * intent and for the start animation.
     */
    @Override
    public void openFragments(final List<String> ids, final Bundle extras, final TransitionType transitionType) {
        final Intent intent = PurplePresenterActivity.createIntent(this, ids, extras, transitionType);
        ActivityUtils.startActivityWithTransition(this, intent, transitionType);
    }

    /**
     * For a target matching either share pattern, the result is the negation of isShareEnabled, so
     * with sharing enabled it is false; both pattern checks give the same answer. Any other entry
     * goes to the base implementation.
     */
    @Override
    public boolean matches2(final AppMenuEntry entry) {
        final String targetUrl = entry.getTargetUrl();
        if (PurpleUrlPatterns.shareAppOrIssuePattern.matcher(targetUrl).matches()) {
            return !appConfig.isShareEnabled();
        }
        if (PurpleUrlPatterns.shareAppOrIssueOrPagePattern.matcher(targetUrl).matches()) {
            return !appConfig.isShareEnabled();
        }
        return super.matches2(entry);
    }

    /**
     * Requires the kiosk fragment to be present, since the lookup result is used without a check.
     */
    @Override
    public void addFragment(Fragment fragment) {
        KioskFragment kioskFragment = getKioskFragment();
        kioskFragment.showFragment(fragment);
    }

    /**
     * The listener wrapping this activity goes to the builder before build, and injection follows
     * build, so kioskTracker is set only once this method has run.
     */
    @Override
    protected void setComponent(final PurpleActivityComponent activityComponent) {
        final KioskActivityComponent.KioskActivityComponentBuilder builder = activityComponent.getSubcomponentBuilder();
        builder.setKioskModule(new KioskActivityListener(this));
        kioskComponent = builder.build();
        kioskComponent.injectKioskActivity(this);
    }

    @Override
    public ApplicationComponents getKioskComponents() {
        return permissionManager;
    }

    /**
     * Reopens a bookmarked page. The issue id is derived from the page URL. On access, the
     * presenter starts with a fade, that single issue id, the thumbnail URL as an extra page id,
     * and the whole PageState under EXTRA_BOOKMARK. Denied access removes the id from the tracker,
     * and errors are only logged.
     */
    @Override
    public void addConfigListener(final PageState pageState) {
        final String publicationId = ContentIdKt.getIssueId(pageState.getPageUrl());
        kioskTracker.observe(publicationId).subscribe(hasAccess -> {
            if (hasAccess) {
                String additionalIdToOpen = pageState.getThumbnailUrl();
                final Bundle extras = new Bundle();
                extras.putParcelable("EXTRA_BOOKMARK", pageState);
                TransitionType transitionTypeToOpen = TransitionType.FADE;
                ActivityUtils.startActivityWithFade(this, PurplePresenterActivity.createIntentWithPage(this, Collections.singletonList(publicationId), additionalIdToOpen, extras, transitionTypeToOpen));
            } else {
                kioskTracker.remove(publicationId);
            }
        }, error -> {
            log.warn("Error while checking for access to open bookmark for content with id {}:", publicationId, error);
        });
    }

    /**
     * Same access check as addConfigListener, but it opens one content id through openFragments
     * with the caller's transition.
     */
    @Override
    public void navigateTo(final String contentId, final Bundle extras, final TransitionType transitionType) {
        kioskTracker.observe(contentId).subscribe(hasAccess -> {
            if (hasAccess) {
                openFragments(Collections.singletonList(contentId), extras, transitionType);
            } else {
                kioskTracker.remove(contentId);
            }
        }, error -> {
            log.warn("Error while checking for access to open content with id {}:", contentId, error);
        });
    }

    /**
     * The indicator and home-up are both shown only when the start drawer is unlocked and
     * autoHideEnabled is true; a locked drawer hides both whatever autoHideEnabled is. The action
     * bar can be missing, hence the null check.
     */
    @Override
    protected void updateMenuState() {
        final boolean enabled = drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        final boolean homeUpEnabled = enabled && autoHideEnabled;
        drawerToggle.setDrawerIndicatorEnabled(homeUpEnabled);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(homeUpEnabled);
        }
    }

    /**
     * The base class handles the result first; then it is passed on to the kiosk fragment if one
     * exists.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final KioskFragment kioskFragment = getKioskFragment();
        if (kioskFragment != null) {
            kioskFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does not call super, so back always finishes the activity, with no transition.
     */
    @Override
    public void onBackPressed() {
        finishWithTransition(TransitionType.NONE);
    }

    /**
     * The drawer and action bar are set up again each time the content view changes, after the
     * base class has handled the change.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setupDrawer();
        setupActionBar();
    }

    /**
     * The orientation lock is updated before the saved-state check, and the kiosk fragment is
     * added only when shouldSkipLifecycle returns true.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateOrientationLock();
        if (shouldSkipLifecycle(savedInstanceState)) {
            addKioskFragment();
        }
    }

    /**
     * setIntent makes later getIntent calls return the new intent, so a later addKioskFragment
     * builds its arguments from it. The existing fragment also receives the intent directly.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        final KioskFragment kioskFragment = getKioskFragment();
        if (kioskFragment != null) {
            kioskFragment.onNewIntent(intent);
        }
    }

    /**
     * The home/up button acts as back through handleBackPress and never reaches the base menu
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu group 2 is visible only at the root, meaning an empty back stack. The menu shows only
     * if the base class agrees and some item stays visible; for example, a menu whose items are
     * all in group 2 is hidden on a pushed page.
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final boolean isRootPage = getSupportFragmentManager().getBackStackEntryCount() == 0;
        menu.setGroupVisible(2, isRootPage);
        return super.onPrepareOptionsMenu(menu) && menu.hasVisibleItems();
    }

    /**
     * Hides the app menu each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        menuController.setMenuVisible(false);
    }
}
