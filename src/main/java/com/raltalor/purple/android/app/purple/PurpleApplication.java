/*
 * Application entry point that installs process-wide RxJava scheduler and error handling, builds
 * the dependency component and starts staged app initialization. The push token provider is
 * created first because it is handed to the component builder. Building the component injects this
 * class's fields, so they are usable only after ensureAppComponent. onCreate waits for the content
 * manager to initialize, then on an io thread registers three phases, local, remote and modules,
 * and starts them. The class also opens content screens for a given activity, checking access
 * first when asked for a single identifier.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.AppInitializer;
import com.raltalor.purple.android.app.BooleanStoreAttachable;
import com.raltalor.purple.android.app.CrashReporter;
import com.raltalor.purple.android.app.TransitionType;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.purple.config.AppConfig;
import com.raltalor.purple.android.app.purple.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.app.purple.initialization.AppInitializationManager;
import com.raltalor.purple.android.app.purple.initialization.DynamicConfigTask;
import com.raltalor.purple.android.app.purple.initialization.InitializationPhase;
import com.raltalor.purple.android.app.purple.kiosk.KioskRouter;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.app.purple.push.FirebasePushTokenProvider;
import com.raltalor.purple.android.app.purple.push.FirebaseTokenService;
import com.raltalor.purple.android.app.purple.push.NotificationPushListener;
import com.raltalor.purple.android.app.purple.rating.RatingPolicy;
import com.raltalor.purple.android.app.purple.status.AppStatusManager;
import com.raltalor.purple.android.app.purple.status.ResourceManager;
import com.raltalor.purple.android.app.push.PushManager;
import com.raltalor.purple.android.h.util.ActivityUtils;
import com.raltalor.purple.android.h.util.AndroidUtils;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.plugin.PluginRegistry;
import com.raltalor.purple.android.presenter2.ContentCatalog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main application class
 */
public class PurpleApplication extends Application
        implements KioskRouter, PurpleAppComponent {

    private static final Logger logger = LoggerFactory.getLogger(PurpleApplication.class);

    /**
     * Built lazily, at most once, under this object's lock. getMainComponent may build it before
     * onCreate runs.
     */
    private PurpleComponent appComponent;

    protected ActivityActionUrlHandler appSession;

    protected ApplicationComponents serviceRegistry;

    protected NotificationPushListener pushRegistry;

    protected PluginRegistry connectivityMonitor;

    protected RatingPolicy settingsManager;

    protected PurpleDynamicConfigManager dynamicConfigManager;

    protected javax.inject.Provider<AppInitializer> contentRepositoryProvider;

    protected javax.inject.Provider<ContentCatalog> moduleRegistryProvider;

    protected javax.inject.Provider<AppStatusManager> appStatusProvider;

    protected javax.inject.Provider<ResourceManager> appStatusCheckerProvider;

    protected javax.inject.Provider<PushManager> pushManagerProvider;

    protected javax.inject.Provider<BooleanStoreAttachable> contentAccessProvider;

    protected javax.inject.Provider<AppConfig> configProvider;

    protected javax.inject.Provider<ViewStateSource> transitionProvider;

    /**
     * Receives the three initialization phases in onCreate and is then started.
     */
    protected AppInitializationManager initializationManager;

    /**
     * Push register instance for firebase push tokens
     */
    private FirebaseTokenService pushHandler;

    public PurpleApplication() {
        // Runs in the constructor, before onCreate, so crash reporting has the application from
        // the start.
        CrashReporter.INSTANCE.setApplication(this);
    }

    static {
        // The main-thread scheduler uses the main looper with asynchronous messages, which are not
        // held back by the looper's sync barriers.
        io.reactivex.android.plugins.RxAndroidPlugins.setInitMainThreadSchedulerHandler(callable -> AndroidSchedulers.from(Looper.getMainLooper(), true));
        // Process-wide handler for errors RxJava cannot deliver. An UndeliverableException is
        // unwrapped to its cause before the cause is classified.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> {
            logger.warn("Undeliverable exception received: {}", e.getMessage(), e);
            Throwable cause = e instanceof UndeliverableException ? e.getCause() : e;
            // I/O failures and interruptions are only logged above and then ignored.
            if (cause instanceof IOException) {
                return;
            }
            if (cause instanceof InterruptedException) {
                return;
            }
            // NullPointer, IllegalArgument and IllegalState causes go straight to the current
            // thread's uncaught exception handler, the same path as an uncaught crash on that
            // thread.
            if (cause instanceof NullPointerException || cause instanceof IllegalArgumentException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), cause);
                return;
            }
            if (cause instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), cause);
                return;
            }
            // Any other cause is sent to the crash reporter as a warning with the full stack
            // trace, then rethrown wrapped in a RuntimeException.
            try (final StringWriter writer = new StringWriter()) {
                e.printStackTrace(new PrintWriter(writer));
                CrashReporter.INSTANCE.logWarning(String.format("Undeliverable exception received: %s:\n%s", cause, writer));
            }
            logger.warn("Undeliverable exception received, not sure what to do:", cause);
            throw new RuntimeException(e);
        });
    }

    private synchronized void ensurePushHandler() {
        // Synchronized, so concurrent callers create at most one provider.
        if (pushHandler == null) {
            pushHandler = new FirebasePushTokenProvider(this);
        }
    }

    private synchronized void ensureAppComponent() {
        // Uses pushHandler, so ensurePushHandler must run first, as both callers do.
        // injectApplication then fills this object's injected fields.
        if (appComponent == null) {
            PurpleComponent.ComponentBuilder componentBuilder = DaggerPurpleComponent.builder();
            componentBuilder.application(this);
            componentBuilder.pushModule(pushHandler);
            appComponent = componentBuilder.build();
            appComponent.injectApplication(this);
        }
    }

    /**
     * Logs, then rethrows wrapped in a RuntimeException. The throws clause lets it serve as the
     * error callback of the init subscription.
     */
    static void failInitialization(final Throwable e) throws Exception {
        logger.error("Could not initialize application: {}", e.getMessage(), e);
        throw new RuntimeException("Could not initialize application", e);
    }

    @Override
    public ApplicationComponents getKioskModule() {
        return serviceRegistry;
    }

    @Override
    public void openContent(final Activity activity, final String contentIdentifier, final Bundle params, final TransitionType type) {
        final BooleanStoreAttachable contentAccess = contentAccessProvider.get();
        // Each emission is checked: granted access opens the single identifier through
        // openContents, and denied access removes the identifier from the access store. Errors are
        // only logged, so nothing opens.
        contentAccess.observe(contentIdentifier).subscribe(accessGranted -> {
            if (accessGranted) {
                openContents(activity, Collections.singletonList(contentIdentifier), params, type);
            } else {
                contentAccess.remove(contentIdentifier);
            }
        }, e -> logger.warn("Error while checking for access to open content with id {}:", contentIdentifier, e));
    }

    @Override
    public PurpleComponent getMainComponent() {
        // Creates the push provider and the component on demand, so callers that arrive before
        // onCreate still get a built component.
        ensurePushHandler();
        ensureAppComponent();
        return appComponent;
    }

    @Override
    public void openContents(Activity activity, List<String> contentIdentifiers, Bundle params, TransitionType type) {
        // All identifiers go to one presenter activity, started with the requested transition.
        Intent intent = PurplePresenterActivity.createIntent(this, contentIdentifiers, params, type);
        ActivityUtils.startActivityWithTransition(activity, intent, type);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before ensureAppComponent, which passes pushHandler to the component builder.
        ensurePushHandler();
        AndroidUtils.enableStrictMode(this);

        // Loads time-zone data for the java.time backport before any code that uses those types.
        com.jakewharton.threetenabp.AndroidThreeTen.init(this);

        logger.warn("Creating purple app with version: {} ({})", getString(StringResources.purplekit_version), getString(StringResources.purplekit_scm_version));

        ensureAppComponent();

        // Relies on the component built just above.
        pushHandler.registerMetadata(appComponent.getCoreComponent());

        // The phases are created only after the content manager's init completable finishes. The
        // whole chain runs on an io thread through subscribeOn, and any error goes to
        // failInitialization.
        AndroidContentManager.getOrCreate(this).createInitCompletable().andThen(
                io.reactivex.Completable.fromAction(() -> {
                    InitializationPhase localPhase = new InitializationPhase("local");
                    localPhase.addTask(new CalligraphyInitializer());
                    localPhase.addTask(new WebViewDebugInitStep(this));
                    localPhase.addTask(new AppInitStep(contentRepositoryProvider));
                    initializationManager.addPhase(localPhase);

                    InitializationPhase remotePhase = new InitializationPhase("remote");
                    remotePhase.addTask(new InitializeAppStatusTask(appStatusProvider));
                    remotePhase.addTask(new DynamicConfigInitStep(appStatusProvider, configProvider));
                    remotePhase.addTask(new AppResourceUpdateTask(appStatusCheckerProvider));
                    remotePhase.addTask(new DynamicConfigTask(dynamicConfigManager));
                    initializationManager.addPhase(remotePhase);

                    InitializationPhase modulesPhase = new InitializationPhase("modules");
                    modulesPhase.addTask(new PushRegistrationInitStep(pushManagerProvider, pushRegistry));
                    modulesPhase.addTask(new PermissionInitializer(serviceRegistry));
                    modulesPhase.addTask(new LifecycleCallbacksInitializer(this, moduleRegistryProvider));
                    initializationManager.addPhase(modulesPhase);

                    // start is called only after all three phases have been added.
                    initializationManager.start();
                })
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(() -> {
            logger.debug("App initialization finished");
        }, PurpleApplication::failInitialization);
    }

    @Override
    public void onLowMemory() {
        logger.info("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only logs the level before the default handling.
        logger.info("onTrimMemory[level={}]", level);
        super.onTrimMemory(level);
    }
}
