/*
 * Connects a storefront page shown in a WebView to the app's catalog repository, billing client,
 * kiosk presenter and issue download services through methods the page calls by name. Each request
 * method does its work on the io scheduler, turns the result into JSON, and replies on the main
 * thread through callCallbackWithResult or callCallbackWithError, keyed by the callback ID the
 * page passed in. Two push channels send events without a request: issue state changes go out as
 * "storefront.issueState", and login and catalog sync events go out as "storefront.update". Each
 * channel is active only while the page reports listeners through hasIssueStateListeners or
 * hasKioskUpdateListeners. The issue state channel is fed by this object's own IssueStateListener
 * and IssueDownloadListener callbacks through a shared PublishSubject, and dispose and shutdown
 * both tear the two channels down.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.util.Pair;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueDownloadListener;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.IssueController;
import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.IssueStateListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface;
import com.raltalor.purple.android.app.purple.web.IssueStateChange;
import com.raltalor.purple.android.app.purple.web.JavascriptApiUtilKt;
import com.raltalor.purple.android.catalogcategories.KioskRepository;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.ErrorType;
import com.raltalor.purple.android.kiosk.purple.KioskPresenter;
import com.raltalor.purple.android.kiosk.purple.SyncState;
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.IssueSearchKt;
import com.raltalor.purple.android.kiosk.purple.model.JsonObjectKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Category;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.ProductPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaScript API exposed to the storefront page: catalog data, issue states, downloads and
 * kiosk updates.
 */
public class StorefrontJavaScriptInterface extends BaseJavaScriptInterface
        implements IssueStateListener, IssueDownloadListener {

    /**
     * Static so the static helper methods below can log through it as well.
     */
    private static final Logger logger = LoggerFactory.getLogger(StorefrontJavaScriptInterface.class);

    /**
     * Used to decide purchase and subscription status, to look up store prices, and to map issue
     * states to the page's state strings.
     */
    private final BillingClient purchaseManager;

    /**
     * Provides the current state of each issue, starts and pauses downloads, and receives this
     * object as a listener while issue state listeners are active.
     */
    private final IssueStore issueManager;

    /**
     * Read only by updateStorefront; a null monitor makes every update request fail with UNKNOWN.
     */
    private final ConnectivityMonitor connectivityMonitor;

    private final KioskRepository storeManager;

    /**
     * Used only by the issue state push channel to resolve an issue ID into an entity through
     * findProduct.
     */
    private final PurchaseStore issueStateLoader;

    /**
     * Supplies the current kiosk, the sync state stream, issue deletion and sync scheduling;
     * hasKioskUpdateListeners checks it for null first.
     */
    private final KioskPresenter kioskManager;

    private final EntitlementManager entitlementManager;

    /**
     * Holds the merged login and sync subscription. clear() rather than dispose() is used on it so
     * the same container can accept a new subscription when listeners come back.
     */
    private final CompositeDisposable kioskUpdateDisposables = new CompositeDisposable();

    /**
     * Holds the issue state push subscription, with the same clear-and-reuse rule as
     * kioskUpdateDisposables.
     */
    private final CompositeDisposable issueStateDisposables = new CompositeDisposable();

    /**
     * Setting a new disposable disposes the previous one, so only the observation started by the
     * latest startDownload call stays active.
     */
    private final SerialDisposable downloadStateDisposable = new SerialDisposable();

    /**
     * The last value the page passed to hasKioskUpdateListeners, kept to detect the false-to-true
     * and true-to-false transitions.
     */
    private boolean kioskUpdateListening;

    /**
     * A hot subject with no replay: changes emitted while nothing is subscribed are lost, which is
     * why hasIssueStateListeners subscribes before registering the listeners.
     */
    private final io.reactivex.subjects.PublishSubject<IssueStateChange> issueStateSubject = io.reactivex.subjects.PublishSubject.create();

    /**
     * The last value passed to hasIssueStateListeners, used the same way as kioskUpdateListening.
     */
    private boolean issueStateListening;

    /**
     * The same WebView given to the base class, kept here so that error replies which skip the Rx
     * chains can be posted to its UI thread.
     */
    private final WebView webView2;

    /**
     * Gives access to the IssueController and shows its fragment once startDownload's issue has
     * content.
     */
    private final ApplicationComponents downloadManager;

    public StorefrontJavaScriptInterface(final WebView webView,
                                         final ApplicationComponents downloadManager,
                                         final KioskPresenter kioskManager,
                                         final BillingClient purchaseManager,
                                         final IssueStore issueManager,
                                         final ConnectivityMonitor connectivityMonitor,
                                         final EntitlementManager entitlementManager,
                                         final KioskRepository storeManager,
                                         final PurchaseStore issueStateLoader) {
        // Nothing is checked for null here; the methods below guard only kioskManager,
        // connectivityMonitor and issueManager, each in a single place.
        super(webView);
        webView2 = webView;
        this.downloadManager = downloadManager;
        this.kioskManager = kioskManager;
        this.purchaseManager = purchaseManager;
        this.issueManager = issueManager;
        this.connectivityMonitor = connectivityMonitor;
        this.entitlementManager = entitlementManager;
        this.storeManager = storeManager;
        this.issueStateLoader = issueStateLoader;
    }

    /**
     * Used by ListValidator: a list with a null entry ends the stream with an error, so the page
     * never gets a partial list.
     */
    static void validateList(final java.util.List list) {
        // Scans the whole list; an empty list passes. For example, [a, null, b] throws, and the
        // resulting error ends the stream.
        if (list.contains(null)) {
            throw new IllegalStateException("List contains a null entry");
        }
    }

    /**
     * Used by ListTransformer: sorts the list in place in its natural order (publications by their
     * sort index) when its entries are comparable.
     */
    @SuppressWarnings("unchecked")
    static void transformList(final java.util.List list) {
        // Only the first entry is tested for Comparable, and the isEmpty check keeps get(0) from
        // throwing. Collections.sort is stable, and it throws ClassCastException if later entries
        // can't be compared with the first.
        if (!list.isEmpty() && list.get(0) instanceof Comparable) {
            Collections.sort(list);
        }
    }

    /** Used by ErrorLogger. */
    static void logError(final Throwable error) {
        // SLF4J treats the trailing Throwable as the exception to log, so the stack trace is
        // written along with the message, here at warn level.
        logger.warn("Storefront error: {}", error.getMessage(), error);
    }

    /** Used by ErrorReporter. */
    static void reportError(final Throwable error) {
        // Same as logError, but at error level.
        logger.error("Storefront error: {}", error.getMessage(), error);
    }

    private String buildIssueState(final IssueEntity issue, final IssueState state) {
        // Produces the string that becomes the "state" field of the JSON built by issueStateJson.
        return JsApiStateMapper.toJsApiState(state, issue, purchaseManager);
    }

    private Observable<JSONObject> issueStateStream(final IssueEntity issue) {
        // take(1) keeps only the first state, so the stream completes once that state is mapped.
        // getIssueStates needs this so toList can finish, and deleteIssue needs it so its callback
        // fires only once.
        return issueManager.observeIssueStateFor(issue)
                .take(1)
                .concatMap(state -> issueStateJson(issue, state));
    }

    private Observable<JSONObject> issueStateJson(final IssueEntity issue, final IssueState indexed) {
        // fromCallable defers the work until subscription and turns a JSONException from put into
        // an onError. The result looks like {"issueId": id, "progress": p, "state": s,
        // "updateAvailable": b}.
        return Observable.fromCallable(() -> {
            final String jsonState = buildIssueState(issue, indexed);
            final JSONObject json = new JSONObject();
            json.put("issueId", issue.getId());
            json.put("progress", indexed.getDownloadProgress());
            json.put("state", jsonState);
            json.put("updateAvailable", indexed.isUpdateAvailable());
            return json;
        });
    }

    @Override
    public void dispose() {
        // The base class is disposed first; then both push channels are stopped and the listeners
        // are unregistered.
        super.dispose();
        stopListening();
    }

    @Override
    public void onDownloadProgress(final String issueId,
                                   final int downloadPercent,
                                   final long downloadedBytes,
                                   final long totalBytes) {
        // Progress events carry no state. The null newState tells the push subscriber in
        // hasIssueStateListeners to look the state up itself, so the page sees fresh progress. The
        // percent and byte counts are not forwarded.
        issueStateSubject.onNext(new IssueStateChange(issueId, null));
    }

    @Override
    public void onIssueStateChanged(final String issueId,
                                    final IssueState oldState,
                                    final IssueState newState) {
        // Reaches the page only while the subscription set up by hasIssueStateListeners(true) is
        // active; otherwise the subject drops it.
        issueStateSubject.onNext(new IssueStateChange(issueId, newState));
    }

    /**
     * Deletes the specified issue from the book shelf.
     * <p>
     * Call the callback ID passed as 1st parameter when the deletion ended.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the state of the deletion.
     * @param issueId    ID of the issue to be deleted.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void deleteIssue(final String callbackId, final String issueId) {
        logger.trace("deleteIssue[issueId={}, callbackId={}]", issueId, callbackId);
        // The issue is loaded on io and cast to Issue for deletion. After the deletion completes,
        // andThen emits the issue's new state, and that state is the reply. If loadIssue finds
        // nothing, the chain completes without emitting and no callback is called. A failed load,
        // cast or deletion reaches the page as an error result.
        storeManager.loadIssue(issueId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapObservable(issue -> kioskManager.deleteIssue((Issue) issue)
                        .andThen(issueStateStream(issue)))
                .map(JSONObject::toString)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(jsonStr -> callCallbackWithResult(callbackId, jsonStr),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get all categories.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getCategories(final String callbackId) {
        logger.debug("getCategories[callbackId={}]", callbackId);
        // first(emptyList) takes the repository's first list, or an empty one if the stream
        // completes with none. Because onErrorResumeNext turns any failure into an empty array,
        // the page gets [] on both empty and error.
        storeManager.listCategories()
                .first(Collections.emptyList())
                .map(categories -> kotlin.collections.CollectionsKt.map(categories, Category::toJson))
                .map(JSONArray::new)
                .onErrorResumeNext(error -> {
                    logger.warn("Error getting categories: {}", error.getMessage(), error);
                    return Single.just(new JSONArray());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(json -> callCallbackWithResult(callbackId, json.toString()),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get information about the specified issue.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     * @param issueId    ID of the issue.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getIssueById(final String callbackId, final String issueId) {
        // Looks the ID up in the current kiosk. A preview ID resolves to its parent issue, so the
        // page always gets a full issue. An unknown ID or any error sends the literal string
        // "null", so the page receives JSON null rather than an error.
        kioskManager.getCurrentKiosk()
                .flatMapMaybe(catalog -> {
                    IssueEntity issue = IssueSearchKt.findIssueById(catalog, issueId);
                    // For example, the ID of a preview returns the parent issue's JSON, and its
                    // own fields are not sent.
                    if (issue instanceof PreviewIssue) {
                        return Maybe.just(((PreviewIssue) issue).getParentIssue());
                    } else if (issue instanceof Issue) {
                        return Maybe.just((Issue) issue);
                    } else {
                        return Maybe.empty();
                    }
                })
                .map(Issue::toJson)
                .map(JSONObject::toString)
                .defaultIfEmpty("null")
                .onErrorResumeNext(error -> {
                    logger.warn("Error getting issue: {}", error.getMessage(), error);
                    return Maybe.just("null");
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> callCallbackWithResult(callbackId, result),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get the current state of each issues specified as parameter.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     * @param issueIds   array of issue IDs for which the states will be calculated.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getIssueStates(final String callbackId, final String[] issueIds) {
        logger.debug("getIssueStates[callbackId={}]", callbackId);
        // IDs are resolved and mapped one at a time, in input order, through concatMap. IDs that
        // loadIssue can't find are dropped, so ["a", "missing", "b"] yields two state objects. Any
        // error replaces the whole result with []. Of the two subscribeOn calls, the one nearest
        // the source picks the thread, and both pick io.
        Observable.fromArray(issueIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapMaybe(storeManager::loadIssue)
                .concatMap(this::issueStateStream)
                .toList()
                .map(JSONArray::new)
                .onErrorResumeNext(error -> {
                    logger.warn("Error getting issue states: {}", error.getMessage(), error);
                    return Single.just(new JSONArray());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(json -> callCallbackWithResult(callbackId, json.toString()),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get the issues of the specified publication.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId    ID of the callback passed from the website. It will be used to notify
     *                      back the result of the operation.
     * @param publicationId ID of the publication
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getIssues(final String callbackId, final String publicationId) {
        logger.debug("getIssues[publicationId={}, callbackId={}]", publicationId, callbackId);
        // Returns only the issues for which hasPurchase is true, in the order listSections gives
        // them. An unknown publication, no purchases, or an error all result in [].
        storeManager.listSections(publicationId)
                .first(Collections.emptyList())
                .flattenAsFlowable(list -> list)
                .filter(purchaseManager::hasPurchase)
                .map(Issue::toJson)
                .toList()
                .map(JSONArray::new)
                .onErrorResumeNext(error -> {
                    logger.warn("Error getting issues: {}", error.getMessage(), error);
                    return Single.just(new JSONArray());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(json -> callCallbackWithResult(callbackId, json.toString()),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get all publications.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getPublications(final String callbackId) {
        logger.debug("getPublications[callbackId={}]", callbackId);
        // The list emitted by listIssues is mapped with Publication::toJson in repository order;
        // an empty stream or an error gives [].
        storeManager.listIssues()
                .first(Collections.emptyList())
                .map(publications -> kotlin.collections.CollectionsKt.map(publications, Publication::toJson))
                .map(JSONArray::new)
                .onErrorResumeNext(error -> {
                    logger.warn("Error getting publications: {}", error.getMessage(), error);
                    return Single.just(new JSONArray());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(json -> callCallbackWithResult(callbackId, json.toString()),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Get all subscriptions.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void getSubscriptions(final String callbackId) {
        logger.debug("getSubscriptions[callbackId={}]", callbackId);
        // cache() lets every subscription's filter further down replay the same publication list
        // instead of querying the repository each time. The source is subscribed when the first
        // subscription needs it.
        Observable<Publication> publications = storeManager.listIssues()
                .first(Collections.emptyList()).flatMapObservable(Observable::fromIterable).cache();
        // distinct keeps the first entry for each product ID, so two entries sharing a product ID
        // produce one JSON object and one price lookup.
        storeManager.listMagazines()
                .first(Collections.emptyList())
                .flatMapObservable(Observable::fromIterable)
                .cache()
                .distinct(ProductPublication::getProductId)
                .toList()
                .flatMap(subscriptions -> purchaseManager.querySkuDetails(
                        kotlin.collections.CollectionsKt.map(subscriptions, ProductPublication::getProductId))
                        .map(map -> kotlin.collections.CollectionsKt.map(subscriptions, subscriptionItem -> Pair.create(subscriptionItem,
                                map.get(subscriptionItem.getProductId())))))
                .map(entries -> kotlin.collections.CollectionsKt.map(entries, pair -> {
                    Subscription subscription = pair.first;
                    PriceInfo priceInfo = pair.second;
                    JSONObject json = subscription.toJson();
                    // Without price info, the JSON simply lacks the formattedPrice, price and
                    // currency fields rather than carrying nulls.
                    if (priceInfo != null) {
                        JsonObjectKt.putString(json, "formattedPrice", priceInfo.getFormattedPrice());
                        JsonObjectKt.putNumber(json, "price", priceInfo.getPrice());
                        JsonObjectKt.putString(json, "currency", priceInfo.getCurrencyCode());
                    }
                    return (Pair.create(subscription, json));
                }))
                .flattenAsObservable(list -> list)
                .doOnNext(pair -> {
                    try {
                        // The empty array is created first so that the later step can append to it
                        // in place. A JSONException is rethrown, which ends the chain and sends []
                        // to the page.
                        pair.second.put("publicationIds", new JSONArray());
                    } catch (JSONException e) {
                        throw new IllegalStateException("Could not add publication ids array", e);
                    }
                })
                .doOnNext(pair -> {
                    Subscription subscription = pair.first;
                    final boolean isSubscribed = purchaseManager.isSubscribed(subscription.getProductId());
                    // The state is "PURCHASED" when isSubscribed reports the product ID as
                    // subscribed, and "NONE" otherwise.
                    JsonObjectKt.putString(pair.second, "state", isSubscribed ? "PURCHASED" : "NONE");
                })
                .flatMap(pair -> publications
                        .filter(publication -> {
                            for (final Subscription subscriptionItem : publication.getSubscriptions()) {
                                if (subscriptionItem.getProductId().equals(pair.first.getProductId())) {
                                    return true;
                                }
                            }
                            return false;
                        })
                        .doOnNext(publication -> {
                            final JSONArray publicationIds = pair.second
                                    .optJSONArray("publicationIds");
                            // optJSONArray returns null when the key is absent or not an array; it
                            // was set to an array above, so this only guards the put.
                            if (publicationIds != null) {
                                publicationIds.put(publication.getId());
                            }
                        })
                        .toList()
                        .flatMapObservable(__ -> Observable.just(pair)))
                .map(pair -> pair.second)
                .toList()
                .map(JSONArray::new)
                .onErrorResumeNext(error -> {
                    // Any failure in the price query, JSON building or publication matching turns
                    // the whole reply into [].
                    logger.warn("Error getting subscriptions: {}", error.getMessage(), error);
                    return Single.just(new JSONArray());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(json -> callCallbackWithResult(callbackId, json.toString()),
                        t -> callCallbackWithError(callbackId,
                                JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
    }

    /**
     * Set if listeners for storefront issue status are active or not.
     *
     * @param hasListeners <code>true</code> if there's at least 1 listener, <code>false</code>
     *                     otherwise.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void hasIssueStateListeners(final boolean hasListeners) {
        logger.debug("StorefrontJavaScriptInterface.hasIssueStateListeners: {} -> {}",
                issueStateListening, hasListeners);
        // Only the false-to-true transition subscribes and only true-to-false unsubscribes;
        // repeating the same value just logs and rewrites the flag.
        if (!issueStateListening && hasListeners) {
            // 1st listener
            issueStateDisposables.add(
                    issueStateSubject
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .concatMapMaybe(change -> {
                                // Changes are handled one at a time through concatMapMaybe. A
                                // change whose issue findProduct can't resolve emits nothing and
                                // is skipped.
                                String issueId = ContentIdKt.toIssueId(change.getContentId());
                                return issueStateLoader
                                        .findProduct(issueId)
                                        .flatMap(issue -> {
                                            IssueState issueState = change.getNewState();
                                            if (issueState == null) {
                                                // If the state isn't available, go fetch it now.
                                                issueState = issueManager.getIssueState(issue.getId(),
                                                        issue.getVersion());
                                            }
                                            // firstElement turns the single-item Observable into
                                            // the Maybe that concatMapMaybe expects.
                                            return issueStateJson(issue, issueState).firstElement();
                                        });
                            })
                            .onErrorReturnItem(new JSONObject())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    json -> callListeners("storefront.issueState",
                                            json.toString()),
                                    error -> logger.warn("Error in kiosk issue state listener: {}",
                                            error.getMessage(), error))
            );
            // The listeners are registered after the subject has a subscriber, so the first change
            // is not dropped.
            issueManager.addListener(this);
            issueManager.addDownloadListener(this);
        } else if (issueStateListening && !hasListeners) {
            // Last listener was disposed.
            issueStateDisposables.clear();
            issueManager.removeListener(this);
            issueManager.removeDownloadListener(this);
        }
        issueStateListening = hasListeners;
    }

    /**
     * Set if listeners for catalog updates are active or not.
     *
     * @param hasListeners <code>true</code> if there's at least 1 listener, <code>false</code>
     *                     otherwise.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void hasKioskUpdateListeners(final boolean hasListeners) {
        logger.debug("StorefrontJavaScriptInterface.hasKioskUpdateListeners: {} -> {}",
                kioskUpdateListening, hasListeners);
        // With no presenter, the method only warns and leaves kioskUpdateListening unchanged.
        if (kioskManager == null) {
            logger.warn("No KioskManager available");
        } else {
            if (!kioskUpdateListening && hasListeners) {
                // 1st listener
                final Observable<String> authUpdatesQ = entitlementManager.observeLoginStateChanges()
                        .skip(1)
                        .concatMapMaybe(state -> {
                            // LOGGED_IN sends {"type":"LOGIN","success":true}, LOGGED_OUT sends
                            // the same with "LOGOUT", and any other login state sends nothing.
                            switch (state.getLoginState()) {
                                case LOGGED_IN:
                                    try {
                                        final JSONObject json = new JSONObject();
                                        json.put("type", "LOGIN");
                                        json.put("success", true);
                                        return Maybe.just(json.toString());
                                    } catch (Exception e) {
                                        logger.warn("Unknown error: {}", e.getMessage(), e);
                                        return Maybe.empty();
                                    }
                                case LOGGED_OUT:
                                    try {
                                        final JSONObject json = new JSONObject();
                                        json.put("type", "LOGOUT");
                                        json.put("success", true);
                                        return Maybe.just(json.toString());
                                    } catch (Exception e) {
                                        logger.warn("Unknown error: {}", e.getMessage(), e);
                                        return Maybe.empty();
                                    }
                            }
                            return Maybe.empty();
                        });
                // After the first state is skipped, IdleState sends
                // {"type":"FULL","success":true}. ErrorState sends "success":false with error_code
                // "OFFLINE" for NO_CONNECTION and "UNKNOWN" for any other error type. All other
                // sync states send nothing.
                final Observable<String> kioskSync = kioskManager
                        .getStateStream()
                        .skip(1)
                        .concatMap(state -> {
                            Observable<String> send;
                            if (state instanceof SyncState.IdleState) {
                                try {
                                    final JSONObject json = new JSONObject();
                                    json.put("type", "FULL");
                                    json.put("success", true);
                                    send = Observable.just(json.toString());
                                } catch (Exception e) {
                                    logger.warn("Unknown error: {}", e.getMessage(), e);
                                    send = Observable.empty();
                                }
                            } else if (state instanceof SyncState.ErrorState) {
                                final ErrorType errorType = ((SyncState.ErrorState) state)
                                        .getErrorType();
                                try {
                                    final String errorCode = errorType == ErrorType.NO_CONNECTION
                                            ? "OFFLINE"
                                            : "UNKNOWN";
                                    final JSONObject json = new JSONObject();
                                    json.put("type", "FULL");
                                    json.put("success", false);
                                    json.put("error_code", errorCode);
                                    send = Observable.just(json.toString());
                                } catch (Exception e) {
                                    logger.warn("Unknown error: {}", e.getMessage(), e);
                                    send = Observable.empty();
                                }
                            } else {
                                send = Observable.empty();
                            }
                            return send;
                        });
                kioskUpdateDisposables.add(
                        authUpdatesQ.mergeWith(kioskSync)
                                .throttleFirst(200, TimeUnit.MILLISECONDS)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(json -> callListeners("storefront.update", json),
                                        error -> logger.warn("Error in kiosk update listener: {}",
                                                error.getMessage(), error))
                );
            } else if (kioskUpdateListening && !hasListeners) {
                // Last listener was disposed.
                kioskUpdateDisposables.clear();
            }
            // Updated only when a presenter exists, so a later call still sees the previous value.
            kioskUpdateListening = hasListeners;
        }
    }

    /**
     * Pause the current download or update pending for the issue with the specified ID.
     *
     * @param issueId ID of the issue for which to pause the download.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void pauseDownload(final String issueId) {
        logger.debug("pauseDownload[issueId={}]", issueId);
        // The issue is loaded on io and pauseDownload is subscribed without handlers, so its
        // outcome is not reported back. An unknown ID does nothing, and a load error is rethrown
        // from the error handler rather than sent to the page.
        storeManager.loadIssue(issueId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(issue -> issueManager.pauseDownload(issue).subscribe(), error -> {
                    throw new IllegalStateException("Cannot happen", error);
                });
    }

    /**
     * Start the download or update for the issue with the specified ID.
     *
     * @param issueId ID of the issue for which to start the download.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void startDownload(final String issueId) {
        logger.debug("startDownload[issueId={}]", issueId);
        // The issue is selected, and then the controller's state is observed; every true value
        // shows the controller's current fragment. Because the observation sits in the
        // SerialDisposable, a second call replaces the first one's observation. The page gets no
        // reply, and an unknown ID does nothing.
        storeManager.loadIssue(issueId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(issue -> {
                    issueManager.selectIssue(issue);
                    final IssueController issueController = downloadManager.getIssueController();
                    downloadStateDisposable.set(issueController
                            .observeState()
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    hasContent -> {
                                        if (hasContent) {
                                            downloadManager.showFragment(
                                                    issueController.getCurrentFragment());
                                        }
                                    },
                                    error -> logger.warn("Error: {}", error.getMessage(), error)
                            ));
                }, error -> {
                    throw new IllegalStateException("Cannot happen", error);
                });
    }

    /**
     * Starts a kiosk sync and reports its outcome.
     * <p>
     * Call the callback ID passed as 1st parameter with the result of the operation.
     *
     * @param callbackId ID of the callback passed from the website. It will be used to notify
     *                   back the result of the operation.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void updateStorefront(final String callbackId) {
        logger.debug("updateStorefront[callbackId={}]", callbackId);
        // JavascriptInterface methods run off the UI thread, so the direct error replies are
        // posted to the WebView, just as the Rx chains switch to the main thread.
        if (connectivityMonitor != null && !connectivityMonitor.isConnected()) {
            webView2.post(() -> callCallbackWithError(callbackId, String.format(
                    "{ \"success\": false, \"error_code\": \"%s\" }",
                    "OFFLINE")));
        } else if (connectivityMonitor != null && connectivityMonitor.isConnected()) {
            // The state stream is subscribed before scheduleCatalogSync runs, so the sync's
            // outcome is not missed. skip(1) ignores the first emitted state. States other than
            // IdleState and ErrorState emit nothing, and take(1) ends the chain after the first
            // Idle or Error reply.
            kioskManager.getStateStream()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .skip(1)
                    .concatMap(state -> {
                        if (state instanceof SyncState.IdleState) {
                            return Observable.just("{ \"success\": true }");
                        } else if (state instanceof SyncState.ErrorState) {
                            final ErrorType errorType = ((SyncState.ErrorState) state)
                                    .getErrorType();
                            final String errorCode = errorType == ErrorType.NO_CONNECTION
                                    ? "OFFLINE"
                                    : "UNKNOWN";
                            return Observable.just(String.format(
                                    "{ \"success\": false, \"error_code\": \"%s\" }", errorCode));
                        }
                        return Observable.empty();
                    })
                    .take(1)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> callCallbackWithResult(callbackId, result),
                            t -> callCallbackWithError(callbackId,
                                    JavascriptApiUtilKt.toJson(JavascriptApiUtilKt.toErrorResult(t))));
            // Runs only on the connected branch, after the subscription above.
            kioskManager.scheduleCatalogSync();
        } else {
            // Reached only when connectivityMonitor is null, because the first two branches cover
            // both connected and disconnected.
            webView2.post(() -> callCallbackWithError(callbackId, String.format(
                    "{ \"success\": false, \"error_code\": \"%s\" }",
                    "UNKNOWN")));
        }
    }

    @Override
    public void shutdown() {
        // Same teardown as dispose: the base class first, then both push channels and the listener
        // registrations.
        super.shutdown();
        stopListening();
    }

    private void stopListening() {
        // The null check lets teardown run even without an IssueStore. Removing the listeners when
        // they were never added is left to IssueStore.
        if (issueManager != null) {
            issueManager.removeListener(this);
            issueManager.removeDownloadListener(this);
        }
        kioskUpdateDisposables.clear();
        issueStateDisposables.clear();
        // Resetting both flags means the next hasIssueStateListeners(true) or
        // hasKioskUpdateListeners(true) call counts as a first listener and subscribes again.
        issueStateListening = false;
        kioskUpdateListening = false;
    }

}
