/*
 * Extends BaseKioskManager with behaviour backed by the GraphQL catalog. On dismissal it schedules
 * a catalog sync at once and again each time the lifecycle source reports the Content state.
 * refreshActions streams all catalog issues, keeps those marked delete-on-logout, and logs each
 * one. It completes once setIssueAction(issue, false) has completed for every one of them. The
 * companion supplies the logger that DeleteLockedIssueAction uses.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.app.lifecycle.ViewState;
import com.raltalor.purple.android.app.lifecycle.ViewStateSource;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kiosk manager backed by the GraphQL catalog.
 */
public final class PurpleKioskController extends BaseKioskManager {

    /**
     * Accessed from other classes through Companion.getLogger(), for example by
     * DeleteLockedIssueAction.
     */
    public static final Companion Companion = new Companion(null);

    private final GraphQLCatalogRepository graphQLCatalogRepository;

    private final ViewStateSource appLifecycleService;

    /**
     * Java requires super to be called first, so the null checks below run only after the base
     * constructor has already received the arguments.
     */
    public PurpleKioskController(GraphQLCatalogRepository graphQLCatalogRepository, ViewStateSource appLifecycleService, Application application, IssueStore issueContentManager, ByteCache softBookmarkManager, PageStateRepository bookmarkManager, IssueApi downloadableIssueService, IssueListener trackingService, ApplicationComponents kioskContext, ActionUrlManager actionUrlManager, EntitlementManager entitlementManager, BillingClient purchasesManager, KioskConfiguration kioskConfigurationManager, KioskFragmentFactory kioskFragmentFactory, AppMenuController appMenuManager) {
        super(application, kioskContext, issueContentManager, actionUrlManager, entitlementManager, purchasesManager, kioskConfigurationManager, softBookmarkManager, bookmarkManager, downloadableIssueService, trackingService, kioskFragmentFactory, appMenuManager);
        Intrinsics.checkNotNullParameter(graphQLCatalogRepository, "graphQLCatalogRepository");
        Intrinsics.checkNotNullParameter(appLifecycleService, "appLifecycleService");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(issueContentManager, "issueContentManager");
        Intrinsics.checkNotNullParameter(softBookmarkManager, "softBookmarkManager");
        Intrinsics.checkNotNullParameter(bookmarkManager, "bookmarkManager");
        Intrinsics.checkNotNullParameter(downloadableIssueService, "downloadableIssueService");
        Intrinsics.checkNotNullParameter(trackingService, "trackingService");
        Intrinsics.checkNotNullParameter(kioskContext, "kioskContext");
        Intrinsics.checkNotNullParameter(actionUrlManager, "actionUrlManager");
        Intrinsics.checkNotNullParameter(entitlementManager, "entitlementManager");
        Intrinsics.checkNotNullParameter(purchasesManager, "purchasesManager");
        Intrinsics.checkNotNullParameter(kioskConfigurationManager, "kioskConfigurationManager");
        Intrinsics.checkNotNullParameter(kioskFragmentFactory, "kioskFragmentFactory");
        Intrinsics.checkNotNullParameter(appMenuManager, "appMenuManager");
        this.graphQLCatalogRepository = graphQLCatalogRepository;
        this.appLifecycleService = appLifecycleService;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The sync runs immediately here, then again through the subscription below.
        this.scheduleCatalogSync();
        // The returned Disposable is not kept. Each onDismiss call adds another subscription, and
        // every Content state then triggers scheduleCatalogSync on the main thread.
        this.appLifecycleService.observeState().observeOn(AndroidSchedulers.mainThread()).filter(ForegroundFilter.INSTANCE).doOnNext(new Consumer<ViewState>() {
            @Override
            public final void accept(ViewState it) {
                PurpleKioskController.this.scheduleCatalogSync();
            }
        }).subscribe();
    }

    /**
     * Deletes the content of all catalog issues accepted by {@link LockedIssueFilter}.
     */
    @Override
    public Completable refreshActions() {
        // getAllIssues runs on the io scheduler. Its list is flattened into single issues, then
        // filtered and logged, and each issue is mapped to setIssueAction(it, false).
        // flatMapCompletable subscribes to all of these and completes when every one completes, or
        // errors on the first failure.
        Completable completable = this.graphQLCatalogRepository.getAllIssues().subscribeOn(Schedulers.io()).flattenAsFlowable(IssuesMapper.INSTANCE).filter(LockedIssueFilter.INSTANCE).doOnNext(DeleteLockedIssueAction.INSTANCE).flatMapCompletable(new Function<CatalogIssue, CompletableSource>() {
            @Override
            public final CompletableSource apply(CatalogIssue it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The false argument is passed for every locked issue; the base class decides what
                // that action does.
                return PurpleKioskController.this.setIssueAction(it, false);
            }
        });
        Intrinsics.checkNotNullExpressionValue(completable, "graphQLCatalogRepository\u2026Manager.deleteIssue(it) }");
        return completable;
    }

    /**
     * Inherits getLogger() from mu.KLogging; the public constructor ignores its marker and
     * delegates to the private one, which is how the Companion field is created with null.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
