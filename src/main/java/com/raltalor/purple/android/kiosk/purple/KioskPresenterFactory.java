/*
 * Creates the KioskActionUrlHandler from eleven dependencies and registers it for action URLs
 * before handing it out. get() resolves ten providers immediately but forwards the KioskRepository
 * provider itself. The handler can therefore obtain the repository later, or more than once,
 * instead of at construction. The static provide only constructs the handler, so registration
 * through PresenterInitializer happens only on the get() path.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.network.RequestParameters;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskPresenterFactory implements Factory<KioskActionUrlHandler> {

    private final Provider<KioskConfiguration> store;

    private final Provider<ApplicationComponents> session;

    private final Provider<ActivityStackTracker> repository;

    private final Provider<ActionUrlManager> actionUrlManager;

    private final Provider<KioskFragmentFactory> settings;

    /**
     * Kept as a Provider and passed on unresolved, unlike every other field.
     */
    private final Provider<KioskRepository> router;

    private final Provider<BillingClient> analytics;

    private final Provider<RequestParameters> networkChecker;

    private final Provider<IssueListener> userManager;

    private final Provider<BooleanStore> appLifecycle;

    private final Provider<IssueApi> resources;

    /**
     * Every parameter has a distinct type, so a mismatched order between this constructor, provide
     * and get() fails to compile rather than silently mixing up dependencies.
     */
    public KioskPresenterFactory(Provider<KioskConfiguration> store, Provider<ApplicationComponents> session, Provider<ActivityStackTracker> repository, Provider<ActionUrlManager> actionUrlManager, Provider<KioskFragmentFactory> settings, Provider<KioskRepository> router, Provider<BillingClient> analytics, Provider<RequestParameters> networkChecker, Provider<IssueListener> userManager, Provider<BooleanStore> appLifecycle, Provider<IssueApi> resources) {
        this.store = store;
        this.session = session;
        this.repository = repository;
        this.actionUrlManager = actionUrlManager;
        this.settings = settings;
        this.router = router;
        this.analytics = analytics;
        this.networkChecker = networkChecker;
        this.userManager = userManager;
        this.appLifecycle = appLifecycle;
        this.resources = resources;
    }

    public static KioskPresenterFactory create(Provider<KioskConfiguration> store, Provider<ApplicationComponents> session, Provider<ActivityStackTracker> repository, Provider<ActionUrlManager> actionUrlManager, Provider<KioskFragmentFactory> settings, Provider<KioskRepository> router, Provider<BillingClient> analytics, Provider<RequestParameters> networkChecker, Provider<IssueListener> userManager, Provider<BooleanStore> appLifecycle, Provider<IssueApi> resources) {
        return new KioskPresenterFactory(store, session, repository, actionUrlManager, settings, router, analytics, networkChecker, userManager, appLifecycle, resources);
    }

    /**
     * Constructs without registering. Callers that use this directly must call
     * PresenterInitializer.initialize themselves if they need the handler registered.
     */
    public static KioskActionUrlHandler provide(KioskConfiguration configuration, ApplicationComponents components, ActivityStackTracker stackTracker, ActionUrlManager actionUrlManager, KioskFragmentFactory fragmentFactory, Provider<KioskRepository> repositoryProvider, BillingClient billingClient, RequestParameters requestParameters, IssueListener issueListener, BooleanStore booleanStore, IssueApi issueApi) {
        return new KioskActionUrlHandler(configuration, components, stackTracker, actionUrlManager, fragmentFactory, repositoryProvider, billingClient, requestParameters, issueListener, booleanStore, issueApi);
    }

    @Override
    public KioskActionUrlHandler get() {
        // Providers are resolved left to right in argument order, so any side effects of creating
        // one dependency happen before the next is requested.
        KioskActionUrlHandler kioskActionUrlHandler = KioskPresenterFactory.provide(this.store.get(), this.session.get(), this.repository.get(), this.actionUrlManager.get(), this.settings.get(), this.router, this.analytics.get(), this.networkChecker.get(), this.userManager.get(), this.appLifecycle.get(), this.resources.get());
        // Registration runs only after the constructor has returned, so registerActionUrlHandler
        // sees a fully built handler.
        PresenterInitializer.initialize(kioskActionUrlHandler);
        return kioskActionUrlHandler;
    }
}
