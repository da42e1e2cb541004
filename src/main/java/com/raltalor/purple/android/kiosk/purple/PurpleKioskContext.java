/*
 * Application-level kiosk context. During onInitialize it builds the kiosk component scope,
 * injects its own fields from it, hands itself to the menu controller and the boolean-store
 * attachable, and initializes WorkManager with the kiosk worker factory. notifySuccess joins a
 * background startup chain with the superclass startup and installs the login-state handler that
 * opens login screens. The other methods answer host requests: navigation and fragment display
 * through the top activity, menu entry filtering by kiosk settings, purchase checks and
 * access-denied dialogs per content id, and accessors for the injected services, which are usable
 * only once onInitialize has run.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.KioskActivityHost;
import com.raltalor.purple.android.analytics.KioskFragment;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.ActionBarHost;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.kiosk.catalog.KioskWorkerFactory;
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;
import com.raltalor.purple.android.catalog.db.KioskDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.network.RequestParameters;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.migration.SecureDataService;
import com.raltalor.purple.android.links.PurpleUrlPatterns;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager.LoginState;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager.LoginStateChangeReason;
import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application context of the Purple Kiosk.
 * Used to initialize and provide all components specific to this kiosk.
 */
public class PurpleKioskContext extends ApplicationComponents implements AppMenuController.EntryFilter, BooleanStore, KioskMenuProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger(PurpleKioskContext.class);

    /**
     * Injected fields are filled by component.inject(this) in initKioskScope; the Provider-typed
     * ones resolve an instance on each get() call.
     */
    javax.inject.Provider<PurchaseStore> cacheProvider;

    javax.inject.Provider<GraphQLCatalogRepository> catalogProvider;

    javax.inject.Provider<KioskDatabase> kioskDatabaseProvider;

    PersistentDataService persistentDataService;

    SecureDataService secureDataService;

    KioskFragmentFactory loginFragmentFactory;

    RequestParameters networkMonitor;

    BillingService billingManager;

    SubscriptionCodeSource storageInfo;

    javax.inject.Provider<KioskRepository> contentCatalogProvider;

    IssueController contentTracker;

    IssueStore downloadManager;

    EntitlementManager entitlementManager;

    BillingClient issueHandler;

    KioskWorkerFactory workerFactory;

    IssueApi issueRepository;

    ActivityStackTracker activityProvider;

    KioskActionUrlHandler kioskDependencies;

    IssueActionsHost startupManager;

    KioskConfiguration settingsStore;

    /**
     * Built on the first getNotices call and reused afterwards.
     */
    private Collection<de.psdev.licensesdialog.model.Notice> licenses;

    /**
     * Set once in initKioskScope; fragments obtain it through getKioskScope to build their own
     * KioskComponent.
     */
    protected KioskAppComponent kioskScope;

    @Override
    public IssueActionsHost getIssueActionsHost() {
        return startupManager;
    }

    @Override
    public BillingClient getBillingClient() {
        return issueHandler;
    }

    public PurpleKioskContext(@NonNull final Application application) {
        super(application);
    }

    /**
     * Builds the app component from the application and this context, stores it, then injects this
     * object's fields. It must run before any injected field is read, as onInitialize ensures.
     */
    protected void initKioskScope() {
        final KioskAppComponent.Builder builder2 = KioskComponentImpl.builder();
        builder2.application(application);
        builder2.kioskContext(this);
        KioskAppComponent component = builder2.build();
        kioskScope = component;
        component.inject(this);
    }

    @Override
    public PurchaseStore getPurchaseStoreComponent() {
        // Resolves a PurchaseStore through the provider on every call.
        return cacheProvider.get();
    }

    @Override
    public KioskAppComponent getKioskScope() {
        return kioskScope;
    }

    @Override
    @NonNull
    public Collection<de.psdev.licensesdialog.model.Notice> getNotices() {
        // The first call concatenates the three raw license resources in the listed order; later
        // calls reuse that list. The unmodifiable view keeps callers from altering the cache.
        if (licenses == null) {
            final Resources resources = application.getResources();
            licenses = Lists.newArrayList(Iterables.concat(
                    loadNotices(resources, R.raw.licenses_kiosk_base),
                    loadNotices(resources, R.raw.licenses_kiosk_purple_api),
                    loadNotices(resources, R.raw.licenses_app_purple)
            ));
        }
        return Collections.unmodifiableCollection(licenses);
    }

    @Override
    @NonNull
    public SubscriptionCodeSource getSubscriptionCodeSource() {
        return storageInfo;
    }

    @Override
    @NonNull
    public Map<String, String> getStringMap() {
        // Fresh map with a single Kiosk entry joining the two version strings, e.g. 5.0 and 1234
        // become "5.0 (1234)".
        final Map<String, String> versions = new HashMap<>();
        versions.put("Kiosk", String.format("%s (%s)",
                application.getString(R.string.purple_kiosk_version),
                application.getString(R.string.purple_kiosk_scm_version)));
        return versions;
    }

    @Override
    public void onInitialize() {
        super.onInitialize();
        // Injection has to come first, because the workerFactory passed to WorkManager below is
        // one of the injected fields; WorkManager.initialize may run only once per process.
        initKioskScope();

        // hands this context to the menu controller
        final AppMenuController menuController = appMenuController.get();
        // The holder may yield null, in which case this handover is skipped; the same applies to
        // the store attachable below.
        if (menuController != null) {
            menuController.updateMenu(this);
        }
        final BooleanStoreAttachable storeAttachable = booleanStoreAttachable.get();
        if (storeAttachable != null) {
            storeAttachable.attachStore(this);
        }

        // Initialize WorkManager with the kiosk worker factory
        WorkManager.initialize(application,
                new Configuration.Builder()
                        .setWorkerFactory(workerFactory)
                        .build());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the billing client after the superclass has
        // handled it.
        issueHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifySuccess(@NonNull final Callback callback) {
        // The caller's onSuccess fires only once both the superclass startup and the chain below
        // have succeeded: each success sets its own flag, then checks the other, so whichever
        // finishes second reports. For example, if the superclass succeeds first, superDone is
        // true while chainDone is still false, so nothing happens; when the chain completes,
        // chainDone is set, superDone is seen true, and onSuccess runs. A failure from either side
        // goes straight to onFailure.
        final AtomicBoolean chainDone = new AtomicBoolean();
        final AtomicBoolean superDone = new AtomicBoolean();
        super.notifySuccess(new Callback() {
            @Override
            public void onSuccess() {
                superDone.set(true);
                if (chainDone.get()) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Exception error) {
                callback.onFailure(error);
            }
        });

        // Runs on an io thread in this order: secure storage is initialized with the app id, the
        // startup host is dismissed, the login-state subscription is installed and the issue store
        // is cleared. An exception stops the remaining steps and reaches the error handler.
        io.reactivex.Completable.fromAction(() -> {
            secureDataService.initialize(settingsStore.getAppId());
            startupManager.onDismiss();

            entitlementManager
                    .observeLoginStateChanges()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(stateChange -> {
                        LOGGER.debug("Entitlement Status changed: {}", stateChange);

                        // Do not consider the initial value as a state change
                        if (stateChange.getReason() == LoginStateChangeReason.NONE) {
                            LOGGER.debug("Ignore initial login state change");
                            return;
                        }

                        final LoginState loginState = stateChange.getLoginState();
                        final LoginStateChangeReason reason = stateChange.getReason();

                        final boolean stateLoggedOut = loginState == LoginState.LOGGED_OUT;
                        final boolean stateWrongCredentials = loginState == LoginState.LOGGED_IN_INVALID_CREDENTIALS;
                        final boolean showLoginOnAppStart = settingsStore.isEntitlementAppStartLoginEnabled();
                        final boolean requireLoginOnAppStart = settingsStore.isEntitlementAppStartForcedLoginEnabled();
                        final boolean isOffline = settingsStore.isOfflineModeEnabled();
                        final boolean forcedLoginOnAppStart = showLoginOnAppStart && requireLoginOnAppStart;
                        final boolean automaticReason = reason == LoginStateChangeReason.AUTOMATIC;

                        // A logged-out or invalid-credentials state opens the app-start login when
                        // app-start login and forced login are both enabled and offline mode is
                        // off. Failing that, an invalid-credentials state with reason AUTOMATIC
                        // opens the relogin screen. For example, invalid credentials with
                        // AUTOMATIC while offline skips the first branch and shows RELOGIN, while
                        // LOGGED_OUT without forced login shows nothing.
                        if ((stateLoggedOut || stateWrongCredentials) && forcedLoginOnAppStart && !isOffline) {
                            final Fragment loginFragment = loginFragmentFactory.createLoginFragment(LoginMode.APP_START_LOGIN);
                            showFragment(loginFragment);
                        } else if (stateWrongCredentials && automaticReason) {
                            final Fragment loginFragment = loginFragmentFactory.createLoginFragment(LoginMode.RELOGIN);
                            showFragment(loginFragment);
                        }
                    });

            downloadManager.clear();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(() -> {
            chainDone.set(true);
            if (superDone.get()) {
                callback.onSuccess();
            }
        }, error -> {
            LOGGER.warn("Error during onCreate: {}", error.getMessage(), error);
            // The throwable is wrapped because the callback accepts only an Exception.
            callback.onFailure(new Exception(error));
        });
    }

    @Override
    public boolean navigateTo(@NonNull final String contentId, final Bundle extras, final TransitionType animation) {
        // The top activity must be an ActionBarHost; a null or any other activity only logs a
        // warning and returns false, without calling the tracker.
        final android.app.Activity activity = activityProvider.getTopActivity();

        if (activity instanceof ActionBarHost) {
            final ActionBarHost purpleActivity = (ActionBarHost) activity;
            // contentTracker.showError is called with the id before the activity navigates.
            contentTracker.showError(contentId);
            purpleActivity.navigateTo(contentId, extras, animation);
            return true;
        } else {
            LOGGER.warn("Tried to open content with mActivity not instance of PurpleActivity");
            return false;
        }
    }

    @Override
    public boolean openFragments(@NonNull final List<String> contentIds, final Bundle extras, final TransitionType animation) {
        final android.app.Activity activity = activityProvider.getTopActivity();

        if (activity instanceof ActionBarHost) {
            // Each id goes to showError before the whole list is opened at once; an empty list
            // still reaches openFragments and returns true.
            for (final String contentId : contentIds) {
                contentTracker.showError(contentId);
            }

            final ActionBarHost purpleActivity = (ActionBarHost) activity;
            purpleActivity.openFragments(contentIds, extras, animation);
            return true;
        } else {
            LOGGER.warn("Tried to open content with mActivity not instance of PurpleActivity");
            return false;
        }
    }

    @Override
    public boolean matches2(@NonNull final AppMenuEntry appMenuEntry) {
        // Feed URLs are tested before kiosk URLs, and an entry matches only when its area is
        // disabled and config mode is off. A feed URL with channels and config disabled gives
        // true, the same URL with config enabled gives false, and a URL matching neither pattern
        // gives false.
        final String url = appMenuEntry.getTargetUrl();
        final boolean isChannelMenu = PurpleUrlPatterns.feedOpenPattern.matcher(url).matches();
        if (isChannelMenu) {
            return !settingsStore.isChannelsEnabled() && !settingsStore.isConfigEnabled();
        } else if (PurpleUrlPatterns.kioskOpenPattern.matcher(url).matches()) {
            return !settingsStore.isKioskEnabled() && !settingsStore.isConfigEnabled();
        } else {
            // Otherwise it doesnt match
            return false;
        }
    }

    @Override
    public Single<Boolean> observe(@NonNull final String contentId) {
        // A Listable item is checked against the billing client's purchase state, any other item
        // yields TRUE, and a missing item yields the FALSE default; the lookup runs on io and the
        // result arrives on the main thread.
        return issueRepository.fetchIssue(contentId)
                .map(item -> {
                    if (item instanceof Listable) {
                        return issueHandler.isPurchased((Listable) item);
                    }

                    // Items which are not listable map to true
                    return Boolean.TRUE;
                })
                // Errors map to false
                .toSingle(Boolean.FALSE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public void remove(@NonNull final String contentId) {
        // The lookup runs in the background, and the result is handled on the main thread. A
        // Listable item gets the paid-issue dialog, while a non-listable item and an error are
        // only logged, and a missing item does nothing.
        issueRepository.fetchIssue(contentId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                item -> {
                    if (item instanceof Listable) {
                        final Listable listable = (Listable) item;

                        // Purchase options are offered only when config mode is off, the item is
                        // an Issue and the issue extension reports options for the current
                        // settings.
                        final boolean purchaseOptionsAvailable = !settingsStore.isConfigEnabled()
                                && item instanceof Issue
                                && IssueExtensionsKt.isPurchaseOptionsAvailable((Issue) item, settingsStore);

                        showFragment(PaidIssueDialogFragment.newInstance(listable, false, purchaseOptionsAvailable));
                    } else {
                        LOGGER.warn("Could not show access denied dialog for unknown issue with id: {}", contentId);
                    }
                },
                err -> LOGGER.warn("Could not show access denied dialog for {}", contentId, err)
        );
    }

    @Override
    @NonNull
    public javax.inject.Provider<KioskRepository> getKioskRepositoryProvider() {
        return contentCatalogProvider;
    }

    @Override
    public void showFragment(@NonNull final Fragment fragment) {
        // A KioskActivityHost on top adds the fragment directly; any other activity starts
        // activityClass with the fragment's class name and arguments as extras; with no activity
        // the call only logs.
        final Activity activity = activityProvider.getTopActivity();
        if (activity instanceof KioskActivityHost) {
            ((KioskActivityHost) activity).addFragment(fragment);
        } else if (activity != null) {
            final String fragmentName = fragment.getClass().getName();
            final Bundle args = fragment.getArguments();
            final Intent intent = new Intent(activity, activityClass);
            intent.putExtra("EXTRA_TARGET_FRAGMENT_CLASSNAME", fragmentName);
            intent.putExtra("EXTRA_TARGET_FRAGMENT_ARGS", args);
            // With CLEAR_TOP and SINGLE_TOP, an existing activityClass instance in the task is
            // reused: activities above it are cleared, and it receives the intent through
            // onNewIntent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            LOGGER.warn("No Activity context available to open fragment: {}", fragment);
        }
    }

    @NonNull
    @Override
    public String getVersionName() {
        return "PurpleKiosk";
    }

    @Override
    public Class<? extends KioskFragment> getKioskFragmentClass() {
        return PurpleKioskFragment.class;
    }

    @NonNull
    @Override
    public IssueApi getIssueApi() {
        return issueRepository;
    }

    @NonNull
    public javax.inject.Provider<GraphQLCatalogRepository> getCatalogProvider() {
        return catalogProvider;
    }

    public KioskConfiguration getSettingsStore() {
        return settingsStore;
    }

    @Override
    public EntitlementManager getEntitlementManager() {
        return entitlementManager;
    }

    @NonNull
    public KioskFragmentFactory getLoginFragmentFactory() {
        return loginFragmentFactory;
    }

    @Override
    public IssueController getIssueController() {
        return contentTracker;
    }

    @Override
    public IssueStore getIssueStore() {
        return downloadManager;
    }
}
