/*
 * On creation the activity restores its presenter bookkeeping from the retained object or, failing
 * that, from the saved counter, then builds its component before super.onCreate. Presenters are
 * handed out by id through newIndex, putPresenter and getPresenter, and onSaveInstanceState and
 * onRetainCustomNonConfigurationInstance carry that state forward. Back and up presses first try
 * to pop fragment back stacks, nested ones included. Each restart outside the splash screen asks
 * the status service in the background and then either shows a blocking dialog or stores the new
 * config and calls statusManager.update(false).
 */
package com.raltalor.purple.android.app.purple;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.splash.SplashActivity;
import com.raltalor.purple.android.app.purple.status.AccessDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ForceUpdateDialogFragment;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.colors.ColorUtils;
import com.raltalor.purple.android.presenter.Presenter;
import com.raltalor.purple.android.presenter.PresenterStore;
import com.raltalor.purple.android.h.util.FinishOptionKt;
import com.raltalor.purple.android.h.util.AndroidUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for the app's activities: keeps presenters across configuration changes in a retained
 * PresenterState, builds the per-activity PurpleActivityComponent and wires the toolbar, back navigation and
 * the app status check on restart.
 */
public abstract class PurpleBaseActivity extends AppCompatActivity
        implements PresenterStore, HasPurpleActivityComponent {

    private static final Logger logger = LoggerFactory.getLogger(PurpleBaseActivity.class);

    /**
     * Looked up again after every content change; stays null when the layout has no view with
     * ViewIds.toolbar, and setTitle and onConfigurationChanged check for that.
     */
    protected Toolbar toolbar;

    /**
     * The current state of retained presenters (when this activity
     * gets recreated while retained, the same instance is reused).
     */
    private PresenterState presenterState;

    /**
     * Built in initComponent during onCreate; all three getters return null before then.
     */
    private PurpleActivityComponent component;

    @Inject
    protected AppConfig appConfig;

    @Inject
    protected ActionUrlManager actionUrlManager;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected ApplicationComponents permissionManager;

    @Inject
    protected ResourceManager statusManager;

    @Inject
    protected AppStatusManager appStatusRepository;

    /**
     * Set only by updateOrientationLock and saved as SKIP_LIFECYCLE, which shouldSkipLifecycle
     * reads back after recreation.
     */
    protected boolean orientationLocked;

    /**
     * Survives configuration changes through onRetainCustomNonConfigurationInstance, so presenters
     * and the id counter stay in memory; after a recreation without retained state only the
     * counter comes back from the bundle, and the map starts empty.
     */
    private static class PresenterState {

        /**
         * Next id handed out by newIndex; it is atomic, so concurrent callers still get distinct
         * ids.
         */
        AtomicLong nextId;

        LongSparseArray<Presenter<?>> presenters = new LongSparseArray<>();

        PresenterState(final long nextId) {
            this.nextId = new AtomicLong(nextId);
        }
    }

    /**
     * Pops the back stack or, if it is empty, recursively the back stacks of the contained
     * fragments until an entry is removed.
     *
     * @param fragmentManager The fragment manager whose stack gets manipulated.
     * @return If a backstack entry was removed.
     */
    private boolean popFragmentStack(final FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            int stackCount = fragmentManager.getBackStackEntryCount();
            if (stackCount > 0) {
                // popBackStack only queues the pop, so true is returned before the entry has
                // actually left the manager.
                fragmentManager.popBackStack();
                supportInvalidateOptionsMenu();
                return true;
            } else {
                final List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    // Only visible fragments are searched, in list order, and the first nested
                    // manager that pops ends the search.
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.isVisible()) {
                            if (popFragmentStack(fragment.getChildFragmentManager())) {
                                supportInvalidateOptionsMenu();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // The options menu is refreshed even when nothing was popped; on a nested pop each level
        // passed on the way back refreshes it again.
        supportInvalidateOptionsMenu();
        return false;
    }

    @Override
    public final <T extends Presenter<?>> T getPresenter(final long index) {
        // An id that was never stored returns null; T is whatever type the caller expects.
        try {
            //noinspection unchecked
            return (T) presenterState.presenters.get(index);
        } catch (ClassCastException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PurpleActivityComponent getPurpleActivityComponent() {
        return component;
    }

    /**
     * Called once per initComponent with the freshly built component, before super.onCreate, so
     * the subclass has it before fragments are restored.
     */
    protected abstract void setComponent(PurpleActivityComponent component);

    /** The component that preferences and other non-fragment views use to inject themselves. */
    public PurpleActivityComponent getFragmentInjector() {
        return component;
    }

    public PurpleActivityComponent getInjector() {
        return component;
    }

    /**
     * Requests the configured orientation and reports whether the screen already has it; with
     * neither LANDSCAPE nor PORTRAIT configured it requests SCREEN_ORIENTATION_USER and reports
     * true. For example, PORTRAIT configured while the device is in landscape requests
     * SENSOR_PORTRAIT and returns false, because the screen still has to turn.
     */
    protected boolean applyScreenOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;

        boolean hasCurrentOrientationWanted = false;
        int requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

        switch (appConfig.getScreenOrientation()) {
            case LANDSCAPE:
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hasCurrentOrientationWanted = true;
                }
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case PORTRAIT:
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    hasCurrentOrientationWanted = true;
                }
                requiredOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            default:
                hasCurrentOrientationWanted = true;
                break;

        }
        if (hasCurrentOrientationWanted) {
            setRequestedOrientation(requiredOrientation);
            return true;
        }

        setRequestedOrientation(requiredOrientation);
        return false;
    }

    /**
     * Applies the orientation only while none has been requested yet and stores the result, which
     * is true when the screen still has to turn. Every branch of applyScreenOrientation requests a
     * value other than UNSPECIFIED, so later calls just return the stored flag.
     */
    protected boolean updateOrientationLock() {
        if (isOrientationUnset()) {
            if (!applyScreenOrientation()) {
                orientationLocked = true;
            } else {
                orientationLocked = false;
            }
        }
        return orientationLocked;
    }

    /**
     * A first creation (no bundle) counts as skip; after a recreation it returns whether the
     * orientation was locked when the state was saved, defaulting to false.
     */
    protected boolean shouldSkipLifecycle(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return true;
        } else {
            return savedInstanceState.getBoolean("SKIP_LIFECYCLE", false);
        }
    }

    protected boolean isOrientationUnset() {
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    protected void initComponent() {
        // The Application must implement PurpleAppComponent, otherwise this cast throws before any
        // component exists.
        PurpleAppComponent purpleAppComponent = (PurpleAppComponent) getApplication();
        PurpleActivityComponent.Builder builder = purpleAppComponent.getMainComponent().getFactory();

        builder.activity(this);
        // Must run before super.onCreate, see onCreate, since restored fragments may ask for
        // getPurpleActivityComponent.
        component = builder.build();
        setComponent(component);
    }

    /**
     * Sets the {@code title} as the activity title and makes sure it is displayed
     * in the toolbar. The toolbar text will be hidden if title is null or empty.
     *
     * @param title the title to display
     */
    public void setTitle(String title) {
        super.setTitle(title);
        // Before content is set, or in layouts without a toolbar, only the activity title changes.
        if (toolbar == null) {
            return;
        }
        TextView toolbarText = (TextView) toolbar.findViewById(ViewIds.txt_actionbar_title);
        if (toolbarText != null) {
            toolbarText.setText(title);
            // Null and empty titles both hide the view, so clearing a title also removes the space
            // it took.
            toolbarText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the {@code titleRes} as the activity title and makes sure it is displayed
     * in the toolbar. The toolbar text will be hidden if the resolved title is empty.
     *
     * @param titleRes the resource id of the title to display
     */
    public void setTitleFromResource(int titleRes) {
        setTitle(getString(titleRes));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on the views inflated
        // in this activity.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public long newIndex() {
        // Starts at the restored counter or 0 and grows by one per call, so ids issued after a
        // restore do not reuse earlier numbers.
        return presenterState.nextId.getAndIncrement();
    }

    @Override
    public void putPresenter(long index, Presenter<?> presenter) {
        // A second put with the same index replaces the earlier presenter.
        presenterState.presenters.put(index, presenter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on after the superclass has handled it, whatever its requestCode.
        permissionManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The default handling, which normally finishes the activity, runs only when no back stack
        // at any depth had an entry to pop.
        if (!popFragmentStack(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (toolbar != null) {
            TypedValue typedValue = new TypedValue();
            // actionBarSize is resolved from the theme again because its value can differ under
            // the new configuration, such as after a rotation; otherwise the toolbar's explicit
            // height would keep the old value.
            getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
            final ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            layoutParams.height = (int) typedValue.getDimension(getResources().getDisplayMetrics());
            toolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs after each setContentView, so the toolbar reference always follows the current
        // layout.
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ViewCompat.setTransitionName(toolbar, "android:toolbar");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AndroidUtils.enableStrictMode(this);

        // Retained state from a configuration change takes priority; the bundle counter is only
        // used when the activity was recreated without it, such as after process death.
        presenterState = (PresenterState) getLastCustomNonConfigurationInstance();
        if (presenterState == null) {
            long id = 0L;
            if (savedInstanceState != null) {
                // A missing key yields 0, the same start as a first launch.
                id = savedInstanceState.getLong("next-presenter-id");
            }
            presenterState = new PresenterState(id);
        }

        initComponent();

        super.onCreate(savedInstanceState);

        // Alpha is forced to 1 because the task description colour must be opaque.
        int appBarBackgroundColor = ColorUtils.setAlpha(
                ContextCompat.getColor(this, ColorIds.app_actionbar_background_color), 1f);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String label = getString(StringIds.app_name);
            // The app name, the launcher icon and the toolbar colour describe this task on the
            // recents screen.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(
                    label, icon, appBarBackgroundColor);
            setTaskDescription(taskDescription);
        }

        // With that developer option, activities are destroyed as soon as they are left, so the
        // saved and retained state paths run far more often; the log makes this visible.
        if (FinishOptionKt.isFinishActivitiesOptionEnabled(this)) {
            logger.warn("######################### WARNING ##########################\n" +
                    "# Developer Option ALWAYS_FINISH_ACTIVITIES is enabled     #\n" +
                    "############################################################");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home/up acts like back, so it also pops fragment stacks before leaving.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every top-level fragment gets the result, not only the one that asked; fragments nested
        // inside other fragments are not visited by this loop.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Exact class comparison, so only SplashActivity itself is skipped; its subclasses still
        // run the check.
        if (!this.getClass().equals(SplashActivity.class)) {
            logger.debug("check app status");
            appStatusRepository.checkStatus()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> {
                    logger.debug("app status result: {}", response);
                    switch (response.getCode()) {
                        // An empty stream observed on the main thread completes there, so
                        // doOnComplete shows the non-cancelable dialog on the UI thread; each case
                        // returns, so none falls through.
                        case UPDATE_REQUIRED:
                            logger.debug("app status result -> update required");
                            return Observable
                                    .empty()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(() -> {
                                        logger.debug("app status result -> update required -> show dialog");
                                        final DialogFragment dialogFragment =
                                                ForceUpdateDialogFragment.newInstance(response.getUpdateUrl());
                                        dialogFragment.setCancelable(false);
                                        dialogFragment.show(getSupportFragmentManager(), ForceUpdateDialogFragment.TAG);
                                    });
                        case FORBIDDEN:
                            logger.debug("app status result -> forbidden");
                            return Observable
                                    .empty()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(() -> {
                                        logger.debug("app status result -> forbidden -> show dialog");
                                        final DialogFragment dialogFragment = new AccessDeniedDialogFragment();
                                        dialogFragment.setCancelable(false);
                                        dialogFragment.show(getSupportFragmentManager(), AccessDeniedDialogFragment.TAG);
                                    });
                        // Any other code counts as success: the config from the response replaces
                        // the current one before statusManager.update(false) runs, and its
                        // emissions are ignored.
                        default:
                            appConfig.setConfig(response.getAppConfig());
                            return statusManager.update(false);
                    }
                }).subscribe(responseFilterResult -> {
                /* no op */
            }, throwable -> {
                // Errors are only logged, so a failed check leaves the activity running unchanged.
                logger.warn("Could not check app status: {}",
                        throwable.getMessage(),
                        throwable);
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreation without retained state continues the numbering.
        outState.putLong("next-presenter-id", presenterState.nextId.get());
        outState.putBoolean("SKIP_LIFECYCLE", orientationLocked);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The same object that onCreate picks up through getLastCustomNonConfigurationInstance.
        return presenterState;
    }
}
