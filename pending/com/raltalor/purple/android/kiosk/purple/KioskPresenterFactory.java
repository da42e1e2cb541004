package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.BooleanStore;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.network.RequestParameters;

import h.b.d;

import k.a.a;

public final class KioskPresenterFactory implements d<KioskActionUrlHandler> {

    private final a<KioskConfiguration> store;

    private final a<ApplicationComponents> session;

    private final a<ActivityStackTracker> repository;

    private final a<ActionUrlManager> actionUrlManager;

    private final a<KioskFragmentFactory> settings;

    private final a<KioskRepository> router;

    private final a<BillingClient> analytics;

    private final a<RequestParameters> networkChecker;

    private final a<IssueListener> userManager;

    private final a<BooleanStore> appLifecycle;

    private final a<IssueApi> resources;

    public KioskPresenterFactory(a<KioskConfiguration> store, a<ApplicationComponents> session, a<ActivityStackTracker> repository, a<ActionUrlManager> actionUrlManager, a<KioskFragmentFactory> settings, a<KioskRepository> router, a<BillingClient> analytics, a<RequestParameters> networkChecker, a<IssueListener> userManager, a<BooleanStore> appLifecycle, a<IssueApi> resources) {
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

    public static KioskPresenterFactory create(a<KioskConfiguration> store, a<ApplicationComponents> session, a<ActivityStackTracker> repository, a<ActionUrlManager> actionUrlManager, a<KioskFragmentFactory> settings, a<KioskRepository> router, a<BillingClient> analytics, a<RequestParameters> networkChecker, a<IssueListener> userManager, a<BooleanStore> appLifecycle, a<IssueApi> resources) {
        return new KioskPresenterFactory(store, session, repository, actionUrlManager, settings, router, analytics, networkChecker, userManager, appLifecycle, resources);
    }

    /**
     * The repository is passed as a provider rather than an instance, so the handler can obtain it
     * lazily.
     */
    public static KioskActionUrlHandler provide(KioskConfiguration configuration, ApplicationComponents components, ActivityStackTracker stackTracker, ActionUrlManager actionUrlManager, KioskFragmentFactory fragmentFactory, a<KioskRepository> repositoryProvider, BillingClient billingClient, RequestParameters requestParameters, IssueListener issueListener, BooleanStore booleanStore, IssueApi issueApi) {
        return new KioskActionUrlHandler(configuration, components, stackTracker, actionUrlManager, fragmentFactory, repositoryProvider, billingClient, requestParameters, issueListener, booleanStore, issueApi);
    }

    /**
     * Each call builds a new handler and registers its action URL handler before returning it.
     */
    @Override
    public KioskActionUrlHandler get() {
        KioskActionUrlHandler kioskActionUrlHandler = KioskPresenterFactory.provide(this.store.get(), this.session.get(), this.repository.get(), this.actionUrlManager.get(), this.settings.get(), this.router, this.analytics.get(), this.networkChecker.get(), this.userManager.get(), this.appLifecycle.get(), this.resources.get());
        PresenterInitializer.initialize(kioskActionUrlHandler);
        return kioskActionUrlHandler;
    }
}
