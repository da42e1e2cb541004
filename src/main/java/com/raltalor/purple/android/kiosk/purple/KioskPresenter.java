/*
 * Kiosk manager that publishes a SyncState stream and keeps the catalog fresh on top of
 * BaseKioskManager. onDismiss seeds the stream with an idle state based on the stored last-sync
 * time and schedules a catalog sync. It then schedules another sync each time the app lifecycle
 * reports Content, and publishState pushes further states into the same subject. The remaining
 * methods read the KioskCatalog: the current Kiosk, a single issue by id, and the visible issues
 * whose actions refreshActions sets.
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
import com.raltalor.purple.android.catalog.db.KioskCatalog;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.Observable;
import io.reactivex.Single;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskPresenter extends BaseKioskManager {
    static final Logger log = LoggerFactory.getLogger(KioskPresenter.class);
    private final ViewStateSource appLifecycle;
    private final KioskCatalog kioskRepository;
    private final PersistentDataService preferences;
    /**
     * Replays the latest SyncState to each new subscriber of getStateStream, and emits nothing
     * until onDismiss or publishState first pushes a value.
     */
    private final io.reactivex.subjects.BehaviorSubject<SyncState> stateSubject = io.reactivex.subjects.BehaviorSubject.create();

    public KioskPresenter(Application application, ApplicationComponents applicationComponents, AppMenuController appMenuController, IssueStore issueStore, ByteCache byteCache, BillingClient billingClient, PersistentDataService persistentDataService, KioskConfiguration kioskConfiguration, EntitlementManager entitlementManager, ActionUrlManager actionUrlManager, PageStateRepository pageStateRepository, KioskFragmentFactory kioskFragmentFactory, ViewStateSource viewStateSource, KioskCatalog kioskCatalog, IssueApi issueApi, IssueListener issueListener) {
        super(application, applicationComponents, issueStore, actionUrlManager, entitlementManager, billingClient, kioskConfiguration, byteCache, pageStateRepository, issueApi, issueListener, kioskFragmentFactory, appMenuController);
        this.preferences = persistentDataService;
        this.appLifecycle = viewStateSource;
        this.kioskRepository = kioskCatalog;
    }

    private long getLastSyncTime() {
        // Returns -1 when no sync time has been stored, which onDismiss reads as never synced.
        return this.preferences.getLong("PURPLE_KIOSK_LAST_SYNC", -1L);
    }

    private Observable<Kiosk> observeIssues() {
        // hide() keeps callers from reaching the catalog's own stream type through a cast.
        return this.kioskRepository.getKioskStream().hide().toObservable();
    }

    public void reload() {
        getAppMenuManager().reset();
    }

    public void publishState(SyncState syncState) {
        this.stateSubject.onNext(syncState);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.BaseKioskManager
    public void onDismiss() {
        super.onDismiss();
        long lastSyncTime = getLastSyncTime();
        boolean hasSynced = true;
        // Only the exact value -1 means never synced: a stored time of 0 still yields idle(true).
        if (lastSyncTime == -1) {
            hasSynced = false;
        }
        this.stateSubject.onNext(SyncState.idle(hasSynced));
        scheduleCatalogSync();
        // Trigger another kiosk update whenever the app is resumed
        this.appLifecycle.observeState().subscribe(viewState -> {
            if (viewState instanceof ViewState.Content) {
                log.debug("appLifecycleEvent -> Resumed -> trigger kiosk update");
                scheduleCatalogSync();
            }
        }, th -> log.warn("Error handling app lifecycle event: {}", th.getMessage(), th));
    }

    @Override // com.raltalor.purple.android.kiosk.purple.BaseKioskManager
    public io.reactivex.Completable refreshActions() {
        BillingClient billingClient = getPurchasesManager();
        // Purchased issues are skipped, and each remaining issue gets setIssueAction(issue, true).
        // The Completable fails at the first error or completes after all of them finish.
        return this.kioskRepository.getVisibleIssues().flattenAsFlowable(issues -> issues).filter(issue -> !billingClient.hasPurchase(issue)).flatMapCompletable(issue -> setIssueAction(issue, true));
    }

    public io.reactivex.Completable deleteIssue(Issue issue) {
        // andThen orders the steps: the preview issue's action is removed only after the issue's
        // own action has been cleared successfully.
        return setIssueAction(issue, false).andThen(removeIssueAction(issue.getPreviewIssue()));
    }

    public Single<Kiosk> getCurrentKiosk() {
        // Takes only the first Kiosk emitted and errors with NoSuchElementException if the stream
        // completes without emitting.
        return observeIssues().firstOrError();
    }

    public io.reactivex.Maybe<Issue> findIssueById(String str) {
        // A null id returns an empty Maybe without touching the catalog; otherwise the load runs
        // on the io scheduler, and a result that is not an Issue completes empty.
        return str == null ? io.reactivex.Maybe.empty() : this.kioskRepository.loadIssue(str).subscribeOn(io.reactivex.schedulers.Schedulers.io()).ofType(Issue.class);
    }

    public Observable<SyncState> getStateStream() {
        return this.stateSubject.hide();
    }

    /**
     * Sorts the sections in place in their natural order (publications by their sort index).
     */
    static void sortList(java.util.List sections) {
        java.util.Collections.sort(sections);
    }
}
