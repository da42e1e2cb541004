/*
 * Runs the launch screen. On start it shows a blocking dialog on emulators and warns about test
 * builds, then waits for app initialization, checks the app status stream, runs the consent flow
 * and finally opens the kiosk screen. Initialization results arrive through onFinished and
 * onError. Errors become access-denied, forced-update, status or permission dialogs, and dialog
 * results come back through onDialogResult, which can start initialization again. Subscriptions
 * and the listener registration are dropped in onStop and rebuilt from onStart. The start time and
 * any pending permission exception are saved across recreation.
 */
package com.raltalor.purple.android.app.purple.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.raltalor.purple.android.app.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.app.consent.ConsentState;
import com.raltalor.purple.android.app.exceptions.PermissionException;
import com.raltalor.purple.android.app.purple.BooleanIds;
import com.raltalor.purple.android.app.purple.InitializeAppStatusTask;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.ViewIds;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.status.AccessDeniedDialogFragment;
import com.raltalor.purple.android.app.purple.status.AppGuardResponse;
import com.raltalor.purple.android.app.purple.status.AppGuardResponseCode;
import com.raltalor.purple.android.app.purple.status.ForceUpdateDialogFragment;
import com.raltalor.purple.android.app.purple.status.StatusErrorDialogFragment;
import com.raltalor.purple.android.di.DialogResultListener;
import com.raltalor.purple.android.h.util.ActivityUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The splash screen displayed first.
 * It waits for the app initialization and the app status check, then opens the kiosk.
 */
public class SplashActivity extends PurpleBaseActivity implements
        DialogResultListener, AppInitializationManager.InitializationListener {

    private static final Logger logger = LoggerFactory.getLogger(SplashActivity.class);

    /**
     * Minimum display time of the splash screen in milliseconds.
     */
    private static final long SPLASH_DISPLAY_TIME = 1000;

    /**
     * Assigned by SplashActivityMembersInjector.injectInitializationManager. It is package-private
     * so that injector can write it.
     */
    AppInitializationManager initializationManager;

    /**
     * Assigned by SplashActivityMembersInjector.injectConsentManager and used in observeConsent.
     */
    ConsentManagementPlatform consentManager;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the delayed kiosk launch runs there.
     */
    private final Handler handler = new Handler();

    /**
     * Holds the status, consent and delayed-retry subscriptions. Clearing it in onStop cancels all
     * of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Time the splash was first shown. runAfterMinimumDelay measures how long the splash has been
     * displayed from this value.
     */
    private long splashStartTime;

    /**
     * Set in onError when initialization fails for a missing permission.
     * onRequestPermissionsResult reads it to decide whether a denial is critical, and it is saved
     * in onSaveInstanceState.
     */
    private PermissionException pendingPermissionException;

    @Override
    protected void setComponent(PurpleActivityComponent component) {
        component.injectSplashActivity(this);
    }

    /**
     * Creates the intent to open the kiosk screen.
     * Subclasses may customize this.
     */
    protected Intent createKioskIntent() {
        // Used both for the deep-link shortcut in onCreate and by startKiosk.
        return PurpleKioskActivity.createIntent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this is not the task root, the app is already running. A deep link is forwarded to
        // a new kiosk activity, and the splash finishes either way without running the rest of
        // onCreate.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null && intent.hasExtra("deep_link")) {
                logger.debug(
                        "App already running but a new deep link was provided, opening kiosk activity with deep link");

                final Intent kioskIntent = createKioskIntent();
                kioskIntent.putExtras(intent);
                // The deep_link string replaces the intent data after all extras are copied, so
                // the kiosk reads the link from getData.
                final Uri data = Uri.parse(intent.getStringExtra("deep_link"));
                kioskIntent.setData(data);
                ActivityUtils.startActivityWithFade(this, kioskIntent);
            } else {
                logger.debug("App already running and not deep link provided, skipping splash");
            }
            finish();
            return;
        }

        // When updateOrientationLock returns true, onCreate stops here before the layout is set or
        // any state is restored.
        if (updateOrientationLock()) {
            return;
        }

        setContentView(LayoutIds.activity_splash);

        if (savedInstanceState != null && savedInstanceState.containsKey("PENDING_PERMISSION_EXCEPTION")) {
            pendingPermissionException = (PermissionException)savedInstanceState.getSerializable("PENDING_PERMISSION_EXCEPTION");
        }

        // A fresh start time is taken when shouldSkipLifecycle says so. Otherwise a recreated
        // activity keeps its saved start time, falling back to now if the key is missing, so
        // recreation does not restart the minimum display period.
        if (shouldSkipLifecycle(savedInstanceState)) {
            splashStartTime = System.currentTimeMillis();
        } else if (savedInstanceState != null) {
            splashStartTime = savedInstanceState.getLong("SPLASH_DISPLAY_TIME", System.currentTimeMillis());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the code used by both requestPermissions calls in this class.
        if (requestCode == 1) {
            // only the first requested permission is checked
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startInitialization();
            } else if (!pendingPermissionException.isCritical()) {
                // A non-critical permission that was denied still retries initialization, and only a
                // critical denial closes the app.
                startInitialization();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the minimum display time counts from the first showing.
        outState.putLong("SPLASH_DISPLAY_TIME", splashStartTime);
        outState.putSerializable("PENDING_PERMISSION_EXCEPTION", pendingPermissionException);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On an emulator only the unsuitable-device dialog appears. Its OK button finishes the
        // activity, and initialization is never checked.
        if (appConfig.isNotEmulator()) {
            routeOnStart();
        } else {
            showUnsuitableDialog();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the subscriptions and unregisters the listener before super.onStop, so status,
        // consent and initialization callbacks stop while the activity is stopped. onStart sets
        // them up again.
        disposables.clear();
        initializationManager.removeListener(this);
        super.onStop();
    }

    private void routeOnStart() {
        // Test mode on a non-debug build shows the test-app dialog first. When that dialog reports
        // a result, onDialogResult continues with checkInitializationState.
        if (appConfig.isTestMode() && !getResources().getBoolean(BooleanIds.debug_build)) {
            showTestAppDialog();
        } else {
            checkInitializationState();
        }
    }

    private void checkInitializationState() {
        // Joins initialization at whatever stage it has reached. While it is pending or running,
        // this activity registers as a listener so onFinished or onError follows later. DONE and
        // ERROR call those handlers directly.
        final AppInitializationManager.InitializationState initializationState = initializationManager.getState();
        final AppInitializationManager.InitializationState.Status status = initializationState.getStatus();
        switch (status) {
            case PENDING:
            case INITIALIZING:
                initializationManager.addListener(this);
                break;
            case DONE:
                onFinished();
                break;
            case ERROR:
                onError(initializationState.getError());
                break;
        }
    }

    private void startInitialization() {
        // Registered before retry so that the result of the new attempt is delivered to onFinished
        // or onError.
        initializationManager.addListener(this);
        initializationManager.retry();
    }

    @Override
    public void onFinished() {
        // Initialization succeeded, so the splash now waits on the app status stream.
        subscribeToAppStatus();
    }

    private void subscribeToAppStatus() {
         // Each status emission is dispatched by its code. OK moves on to consent, FORBIDDEN and
         // UPDATE_REQUIRED get their own non-cancelable dialogs, and OFFLINE, UNKNOWN and
         // LOCALE_CHANGED use the generic status dialog.
         disposables.add(
                appStatusRepository.getStatusStream()
                        .subscribe(appStatus -> {
                            switch (appStatus.getCode()) {
                                case OK:
                                    observeConsent();
                                    break;
                                case OFFLINE:
                                case UNKNOWN:
                                case LOCALE_CHANGED:
                                    showStatusDialog(appStatus);
                                    break;
                                case FORBIDDEN:
                                    showAccessDenied();
                                    break;
                                case UPDATE_REQUIRED: {
                                    final FragmentManager fm = getSupportFragmentManager();
                                    // The tag lookup stops repeated emissions from stacking a
                                    // second update dialog.
                                    if (fm.findFragmentByTag(ForceUpdateDialogFragment.TAG) == null) {
                                        final DialogFragment fragment = ForceUpdateDialogFragment.newInstance(appStatus.getUpdateUrl());
                                        fragment.setCancelable(false);
                                        fragment.show(fm, ForceUpdateDialogFragment.TAG);
                                    }
                                    break;
                                }
                            }
                        })
        );
    }

    private void observeConsent() {
        // The consent Flow is bridged to Rx through FlowRxKt and observed on the main thread,
        // because its states add and remove views.
        disposables.add(FlowRxKt.asRxFlow(consentManager.showConsentScreen()).observeOn(AndroidSchedulers.mainThread()).subscribe(consentState -> {
            // Dismiss and ShowError both continue to the kiosk. ShowView puts the consent view, at
            // full size, into consent_container, Hide hides and empties it, and any other state
            // throws.
            if (consentState instanceof ConsentState.Dismiss) {
                startKiosk();
            } else if (consentState instanceof ConsentState.ShowView) {
                ViewGroup container = findViewById(ViewIds.consent_container);
                // Existing children are removed first, so a repeated ShowView leaves only the
                // newest view.
                container.removeAllViews();
                container.addView(((ConsentState.ShowView)consentState).getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.setVisibility(View.VISIBLE);
            } else if (consentState instanceof ConsentState.Hide) {
                ViewGroup container = findViewById(ViewIds.consent_container);
                container.setVisibility(View.GONE);
                container.removeAllViews();
            } else if (consentState instanceof ConsentState.ShowError) {
                startKiosk();
            } else {
                throw new IllegalStateException("Unknown state");
            }
        }));
    }

    private void showAccessDenied() {
        final FragmentManager fm = getSupportFragmentManager();
        // Only one access-denied dialog at a time; a call while one is showing does nothing.
        if (fm.findFragmentByTag(AccessDeniedDialogFragment.TAG) == null) {
            final DialogFragment fragment = AccessDeniedDialogFragment.newInstance();
            fragment.setCancelable(false);
            fragment.show(fm, AccessDeniedDialogFragment.TAG);
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        // Initialization errors split three ways: app status guard failures, missing permissions,
        // and anything else. Anything else shows the status dialog for
        // AppGuardResponse.unknown(-1).
        if (throwable instanceof InitializeAppStatusTask.AppStatusInitializationFailedException) {
            final InitializeAppStatusTask.AppStatusInitializationFailedException exception = (InitializeAppStatusTask.AppStatusInitializationFailedException) throwable;
            final AppGuardResponse response = exception.getResponse();
            // A forced update and a denied access get their own dialogs; every other guard
            // response uses the generic status dialog.
            if (response.getCode() == AppGuardResponseCode.FORBIDDEN) {
                showAccessDenied();
            } else if (response.getCode() == AppGuardResponseCode.UPDATE_REQUIRED) {
                final FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentByTag(ForceUpdateDialogFragment.TAG) == null) {
                    final DialogFragment fragment = ForceUpdateDialogFragment
                            .newInstance(response.getUpdateUrl());
                    fragment.setCancelable(false);
                    fragment.show(fm, ForceUpdateDialogFragment.TAG);
                }
            } else {
                showStatusDialog(response);
            }
        } else if (throwable instanceof PermissionException) {
            final PermissionException exception = (PermissionException) throwable;
            // Kept so onRequestPermissionsResult can check isCritical after the system prompt.
            pendingPermissionException = exception;
            final String permission = exception.getPermission();
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // When the platform asks for a rationale, the rationale dialog comes first, and
                // its result in onDialogResult issues the request. Otherwise the permission is
                // requested right away.
                final FragmentManager fm = getSupportFragmentManager();
                final DialogFragment fragment = PermissionRationaleDialogFragment
                        .newInstance(exception);
                fragment.setCancelable(false);
                fragment.show(fm, PermissionRationaleDialogFragment.TAG);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
            }
        } else {
            showStatusDialog(AppGuardResponse.unknown(-1));
        }
    }

    private void showUnsuitableDialog() {
        // Non-cancelable, so the only way out is its OK button, which finishes the activity.
        final DialogFragment fragment = UnsuitableDeviceDialogFragment.newInstance();
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(), UnsuitableDeviceDialogFragment.TAG);
    }

    private void showStatusDialog(AppGuardResponse response) {
        final FragmentManager fm = getSupportFragmentManager();
        // Shows at most one status dialog. Later responses are dropped while one is visible, so
        // the first response's content stays on screen.
        if (fm.findFragmentByTag(StatusErrorDialogFragment.TAG) == null) {
            final DialogFragment fragment = StatusErrorDialogFragment.newInstance(response);
            fragment.setCancelable(false);
            fragment.show(fm, StatusErrorDialogFragment.TAG);
        }
    }

    private void showTestAppDialog() {
        final FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(TestAppDialogFragment.TAG) == null) {
            final DialogFragment fragment = TestAppDialogFragment.newInstance();
            fragment.setCancelable(false);
            fragment.show(fm, TestAppDialogFragment.TAG);
        }
    }

    @Override
    public void onDialogResult(DialogFragment dialog, int result) {
        // A TestAppDialogFragment result resumes the normal route. A rationale result requests the
        // permission stored in that dialog. A status or access-denied dialog with result 1 starts
        // initialization again after 500 ms.
        if (dialog instanceof TestAppDialogFragment) {
            checkInitializationState();
        } else if (dialog instanceof PermissionRationaleDialogFragment) {
            final PermissionRationaleDialogFragment rationaleDialog = (PermissionRationaleDialogFragment) dialog;
            ActivityCompat.requestPermissions(this, new String[]{rationaleDialog.getRationale().getPermission()}, 1);
        } else if ((dialog instanceof StatusErrorDialogFragment || dialog instanceof AccessDeniedDialogFragment)
                && result == 1) {

            // The delay is held in disposables, so an onStop before it fires cancels the retry.
            disposables.add(
                    Completable.complete().delay(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::startInitialization)
            );
        }
    }

    private void startKiosk() {
        logger.debug("startKiosk");
        // The launch waits out the rest of the minimum display time. isFinishing keeps a second
        // call, or a call after the splash has closed, from opening another kiosk.
        runAfterMinimumDelay(() -> {
            if (!isFinishing()) {
                final Intent intent = createKioskIntent();
                final Intent splashIntent = getIntent();
                if (splashIntent != null) {
                    // Data and extras from the splash intent are copied over, and a deep_link
                    // extra then replaces the copied data. This is the same rule onCreate applies
                    // when the app is already running.
                    intent.setData(splashIntent.getData());
                    intent.putExtras(splashIntent);

                    if (splashIntent.hasExtra("deep_link")) {
                        final Uri deepLink = Uri.parse(splashIntent.getStringExtra("deep_link"));
                        intent.setData(deepLink);
                    }
                }
                ActivityUtils.startActivityWithFade(this, intent);
                finish();
            }
        });
    }

    private void runAfterMinimumDelay(Runnable runnable) {
        // For example, if the splash started at t and this runs at t+300 ms, splashDuration is 300
        // and the delay is 700. At t+1500 the delay stays 0 and the runnable is posted at once.
        long splashDuration = System.currentTimeMillis() - splashStartTime;

        // Keep the splash screen visible for at least SPLASH_DISPLAY_TIME
        long delay = 0;
        if (splashDuration < SPLASH_DISPLAY_TIME) {
            delay = SPLASH_DISPLAY_TIME - splashDuration;
        }

        handler.postDelayed(runnable, delay);
    }

}
