/*
 * Keeps one in-memory PurchaseRegistry that decides whether issues and publications are unlocked.
 * It fills that registry from store purchases, from subscription codes saved in preferences and
 * from an entitlement login, each checked against a remote SubscriptionChecker. Store callbacks
 * (onPurchaseSucceeded, onPurchaseFailed) and the code add and remove calls update the registry,
 * send analytics and fan results out to BillingListeners, and every broadcast is posted to the
 * main thread through mainHandler. refreshSubscriptions builds a new registry, blocks until its
 * three sync steps finish, then swaps it in, carrying the cached prices over. At construction the
 * billing service gets this object as its purchase listener, and legacy code keys in preferences
 * are merged into the single JSON code set.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.GsonBuilder;
import com.raltalor.purple.android.analytics.IssueListener;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.analytics.billing.BillingState;
import com.raltalor.purple.android.analytics.billing.SubscriptionCode;
import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.network.OfflineException;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.StringSetTypeToken;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssuePurchaseCancelledEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssuePurchasedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionCodeActivatedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionCodeDeactivatedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionPurchaseCancelledEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.event.SubscriptionPurchasedEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.purchase.IssuePurchaseWithPriceEvent;
import com.raltalor.purple.android.kiosk.purple.analytics.purchase.SubscriptionPurchaseWithPriceEvent;
import com.raltalor.purple.android.kiosk.purple.billing.BillingException;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PriceInfo;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseInfo;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseReceipt;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementSubscription;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.ProductPublication;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;
import com.raltalor.purple.android.kiosk.purple.subscriptions.CodeSubscription;
import com.raltalor.purple.android.migration.PersistentDataService;

import io.reactivex.functions.Consumer;
import io.reactivex.Maybe;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.collections.CollectionsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class PurchaseManager implements BillingClient, SubscriptionCodeSource, BillingService.PurchaseListener {

    private static final Logger LOG = LoggerFactory.getLogger(PurchaseManager.class);

    /**
     * Feature switches (coupons, print subscriptions, entitlement) that gate getCodes,
     * syncSubscriptionCodes and syncEntitlement.
     */
    private final KioskConfiguration appSettings;

    /**
     * Store-side billing. It is initialized in the constructor with this object as its
     * PurchaseListener, so store outcomes come back through onPurchaseSucceeded and
     * onPurchaseFailed.
     */
    private final BillingService billingClient;

    /**
     * Receives tracked events, priced purchase events and boolean flag changes through
     * onIssueChanged.
     */
    private final IssueListener analytics;

    /**
     * Key-value store that holds the JSON-serialized code set under
     * "kiosk_subscription_codes_sorted", plus the legacy keys read during migration.
     */
    private final PersistentDataService preferences;

    private final EntitlementManager entitlementManager;

    /**
     * Has the SubscriptionCode deserializer registered, so the code set written by
     * saveSubscriptionCodes can be read back by getCodes.
     */
    private final com.google.gson.Gson gson;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the Rx
     * result arrived on.
     */
    private final Handler mainHandler;

    /**
     * Remote validator for store subscriptions, code receipts and entitlement receipts. It returns
     * Retrofit responses whose body is a Receipt and can also return the last cached result for a
     * type through loadCachedSubscription.
     */
    private final SubscriptionChecker subscriptionCheckerApi;

    private final Subject<Marker> updates = io.reactivex.subjects.PublishSubject.create();

    /**
     * Not final: refreshSubscriptions replaces the whole registry at its end. Other methods read
     * and update whichever registry is current when they run.
     */
    private PurchaseRegistry subscriptionState;

    /**
     * Read in addCodes, which uses it to refuse server checks for unseen codes while offline.
     */
    private final ConnectivityMonitor connectivity;

    /**
     * Copy-on-write, so listeners can be added or removed while a notify method copies the set on
     * another thread.
     */
    private final Set<BillingListener> listeners;

    public PurchaseManager(final Context context, final KioskConfiguration appSettings, final BillingService billingClient,
                           final SubscriptionChecker subscriptionChecker, final PersistentDataService preferences,
                           final EntitlementManager entitlementManager, final ConnectivityMonitor connectivity, final IssueListener analytics) {
        this.appSettings = appSettings;
        this.billingClient = billingClient;
        this.subscriptionCheckerApi = subscriptionChecker;
        this.preferences = preferences;
        this.entitlementManager = entitlementManager;
        this.connectivity = connectivity;
        this.analytics = analytics;

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without this adapter Gson could not build SubscriptionCode elements when getCodes parses
        // the stored set.
        gsonBuilder.registerTypeAdapter(SubscriptionCode.class, new SubscriptionCode.SubscriptionCodeDeserializer());

        this.gson = gsonBuilder.create();

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.subscriptionState = new PurchaseRegistry();

        this.listeners = new CopyOnWriteArraySet<>();

        // Passes this object as the purchase listener. From here on, store results may arrive
        // through the callbacks below.
        this.billingClient.initialize(context, this);

        // Runs last because it needs gson and preferences assigned above, and it writes through
        // saveSubscriptionCodes.
        migrateLegacyPreferences();
    }

    @Override
    public Observable<Marker> observeCodes() {
        // hide() returns a plain Observable, so callers can subscribe but cannot cast back to the
        // Subject and emit.
        return updates.hide();
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Prices are fetched and cached before the store flow starts, so they are known when the
     * success analytics run. If the price query fails, the flow is not started and listeners get
     * the billing service's failure reason (such as BILLING_UNAVAILABLE), else UNKNOWN.
     */
    @Override
    public void launchPurchaseFlow(final Activity activity, final String productId) {
        LOG.debug("subscribe[activity={}, productId={}]", activity, productId);
        // A null or empty id returns without any listener callback.
        if (TextUtils.isEmpty(productId)) {
            LOG.warn("Cannot start subscribe flow for empty product id");
            return;
        }
        // Goes straight to the store service rather than this class's cached querySkuDetails, so
        // the price is fetched again on every launch.
        this.billingClient.querySkuDetails(Collections.singletonList(productId)).subscribe(priceInfoStringMap -> {
            // Caches the price so onPurchaseSucceeded can attach price and currency to the
            // purchase analytics.
            subscriptionState.addPrices(priceInfoStringMap);
            this.billingClient.launchPurchaseFlow(activity, productId);
        }, e -> {
            LOG.warn("Could not retrieve price for subscription: {}", e.getMessage());
            notifyPurchaseFailed(productId, e instanceof BillingException ? ((BillingException) e).getFailureReason() : FailureReason.UNKNOWN);
        });
    }

    /**
     * Same sequence as launchPurchaseFlow: fetch and cache the price first, then open the store
     * subscription UI. A failed price query reports the billing service's failure reason, or
     * UNKNOWN, to listeners instead.
     */
    @Override
    public void launchSubscriptionFlow(final Activity activity, final String productId) {
        if (TextUtils.isEmpty(productId)) {
            LOG.warn("Cannot start purchase flow for empty product id");
            return;
        }
        this.billingClient.querySkuDetails(Collections.singletonList(productId)).subscribe(priceInfoStringMap -> {
            subscriptionState.addPrices(priceInfoStringMap);
            this.billingClient.launchSubscriptionFlow(activity, productId);
        }, e -> {
            LOG.warn("Could not retrieve price for single purchase: {}", e.getMessage());
            notifyPurchaseFailed(productId, e instanceof BillingException ? ((BillingException) e).getFailureReason() : FailureReason.UNKNOWN);
        });
    }

    @Override
    public void addListener(BillingListener billingListener) {
        listeners.remove(billingListener);
    }

    @Override
    public PriceInfo getSkuDetails(String productId) {
        // Returns whatever the registry has cached for this id; the value comes only from earlier
        // price queries.
        return subscriptionState.getPrice(productId);
    }

    @Override
    public void startConnection() {
        // Clears the purchased ids in the current registry, then broadcasts onRestoreCompleted to
        // the listeners.
        subscriptionState.clearPurchasedIds();
        notifyCodesUpdated();
    }

    @Override
    public String buildPayload(String issueId, String assetId) {
        // Returns the registry's first product id linked to this issue and asset.
        return subscriptionState.getFirstProductId(issueId, assetId);
    }

    @Override
    public void onPurchaseFailed(final String productId, final FailureReason failureReason) {
        // Analytics run for CANCELLED only. Every reason, cancelled or not, then reaches the
        // listeners.
        if (failureReason == FailureReason.CANCELLED) {
            // Purchasable items are registered per product id by refreshSubscriptions for visible
            // issues; a null list means nothing to track.
            final List<ProductPublication> purchasableItems = subscriptionState.getPurchasableItems(productId);
            if (purchasableItems != null) {
                for (ProductPublication productPublication : purchasableItems) {
                    if (productPublication instanceof Issue) {
                        Issue issue = (Issue) productPublication;
                        analytics.trackEvent(new IssuePurchaseCancelledEvent(issue));
                    }
                }
            }
            // The same product id is also looked up as a subscription, so one cancellation can
            // send both issue and subscription events.
            final Subscription subscription = subscriptionState.getSubscription(productId);
            if (subscription != null) {
                analytics.trackEvent(new SubscriptionPurchaseCancelledEvent(subscription));
            }
        }
        notifyPurchaseFailed(productId, failureReason);
    }

    @Override
    public void onPurchaseSucceeded(final PurchaseInfo purchase) {
        final String productId = purchase.getProductId();

        // Branches on the purchase type; any other type is ignored.
        switch (purchase.getPurchaseType()) {
            case SUBSCRIPTION:
                // A subscription is validated server-side before the registry changes. Listeners
                // hear success or failure only when that check returns, on the main thread.
                subscriptionCheckerApi.checkProductSubscription(productId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            Receipt receipt = response.body();
                            // Retrofit gives a null body for non-2xx responses; that case is
                            // reported as an UNKNOWN failure.
                            if (receipt != null) {
                                // Marks the product as subscribed and links each granted issue and
                                // publication to it, so createPurchase can resolve them later.
                                this.subscriptionState.addProductId(productId);
                                for (final String issueId : receipt.getAvailableIssues()) {
                                    subscriptionState.addIssueProductId(productId, issueId);
                                }
                                for (String publicationId : receipt.getAvailablePublications()) {
                                    subscriptionState.addPublicationProductId(productId, publicationId);
                                }
                                notifyPurchaseSucceeded(productId, receipt);
                            } else {
                                notifyPurchaseFailed(productId, FailureReason.UNKNOWN);
                            }
                        }, e -> {
                            // A forbidden response becomes VALIDATION_FAILED; any other error
                            // becomes UNKNOWN.
                            if (e instanceof SubscriptionCheckerException.SubscriptionCheckerForbiddenException) {
                                notifyPurchaseFailed(productId, FailureReason.VALIDATION_FAILED);
                            } else {
                                notifyPurchaseFailed(productId, FailureReason.UNKNOWN);
                            }
                        });
                // This analytics block runs right away, before the asynchronous server check above
                // completes and whatever it returns.
                final Subscription subscription = subscriptionState.getSubscription(productId);
                if (subscription != null) {
                    analytics.trackEvent(new SubscriptionPurchasedEvent(subscription));
                    // With no cached price, the priced event is still sent, with a zero price and
                    // an empty currency code.
                    Double price = 0d;
                    String currencyCode = "";
                    final PriceInfo priceInfo = subscriptionState.getPrice(productId);
                    if (priceInfo != null) {
                        price = priceInfo.getPrice();
                        currencyCode = priceInfo.getCurrencyCode();
                    }
                    analytics.trackPurchase(new SubscriptionPurchaseWithPriceEvent(subscription, purchase.getTransactionId(), price, currencyCode));
                }
                break;
            case SINGLE_PURCHASE:
                // Single purchases are granted locally with no server check. Listeners receive an
                // empty Receipt.
                subscriptionState.addPurchasedProductId(productId);
                notifyPurchaseSucceeded(productId, new Receipt());
                final List<ProductPublication> purchasableItems = subscriptionState.getPurchasableItems(productId);
                if (purchasableItems != null) {
                    for (ProductPublication productPublication : purchasableItems) {
                        if (productPublication instanceof Issue) {
                            Issue issue = (Issue) productPublication;
                            if (analytics != null) {
                                analytics.trackEvent(new IssuePurchasedEvent(issue));
                                // Unlike the subscription branch, the priced event is skipped when
                                // no price was cached.
                                final PriceInfo priceInfo = subscriptionState.getPrice(productId);
                                if (priceInfo != null) {
                                    final Double price = priceInfo.getPrice();
                                    final String currencyCode = priceInfo.getCurrencyCode();
                                    final String purchaseId = purchase.getTransactionId();
                                    analytics.trackPurchase(new IssuePurchaseWithPriceEvent(issue, purchaseId, price, currencyCode));
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isPurchased(Listable listable) {
        // Hidden listables count as purchased. Otherwise any non-null state from createPurchase
        // counts, whichever state it is.
        return !listable.isVisible() || createPurchase(listable.getProductId(), listable.getId(), listable.getSubtitle2()) != null;
    }

    @Override
    public Set<SubscriptionCode> getCodes() {
        final boolean subscriptionCodesSupported = this.appSettings.isCouponsEnabled();
        final boolean printSubscriptionSupported = this.appSettings.isPrintSubscriptionEnabled();

        // With both features off this returns an empty set even if codes are stored; the stored
        // codes stay in preferences.
        if (!subscriptionCodesSupported && !printSubscriptionSupported) {
            return Collections.emptySet();
        }

        // Subscription codes
        final String codes = preferences.getString("kiosk_subscription_codes_sorted", null);
        if (!TextUtils.isEmpty(codes)) {
            // Parses preferences afresh on each call, so every caller gets its own set built from
            // the stored JSON.
            Set<SubscriptionCode> subscriptionCodes = gson.fromJson(codes, SubscriptionCode.SET_TYPE);
            return subscriptionCodes;
        }
        return new HashSet<>();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        LOG.debug("handleBillingResult[requestCode={}, resultCode={}, data={}]", requestCode, resultCode, data);
        // Forwards the activity result so the billing service can finish a store flow it started.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BillingState createPurchase(final String issueId, final String assetId, final String publicationId) {
        // The registry may report several states for one issue, asset and publication;
        // pickHighestPriorityStatus reduces them to one, or null.
        Set<BillingState> possibilities = subscriptionState.getPurchaseStates(issueId, assetId, publicationId);
        return pickHighestPriorityStatus(possibilities);
    }

    @Override
    public void addSubscriptionListener(BillingListener billingListener) {
        // Registers the listener for all broadcasts from the notify methods.
        listeners.add(billingListener);
    }

    @Override
    public void removeListener(final BillingListener billingHelperListener) {
        // Runs an entitlement status check, using the entitlement username as the receipt. The
        // outcome goes to every registered listener and, when it is non-null, also to the listener
        // passed in.
        final Map<String, String> queryParams = new HashMap<>();
        queryParams.put("receipt", this.entitlementManager.getUsername());
        final SubscriptionChecker.RequestParams requestParams = new SubscriptionChecker.RequestParams(queryParams, "entitlement");
        subscriptionCheckerApi.checkSubscriptionStatus("entitlement", requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    final Receipt subscription = result.body();
                    if (subscription != null) {
                        // Unlike requestSync, this writes granted ids straight into the current
                        // registry.
                        for (final String issueId : subscription.getAvailableIssues()) {
                            subscriptionState.addPurchasedIssueId(issueId);
                        }
                        for (final String publicationId : subscription.getAvailablePublications()) {
                            subscriptionState.addPurchasedPublicationId(publicationId);
                        }
                        // Outcome mapping: a body leads to onPurchaseCancelled; no body or a
                        // non-forbidden error leads to onConnected; a forbidden error leads to
                        // onDisconnected. The direct call to the passed listener runs in this
                        // callback, before the posted broadcast is delivered.
                        notifyEntitlementGranted();
                        if (billingHelperListener != null) {
                            billingHelperListener.onPurchaseCancelled();
                        }
                    } else {
                        notifyEntitlementDenied();
                        if (billingHelperListener != null) {
                            billingHelperListener.onConnected();
                        }
                    }
                }, e -> {
                    if (e instanceof SubscriptionCheckerException.SubscriptionCheckerForbiddenException) {
                        notifyEntitlementForbidden();
                        if (billingHelperListener != null) {
                            billingHelperListener.onDisconnected();
                        }
                    } else {
                        notifyEntitlementDenied();
                        if (billingHelperListener != null) {
                            billingHelperListener.onConnected();
                        }
                    }
                });
    }

    @Override
    public Maybe<PriceInfo> querySku(String sku) {
        // Emits the first price returned for the sku, or completes empty when no price comes back.
        return querySkuDetails(Collections.singletonList(sku)).map(Map::values).flattenAsObservable(prices -> prices).firstElement();
    }

    @Override
    public BillingState buildPurchase(Listable listable) {
        // Same lookup that isPurchased uses, with the listable's product id, id and subtitle2.
        return createPurchase(listable.getProductId(), listable.getId(), listable.getSubtitle2());
    }

    /**
     * Turns the receipt source into a Finished tag that only steers requestSync. Codes map to
     * Cancelled (pending ids), entitlement maps to Success (purchased ids), and any other source,
     * such as store subscriptions, maps to Failure (ids linked to the product).
     */
    private BillingState.Finished resolveSourceType(ProductIdentifiable source) {
        return (source instanceof CodeSubscription) ? BillingState.Finished.Cancelled.INSTANCE :
                (source instanceof EntitlementSubscription) ? BillingState.Finished.Success.INSTANCE : BillingState.Finished.Failure.INSTANCE;
    }

    @Override
    public boolean isSubscribed(String productId) {
        // True once the product id is in the current registry, through a successful subscription
        // check or a valid sync result.
        return subscriptionState.containsProductId(productId);
    }

    @Override
    public boolean hasPurchase(com.raltalor.purple.android.kiosk.purple.model.Issue issue) {
        // Issues that are not database Issues, and unlocked ones, count as purchased. A locked
        // issue needs a registry grant for its id or subtitle2.
        return !(issue instanceof Issue)
                || !((Issue)issue).isLocked()
                || hasEntitlementFor((Issue)issue);
    }

    @Override
    public Single<AddCodesResult> addCodes(Set<String> codes) {
        // Old and new codes are compared as SubscriptionCode objects, so the comparison relies on
        // that class's equality.
        final Set<SubscriptionCode> oldCodes = getCodes();
        final Set<SubscriptionCode> newCodes = CollectionsKt.toSet(CollectionsKt.map(codes, SubscriptionCode::new));

        // Offline fails only when at least one code is new; re-adding codes that are already
        // stored still succeeds offline.
        if (!connectivity.isConnected() && !oldCodes.containsAll(newCodes)) {
            return Single.error(new OfflineException());
        }

        // When every code is already stored, this returns an empty result, with no request and no
        // listener broadcast.
        if (oldCodes.containsAll(newCodes)) {
            return Single.just(new AddCodesResult());
        }

        final Map<String, String> queryParams = new HashMap<>(1);
        // All requested codes, including any already stored, are sent as one comma-joined receipt;
        // for example {A, B} is sent as "A,B".
        queryParams.put("receipt", Joiner.on(',').join(codes));
        final SubscriptionChecker.RequestParams requestParams = new SubscriptionChecker.RequestParams(queryParams, "subscriptionCode");
        // map runs on whichever thread the checker emits on; the result is then moved to the main
        // thread before listeners are notified.
        final Single<AddCodesResult> result = subscriptionCheckerApi.checkSubscriptionStatus("subscriptionCode", requestParams).map(response -> {
            final Receipt subscription = response.body();
            if (subscription != null) {
                final Set<SubscriptionCode> attemptedAddedCodes = new HashSet<>(newCodes);
                final Set<SubscriptionCode> rejectedCodes = new HashSet<>();

                // The server lists rejected codes as a comma-separated string. For example, with
                // new codes {A, B} and invalid "B", the attempted set becomes {A} and the rejected
                // set becomes {B}.
                final String invalidReceipt = subscription.getInvalidReceiptPart();
                if (invalidReceipt != null) {
                    final Set<String> oldInvalidCodes = CollectionsKt.toSet(com.google.common.base.Splitter.on(',').split(invalidReceipt));
                    final Set<SubscriptionCode> invalidCodes = CollectionsKt.toSet(CollectionsKt.map(
                            oldInvalidCodes, SubscriptionCode::new));
                    // When every new code is invalid, nothing is saved, the registry is untouched
                    // and the server's own strings are returned as rejected.
                    if (invalidCodes.containsAll(newCodes)) {
                        // All codes are invalid
                        return new AddCodesResult(
                                Collections.emptySet(),
                                oldInvalidCodes
                        );
                    }
                    attemptedAddedCodes.removeAll(invalidCodes);
                    rejectedCodes.addAll(invalidCodes);
                }

                // Stores the union of the old codes and the accepted new codes; rejected codes are
                // never persisted.
                final Set<SubscriptionCode> resultingCodes = new HashSet<>(oldCodes.size() + attemptedAddedCodes.size());
                resultingCodes.addAll(oldCodes);
                resultingCodes.addAll(attemptedAddedCodes);

                saveSubscriptionCodes(resultingCodes);

                // Ids granted by codes are recorded as pending in the current registry, the same
                // class that requestSync uses for code sources.
                for (final String issueId : subscription.getAvailableIssues()) {
                    subscriptionState.addPendingIssueId(issueId);
                }
                for (final String publicationId : subscription.getAvailablePublications()) {
                    subscriptionState.addPendingPublicationId(publicationId);
                }

                if (analytics != null) {
                    for(final SubscriptionCode attemptedCode : attemptedAddedCodes) {
                        analytics.trackEvent(new SubscriptionCodeActivatedEvent(attemptedCode.getCode()));
                    }
                    // The flag is true whenever any code is stored, old or new.
                    analytics.onIssueChanged("HAS_ACTIVE_SUBSCRIPTION_CODE", !resultingCodes.isEmpty());
                }

                return new AddCodesResult(
                        CollectionsKt.toSet(CollectionsKt.map(attemptedAddedCodes, SubscriptionCode::getCode)),
                        CollectionsKt.toSet(CollectionsKt.map(rejectedCodes, SubscriptionCode::getCode))
                );

            }
            // A null body means nothing was added and every input code is reported as rejected.
            return new AddCodesResult(
                    Collections.emptySet(),
                    codes
            );
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(addCodesResult -> {
            // Any added code broadcasts onRestoreStarted; otherwise the broadcast is
            // onPurchaseStarted.
            if(!addCodesResult.getAddedCodes().isEmpty()) {
                notifySubscriptionActive();
            } else {
                notifyNoSubscription();
            }
        });
        // A forbidden error broadcasts onPurchaseStarted and any other server error broadcasts
        // onError. The earlier offline error is returned before this chain is built, so it reaches
        // no listener.
        return (Single<AddCodesResult>) result.doOnError((Throwable throwable) -> {
            if (throwable instanceof SubscriptionCheckerException.SubscriptionCheckerForbiddenException) {
                notifyNoSubscription();
            } else {
                notifyUnavailable();
            }

        });
    }

    @Override
    public Single<RemoveCodesResult> removeCodes(Set<String> codes) {
        // Deferred so the preference reads, writes and follow-up sync happen only on subscription,
        // on the io scheduler.
        final Single<RemoveCodesResult> result = Single.defer(() -> {
            final List<SubscriptionCode> removedCodes = CollectionsKt.map(codes, SubscriptionCode::new);
            final Set<SubscriptionCode> newCodes = getCodes();
            // With nothing stored, every requested code is reported as not removed. This return
            // also comes before removeAll, so the empty set from getCodes is never modified.
            if (newCodes.isEmpty()) {
                return Single.just(new RemoveCodesResult(Collections.emptySet(), codes));
            }
            // Codes that were never stored are dropped without notice but still reported as
            // removed. For example, stored {A, B} minus {B, C} leaves {A}, and the result lists
            // {B, C}.
            newCodes.removeAll(removedCodes);

            // Clears the pending ids from the last cached code check. Ids that the remaining codes
            // still grant are re-added by the sync below.
            final Receipt cachedResult = subscriptionCheckerApi.loadCachedSubscription("subscriptionCode");
            if (cachedResult != null) {
                for (String pendingIssueId : cachedResult.getAvailableIssues()) {
                    subscriptionState.removePendingIssueId(pendingIssueId);
                }
                for (String pendingPublicationId : cachedResult.getAvailablePublications()) {
                    subscriptionState.removePendingPublicationId(pendingPublicationId);
                }
            }

            if(analytics != null) {
                for(final SubscriptionCode code : removedCodes) {
                    analytics.trackEvent(new SubscriptionCodeDeactivatedEvent(code.getCode()));
                }
            }

            // Saved before the sync, because syncSubscriptionCodes reads the reduced set through
            // getCodes.
            saveSubscriptionCodes(newCodes);

            if(newCodes.isEmpty()) {
                return Single.just(new RemoveCodesResult(codes, Collections.emptySet()));
            }

            RemoveCodesResult codesResult = new RemoveCodesResult(codes, Collections.emptySet());
            // Re-checks the remaining codes into the current registry. A sync error reaches the
            // caller as an error of the Single.
            return syncSubscriptionCodes(subscriptionState).toSingleDefault(codesResult);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(removeC -> {
            // A non-empty removed set broadcasts onRestoreStarted; an empty one, as from the
            // nothing-stored branch, broadcasts onPurchaseStarted.
            if(!removeC.getRemovedCodes().isEmpty()){
                notifySubscriptionActive();
            }else{
                notifyNoSubscription();
            }
        });
        return result;
    }

    /**
     * Every notify method copies the listeners now and runs the callbacks later on the main
     * thread. A listener added after the copy misses that event. This one delivers
     * onRestoreCompleted.
     */
    protected void notifyCodesUpdated() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onRestoreCompleted();
                }
            }
        });
    }

    /**
     * An entitlement grant is delivered as onPurchaseCancelled.
     */
    protected void notifyEntitlementGranted() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onPurchaseCancelled();
                }
            }
        });
    }

    /**
     * An entitlement denial is delivered as onConnected.
     */
    protected void notifyEntitlementDenied() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onConnected();
                }
            }
        });
    }

    /**
     * A forbidden entitlement check is delivered as onDisconnected.
     */
    protected void notifyEntitlementForbidden() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onDisconnected();
                }
            }
        });
    }

    protected void postOnMainThread(final Runnable runnable) {
        // Handler.post always queues the runnable, even when called on the main thread, so
        // callbacks run after the current message finishes.
        mainHandler.post(runnable);
    }

    /**
     * Forwards the product id and failure reason unchanged to each listener.
     */
    protected void notifyPurchaseFailed(final String productId, final FailureReason failureReason) {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onPurchaseFailed(productId,failureReason);
                }
            }
        });
    }

    protected void notifyPurchaseSucceeded(final String productId, final Receipt receipt) {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onPurchaseSuccess(productId,receipt);
                }
            }
        });
    }

    /**
     * Broadcast as onPurchaseCompleted, after a refresh and after each store-subscription sync.
     */
    protected void notifyActiveSubscriptionChanged() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onPurchaseCompleted();
                }
            }
        });
    }

    /**
     * Active codes are delivered as onRestoreStarted.
     */
    protected void notifySubscriptionActive() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onRestoreStarted();
                }
            }
        });
    }

    /**
     * The no-subscription case is delivered as onPurchaseStarted.
     */
    protected void notifyNoSubscription() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onPurchaseStarted();
                }
            }
        });
    }

    /**
     * Server unavailability is delivered as onError.
     */
    protected void notifyUnavailable() {
        final Set<BillingListener> recipients = new HashSet<>(listeners);
        postOnMainThread(() -> {
            for (final BillingListener recipient : recipients) {
                if (recipient != null) {
                    recipient.onError();
                }
            }
        });
    }

    /**
     * Fixed priority: Idle, then Failure, then Loading, then Success, then Cancelled. For example,
     * {Success, Cancelled} gives Success, {Loading, Failure} gives Failure, and an empty set gives
     * null, which isPurchased treats as not purchased.
     */
    private BillingState pickHighestPriorityStatus(Set<BillingState> possibilities) {
        if (possibilities.contains(BillingState.Idle.INSTANCE)) {
            return BillingState.Idle.INSTANCE;
        } else if (possibilities.contains(BillingState.Finished.Failure.INSTANCE)) {
            return BillingState.Finished.Failure.INSTANCE;
        } else if (possibilities.contains(BillingState.Loading.INSTANCE)) {
            return BillingState.Loading.INSTANCE;
        } else if (possibilities.contains(BillingState.Finished.Success.INSTANCE)) {
            return BillingState.Finished.Success.INSTANCE;
        } else if (possibilities.contains(BillingState.Finished.Cancelled.INSTANCE)) {
            return BillingState.Finished.Cancelled.INSTANCE;
        } else {
            return null;
        }
    }

    /**
     * Saves the codes in serialized form to preferences.
     */
    private void saveSubscriptionCodes(Set<SubscriptionCode> newCodes) {
        final String codesAsJson = gson.toJson(newCodes);
        // Uses the same key getCodes reads, and replaces the whole stored set each time.
        preferences.putString("kiosk_subscription_codes_sorted", codesAsJson);
    }

    /**
     * Blocks the calling thread on the store query and on all sync requests, so the caller waits
     * for the network round trips.
     */
    public void refreshSubscriptions(final Kiosk kiosk) {
        LOG.info("update");

        final PurchaseRegistry newSubscriptionState = new PurchaseRegistry();
        // Carries the cached prices into the new registry so price lookups survive the refresh.
        newSubscriptionState.addPrices(this.subscriptionState.getPrices());

        final Consumer<Throwable> errorHandler = e -> LOG.warn("Error during remote subscription check: {}", e.getMessage(), e);

        // A store error is treated as having no purchases, and the refresh continues.
        final List<PurchaseReceipt> allPurchases = billingClient.getPurchases().onErrorReturnItem(Collections.emptyList()).blockingGet();
        LOG.info("[update] restored purchases: {}", allPurchases);

        final List<PurchaseReceipt> allSubscriptions = CollectionsKt.filter(allPurchases, purchase -> purchase.getPurchaseType() == PurchaseType.SUBSCRIPTION);
        final List<PurchaseReceipt> allSinglePurchases = CollectionsKt.filter(allPurchases, purchase -> purchase.getPurchaseType() == PurchaseType.SINGLE_PURCHASE);

        for (final PurchaseReceipt singlePurchase : allSinglePurchases) {
            // Single purchases from store history are granted without a server check.
            newSubscriptionState.addPurchasedProductId(singlePurchase.getProductId());
        }

        if (!allSinglePurchases.isEmpty()) {
            analytics.onIssueChanged("HAS_PURCHASED_ISSUE", true);
        }

        final List<io.reactivex.Completable> updateActions = new ArrayList<>();
        // Each step logs and swallows its own error, so one failing step does not cancel the
        // others. merge subscribes to all three and blockingAwait waits for every one of them.
        updateActions.add(syncSubscriptionCodes(newSubscriptionState).doOnError(errorHandler).onErrorComplete());
        updateActions.add(syncSinglePurchases(allSubscriptions, newSubscriptionState).doOnError(errorHandler).onErrorComplete());
        // The entitlement sync runs after the OAuth login attempt, whether the login succeeded or
        // failed.
        updateActions.add(entitlementManager.loginWithOAuth().ignoreElement().onErrorComplete().andThen(syncEntitlement(newSubscriptionState).doOnError(errorHandler).onErrorComplete()));
        io.reactivex.Completable.merge(updateActions).blockingAwait();

        // Flags are read from the new registry only after every sync step has written into it.
        analytics.onIssueChanged("HAS_ACTIVE_SUBSCRIPTION_CODE", newSubscriptionState.hasPendingPurchases());
        analytics.onIssueChanged("HAS_ACTIVE_SUBSCRIPTION", newSubscriptionState.hasProductAssignments());
        // The trial flag is true when any publication in the kiosk is a free consumable.
        analytics.onIssueChanged("HAS_ACTIVE_TRIAL", CollectionsKt.any(kiosk.getPublications(), publication -> publication.isFreeConsumable()));

        // Registers catalog data after the sync: all subscriptions, and each visible issue that
        // has a product id. The purchase callbacks later look these up for analytics.
        for(final Publication publication : kiosk.getPublications()) {

            for(final Subscription subscription : publication.getSubscriptions()) {
                newSubscriptionState.addSubscription(subscription);
            }

            for(final Issue issue : publication.getIssues()) {
                final String productId = issue.getProductId();
                if(issue.isVisible() && productId != null) {
                    newSubscriptionState.addPurchasableItem(productId, issue);
                }
            }
        }

        // Swapped in only now, so the current registry is never a half-built one. The merged syncs
        // have already written into this new object.
        this.subscriptionState = newSubscriptionState;

        notifyActiveSubscriptionChanged();
        LOG.info("update done");
    }

    private Single<Response<Receipt>> requestSync(final ProductIdentifiable source, final SubscriptionChecker.RequestParams requestParams, final PurchaseRegistry newSubscriptionState) {
        final String productId = source.getProductId();
        // The request is keyed by the source's product id; the request params carry the receipt
        // data.
        return subscriptionCheckerApi.checkSubscriptionStatus(productId, requestParams).doOnSuccess((response) -> {
            final Receipt result = response.body();
            final BillingState.Finished sourceFinished = resolveSourceType(source);

            // A valid result marks the product as subscribed, whatever the source type.
            if (result.isValid()) {
                newSubscriptionState.addProductId(productId);
            }
            // Granted ids go into one of three registry classes chosen by the source tag from
            // resolveSourceType; for example, a code receipt granting issue X adds X as pending.
            for (final String issueId : result.getAvailableIssues()) {
                if (sourceFinished instanceof BillingState.Finished.Success) {
                    newSubscriptionState.addPurchasedIssueId(issueId);
                } else if (sourceFinished instanceof BillingState.Finished.Failure) {
                    newSubscriptionState.addIssueProductId(productId, issueId);
                } else if (sourceFinished instanceof BillingState.Finished.Cancelled) {
                    newSubscriptionState.addPendingIssueId(issueId);
                }
            }

            for (final String publicationId : result.getAvailablePublications()) {
                if (sourceFinished instanceof BillingState.Finished.Success) {
                    newSubscriptionState.addPurchasedPublicationId(publicationId);
                } else if (sourceFinished instanceof BillingState.Finished.Failure) {
                    newSubscriptionState.addPublicationProductId(productId, publicationId);
                } else if (sourceFinished instanceof BillingState.Finished.Cancelled) {
                    newSubscriptionState.addPendingPublicationId(publicationId);
                }
            }

            // True when the result grants at least one issue or publication.
            final boolean hasActivePurchases = !result.getAvailableIssues().isEmpty()
                    || !result.getAvailablePublications().isEmpty();

            // Code sources update the code flag and store subscriptions update the subscription
            // flag; entitlement updates neither.
            if(sourceFinished instanceof BillingState.Finished.Cancelled) {
                analytics.onIssueChanged("HAS_ACTIVE_SUBSCRIPTION_CODE", hasActivePurchases);
            } else if (!(sourceFinished instanceof BillingState.Finished.Success)) {
                analytics.onIssueChanged("HAS_ACTIVE_SUBSCRIPTION", hasActivePurchases);
            }

            // Each source sends its own broadcast, so a refresh can produce several, one for each
            // successful sync request.
            if (sourceFinished instanceof BillingState.Finished.Failure) {
                notifyActiveSubscriptionChanged();
            } else if (sourceFinished instanceof BillingState.Finished.Cancelled) {
                notifySubscriptionActive();
            } else if (sourceFinished instanceof BillingState.Finished.Success) {
                notifyEntitlementGranted();
            }
        });
    }

    private io.reactivex.Completable syncEntitlement(final PurchaseRegistry newSubscriptionState) {
        // Deferred so the settings and username are read at subscription time, which is after the
        // login step in refreshSubscriptions.
        return io.reactivex.Completable.defer(() -> {
            // Syncs only when entitlement is enabled and the entitlement manager reports
            // isOffline.
            if (appSettings.isEntitlementEnabled() && this.entitlementManager.isOffline()) {
                final String receipt = this.entitlementManager.getUsername();
                // A null or empty username skips the check and completes at once.
                if (receipt != null && !receipt.isEmpty()) {
                    final EntitlementSubscription entitlement = new EntitlementSubscription(receipt);
                    final Map<String, String> queryParams = new HashMap<>();
                    queryParams.put("receipt", receipt);
                    final SubscriptionChecker.RequestParams requestParams = new SubscriptionChecker.RequestParams(queryParams, "entitlement");
                    return io.reactivex.Completable.fromSingle(requestSync(entitlement, requestParams, newSubscriptionState));
                }
            }
            return io.reactivex.Completable.complete();
        });
    }

    private io.reactivex.Completable syncSubscriptionCodes(final PurchaseRegistry newSubscriptionState) {
        return io.reactivex.Completable.defer(() -> {
            final boolean subscriptionCodesSupported = appSettings.isCouponsEnabled();
            final boolean printSubscriptionSupported = appSettings.isPrintSubscriptionEnabled();

            // Completes without any request when both code features are off.
            if (!subscriptionCodesSupported && !printSubscriptionSupported) {
                return io.reactivex.Completable.complete();
            }

            // hasSubscriptionCodes goes through getCodes, so the stored JSON is parsed once here
            // and again on the next line.
            if (hasSubscriptionCodes()) { // Need at least one Code
                // join all codes into one receipt string
                final Set<SubscriptionCode> codes = getCodes();
                // All stored codes go in one request; for example codes A and B become the receipt
                // "A,B".
                final String pipedCodes = Joiner.on(',').join(CollectionsKt.map(codes, SubscriptionCode::getCode));
                final CodeSubscription subscription = new CodeSubscription(pipedCodes);
                final Map<String, String> queryParams = new HashMap<>();
                queryParams.put("receipt", pipedCodes);
                final SubscriptionChecker.RequestParams requestParams = new SubscriptionChecker.RequestParams(queryParams, "subscriptionCode");
                return requestSync(subscription, requestParams, newSubscriptionState).ignoreElement();
            }

            return io.reactivex.Completable.complete();
        });
    }

    private io.reactivex.Completable syncSinglePurchases(final List<PurchaseReceipt> allSubscriptions, final PurchaseRegistry newSubscriptionState) {
        return io.reactivex.Completable.defer(() -> {
            final String userId = billingClient.getAccountId();
            // Despite the method name, this walks the store subscription receipts passed in and
            // checks each one server-side.
            final io.reactivex.Completable syncAll = Observable.fromIterable(allSubscriptions)
                    .map(PurchaseReceipt::getProductId)
                    .map(productId -> androidx.core.util.Pair.create(productId, billingClient.getSkuTitles(productId)))
                    .filter(pair -> {
                        final Map<String, String> params = pair.second;
                        return params != null && !params.isEmpty();
                    })
                    .observeOn(io.reactivex.schedulers.Schedulers.io()).concatMap(productIdMapPair -> {
                        final String productId = productIdMapPair.first;
                        final Map<String, String> params = productIdMapPair.second;
                        // Adds the product id into the map returned by getSkuTitles, and that same
                        // map is then sent as the request params.
                        params.put("productId", productId);
                        // Any failed request ends the whole stream with an error, which
                        // refreshSubscriptions logs and swallows.
                        return requestSync(
                                new GooglePlaySubscription(
                                        params.get("receipt"),
                                        params.get("signature"),
                                        params.get("productId")
                                ), new SubscriptionChecker.RequestParams(params, userId), newSubscriptionState).toObservable().map(response -> {
                            return androidx.core.util.Pair.create(productId, response.body());
                        });
                    })
                    .ignoreElements();

            return io.reactivex.Completable.merge(Arrays.asList(syncAll));
        });
    }

    @Override
    public Single<Map<String, PriceInfo>> querySkuDetails(final List<String> skus) {
        // Deferred so the cache is read at subscription time rather than when the Single is
        // created.
        return Single.defer(() -> {
            // Removes duplicates first. For example, [a, a, b] with a cached sends only [b] to the
            // store.
            final List<String> issueIds = CollectionsKt.distinct(skus);
            final List<PriceInfo> knownSkuDetails = CollectionsKt.mapNotNull(issueIds, subscriptionState::getPrice);
            final List<String> unknownSkus = CollectionsKt.filter(issueIds, id -> subscriptionState.getPrice(id) == null);

            // Prices fetched from the store are added to the current registry's cache. The cached
            // and fetched prices are then keyed by product id.
            return Observable.fromIterable(knownSkuDetails).mergeWith(billingClient.querySkuDetails(unknownSkus).doOnSuccess(priceInfoStringMap -> subscriptionState.addPrices(priceInfoStringMap))
                    .map(Map::values)
                    .flattenAsObservable(prices -> prices)).toList().map(priceInfos -> CollectionsKt.associateBy(priceInfos, PriceInfo::getProductId));
        });
    }

    public boolean hasSubscriptionCodes() {
        // False whenever both code features are off, because getCodes then returns an empty set.
        return !getCodes().isEmpty();
    }

    public boolean hasEntitlementFor(final Issue issue) {
        // Reads the current registry, so the answer can change after a refresh or a code change.
        return this.subscriptionState.isPurchased(issue.getId(), issue.getSubtitle2());
    }

    /**
     * Called from the constructor. It merges the three legacy keys into the JSON code set.
     */
    void migrateLegacyPreferences() {
        final String subscriptionCode = preferences.getString("subscription_code", null);
        final String couponCodes = preferences.getString("kiosk_coupon_codes", null);
        final String subscriptionCodes = preferences.getString("kiosk_subscription_codes", null);

        final boolean hasSubscriptionCode = !TextUtils.isEmpty(subscriptionCode);
        final boolean hasCouponCode = !TextUtils.isEmpty(couponCodes);
        final boolean hasSubscriptionCodes = !TextUtils.isEmpty(subscriptionCodes);

        // Runs only when at least one legacy key holds text. The keys are removed at the end, so
        // later constructions skip this.
        if (hasSubscriptionCode || hasCouponCode || hasSubscriptionCodes) {
            // A set, so a code found under more than one legacy key is stored once.
            Set<SubscriptionCode> newCodes = new HashSet<>(4);

            if (hasSubscriptionCode) {
                newCodes.add(new SubscriptionCode(subscriptionCode));
            }

            if (hasCouponCode) {
                // A parse failure is logged and migration continues with the other keys.
                try {
                    Set<String> legacyCodes = gson.fromJson(couponCodes, new StringSetTypeToken().getType());
                    for (String legacyCode : legacyCodes) {
                        newCodes.add(new SubscriptionCode(legacyCode));
                    }
                } catch (Exception e) {
                    LOG.warn("Error during migration of coupon codes: {}", e.getMessage());
                }
            }

            if (hasSubscriptionCodes) {
                try {
                    Set<String> legacyCodes = gson.fromJson(subscriptionCodes, new StringSetTypeToken().getType());
                    for (String legacyCode : legacyCodes) {
                        newCodes.add(new SubscriptionCode(legacyCode));
                    }
                } catch (Exception e) {
                    LOG.warn("Error during migration of subscription codes: {}", e.getMessage());
                }
            }

            // Written before the legacy keys are deleted, so the codes that were read are never
            // left unstored.
            saveSubscriptionCodes(newCodes);

            // Delete old entries
            preferences.remove("subscription_code");
            preferences.remove("kiosk_coupon_codes");
            preferences.remove("kiosk_subscription_codes");
        }
    }

}
