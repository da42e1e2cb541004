/*
 * Hosts one presenter fragment for a list of issue ids and acts as the PresenterActivity that
 * fragments call back into. Callers build its intent with createIntent or createIntentWithPage. On
 * a fresh start, onCreate asks the injected ContentCatalog for the plugin named in
 * EXTRA_CONTENT_PRESENTER and adds that plugin's presenter class as a tagged fragment. The fields
 * filled in setComponent must be set before addPresenterFragment runs, as it reads contentCatalog.
 * Later intents and bookmarks reach the fragment through onNewIntent, and the stored transition
 * type picks the exit animation on the last back press.
 */
package com.raltalor.purple.android.app.purple.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.ConfigChangeReceiver;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.purple.PresenterActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleAppMenuBaseActivity;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.presenter2.ContentCatalog;
import com.raltalor.purple.android.presenter2.PresenterActivity;
import com.raltalor.purple.android.presenter2.PresenterContext;
import com.raltalor.purple.android.presenter2.PresenterFragment;
import com.raltalor.purple.android.presenter2.PresenterPluginBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reader screen: shows the issues given by EXTRA_ISSUE_IDS in the fragment of the presenter plugin
 * named by EXTRA_CONTENT_PRESENTER (the app's default template presenter otherwise).
 */
public class PurplePresenterActivity extends PurpleAppMenuBaseActivity implements PresenterActivity {

    /**
     * Always put by createIntent as a copy of the caller's list, so a null list fails in that
     * copy.
     */
    public static final String EXTRA_ISSUE_IDS = "EXTRA_ISSUE_IDS";

    /**
     * Holds a plugin name or class name for ContentCatalog.getItem; when the extra is absent, the
     * catalog receives null.
     */
    public static final String EXTRA_CONTENT_PRESENTER = "EXTRA_CONTENT_PRESENTER";

    /**
     * Set only by createIntentWithPage, and only for a non-null URL.
     */
    public static final String EXTRA_JUMP_TO_ELEMENT = "EXTRA_JUMP_TO_ELEMENT";

    /**
     * Carries the PageState that addConfigListener hands to the fragment in a copied intent.
     */
    public static final String EXTRA_BOOKMARK = "EXTRA_BOOKMARK";

    /**
     * createIntent stores NONE when no type is given, and onBackPressed reads it back to choose
     * the exit animation.
     */
    public static final String EXTRA_TRANSITION_TYPE = "EXTRA_TRANSITION_TYPE";

    /**
     * Lets getPresenterFragment find the presenter fragment again, also after the fragment manager
     * has restored it.
     */
    private static final String TAG_PRESENTER_FRAGMENT = "presenterFragment";

    private static final Logger LOGGER = LoggerFactory.getLogger(PurplePresenterActivity.class);

    /**
     * This field and the next two are filled by presenterComponent.inject in setComponent.
     */
    PresenterContext presenterContext;

    ContentCatalog contentCatalog;

    BooleanStoreAttachable contentAccess;

    private PresenterActivityComponent presenterComponent;

    /**
     * Extras are applied first, so issue ids or a transition type inside them are overwritten by
     * the arguments. Example: ids [a, b] with null extras and a null type give EXTRA_ISSUE_IDS [a,
     * b] and EXTRA_TRANSITION_TYPE NONE.
     */
    public static Intent createIntent(final Context context, final List<String> ids, final Bundle extras,
                                      final TransitionType transitionType) {
        final Intent intent = new Intent(context, PurplePresenterActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putStringArrayListExtra(EXTRA_ISSUE_IDS, new ArrayList<>(ids));
        intent.putExtra(EXTRA_TRANSITION_TYPE, transitionType != null ? transitionType : TransitionType.NONE);
        return intent;
    }

    /**
     * Like createIntent, and the reader jumps to the given page URL once the issue is shown.
     */
    public static Intent createIntentWithPage(final Context context, final List<String> ids, final String pageUrl,
                                              final Bundle extras, final TransitionType transitionType) {
        final Intent intent = createIntent(context, ids, extras, transitionType);
        // A null pageUrl leaves in place any EXTRA_JUMP_TO_ELEMENT that came with the extras.
        if (pageUrl != null) {
            intent.putExtra(EXTRA_JUMP_TO_ELEMENT, pageUrl);
        }
        return intent;
    }

    @Override
    public PresenterContext getPresenterContext() {
        return presenterContext;
    }

    @Override
    protected void setComponent(final PurpleActivityComponent activityComponent) {
        // The module is built from this activity before build(), and inject runs last, so the
        // injected fields are set only once the subcomponent is complete.
        final PresenterActivityComponent.PresenterActivityComponentBuilder builder =
                activityComponent.getStorytellingSubcomponentBuilder();
        builder.setPresenterModule(new PresenterModule(this));
        presenterComponent = builder.build();
        presenterComponent.inject(this);
    }

    private Fragment getPresenterFragment() {
        // Null when no plugin was found, or before the adding transaction has run, since commit is
        // asynchronous.
        return getSupportFragmentManager().findFragmentByTag(TAG_PRESENTER_FRAGMENT);
    }

    private void addPresenterFragment() {
        final Intent intent = getIntent();
        final PresenterPluginBase plugin = contentCatalog.getItem(intent.getStringExtra(EXTRA_CONTENT_PRESENTER));
        // With no plugin there is nothing to show, so the screen closes instead of staying empty.
        if (plugin == null) {
            LOGGER.error("No presenter for {}", intent.getStringExtra(EXTRA_CONTENT_PRESENTER));
            finish();
            return;
        }
        // The plugin supplies only a class, and the fragment manager's FragmentFactory creates the
        // fragment from its name.
        final Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), plugin.getPresenterClass().getName());
        fragment.setArguments(PresenterFragment.extractArguments(intent));
        // No back stack entry is added, so onBackPressed never pops this fragment and leaves the
        // activity instead.
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.container_content, fragment, TAG_PRESENTER_FRAGMENT)
                .commit();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateOrientationLock();
        // After recreation the fragment manager restores the tagged fragment itself; adding one
        // here would put a second one in the container.
        if (savedInstanceState == null) {
            addPresenterFragment();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        setupDrawer();
        setupActionBar();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, in onBackPressed and in
        // PurplePresenterContext.getPresenterPlugin, then read the new extras.
        setIntent(intent);
        final Fragment fragment = getPresenterFragment();
        if (fragment instanceof ConfigChangeReceiver) {
            ((ConfigChangeReceiver) fragment).onNewIntent(intent);
        }
    }

    @Override
    public void openFragments(final List<String> ids, final Bundle extras, final TransitionType transitionType) {
        // The transition goes both into the intent, for the later exit, and to the start call.
        ActivityUtils.startActivityWithTransition(this, createIntent(this, ids, extras, transitionType), transitionType);
    }

    /**
     * Opens the content only when access to it is granted; otherwise the content is removed from
     * the access store.
     */
    @Override
    public void navigateTo(final String contentId, final Bundle extras, final TransitionType transitionType) {
        // Each value that observe emits is handled, so the content opens once for every granted
        // emission.
        contentAccess.observe(contentId).subscribe(hasAccess -> {
            if (hasAccess) {
                openFragments(Collections.singletonList(contentId), extras, transitionType);
            } else {
                contentAccess.remove(contentId);
            }
        }, error -> LOGGER.warn("Error while checking for access to open content with id {}:", contentId, error));
    }

    /**
     * Hands the bookmark to the presenter fragment as a new intent.
     */
    @Override
    public void addConfigListener(final PageState pageState) {
        // Copying the current intent keeps the issue ids, presenter and transition alongside the
        // bookmark.
        final Intent intent = new Intent(getIntent());
        intent.putExtra(EXTRA_BOOKMARK, pageState);
        onNewIntent(intent);
    }

    @Override
    public void addFragment(final Fragment fragment) {
        // These fragments go on the back stack, so back presses pop them one by one before the
        // activity finishes.
        getSupportFragmentManager().beginTransaction()
                .add(ViewIds.container_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void setSubtitle(final String subtitle) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public void setTitle(final String title) {
        super.setTitle(title);
    }

    @Override
    public void openPage(final String url, final boolean showAppTitle, final boolean showToolbar,
                         final boolean showStatusbar, final boolean showControls, final boolean forceExternalBrowser) {
        openPageWithOptions(url, showAppTitle, showToolbar, showStatusbar, showControls, forceExternalBrowser, null);
    }

    @Override
    protected void updateMenuState() {
        // Example: an unlocked start drawer with autoHideEnabled true shows the drawer indicator.
        // If either is false, the toggle shows the up arrow, because home-as-up is always enabled.
        final boolean enabled = drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
        final boolean homeUpEnabled = enabled && autoHideEnabled;
        drawerToggle.setDrawerIndicatorEnabled(homeUpEnabled);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up button is routed through handleBackPress and consumed here.
        if (item.getItemId() == android.R.id.home) {
            handleBackPress();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pops the fragment back stack first; the last back leaves with the exit animation of the
     * transition the reader was opened with.
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return;
        }
        // An intent not built by createIntent may lack the extra; the resulting null falls back to
        // NONE.
        final TransitionType transitionType = (TransitionType) getIntent().getSerializableExtra(EXTRA_TRANSITION_TYPE);
        finishWithTransition(transitionType != null ? transitionType : TransitionType.NONE);
    }
}
