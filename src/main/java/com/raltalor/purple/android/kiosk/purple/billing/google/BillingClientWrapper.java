/*
 * Wraps the Play Billing client in RxJava streams: every public call first runs ensureReady, which
 * reads a BehaviorSubject of connection states, starts a connection when it is DISCONNECTED and
 * waits until setup reports CONNECTED or UNAVAILABLE. The wrapper is itself the client's state
 * listener and purchases listener, so the setup and disconnect callbacks drive that state.
 * onPurchasesUpdated acknowledges new purchases and then forwards each update to the per-flow
 * listeners that launchPurchaseFlow registers. Work runs on the io scheduler, and failures arrive
 * as BillingException with a FailureReason.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.raltalor.purple.android.kiosk.purple.billing.BillingException;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;
import com.raltalor.purple.android.kiosk.purple.billing.PurchaseType;
import com.raltalor.purple.android.rxextensions.RxExtensionsKt;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BillingClientWrapper
        implements BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Gives this wrapper and AcknowledgeResponseListener their logger; messages are passed as
     * lambda objects so kotlin-logging builds the text only when the level is enabled.
     */
    public static final Companion companion = new Companion();

    /**
     * Purchase-flow listeners still waiting for an answer. Copy-on-write, so onPurchasesUpdated
     * iterates a snapshot while a listener removes itself inside the callback, and adds or removes
     * from io threads need no lock.
     */
    private final List<PurchasesUpdatedListener> listeners;

    private final Context context;

    /**
     * Current connection state. ensureReady locks on it while reading and changing it, and
     * awaitConnected subscribes to it to learn when setup ends.
     */
    private final BehaviorSubject<ServiceConnectionState> connectionState;

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls from io threads still build
     * a single client.
     */
    private final Lazy<BillingClient> billingClient$delegate;

    public BillingClientWrapper(Context context) {
        this.context = context;
        // Creates the billing client lazily on first use.
        final class BillingClientFactory extends Lambda<BillingClient> implements Function0<BillingClient> {
            BillingClientFactory() {
                super(0);
            }

            @Override
            public final BillingClient invoke() {
                BillingClient.Builder builder = BillingClient.newBuilder(BillingClientWrapper.this.context);
                // All purchase updates from this client reach the wrapper; flow listeners see them
                // only through onPurchasesUpdated forwarding them.
                builder.setListener(BillingClientWrapper.this);
                builder.enablePendingPurchases();
                return builder.build();
            }
        }
        this.billingClient$delegate = LazyKt.lazy(new BillingClientFactory());
        this.listeners = new CopyOnWriteArrayList<>();
        // Seeded with DISCONNECTED, so the first ensureReady starts the connection.
        BehaviorSubject<ServiceConnectionState> subject = BehaviorSubject.createDefault(ServiceConnectionState.DISCONNECTED);
        this.connectionState = subject;
    }

    private final BillingClient getBillingClient() {
        return billingClient$delegate.getValue();
    }

    /**
     * Does nothing and returns false when the client is ready. Otherwise it marks the state
     * CONNECTING before calling startConnection, then returns true. Because this runs inside
     * ensureReady's lock, a second caller sees CONNECTING and only waits. Setting the state first
     * also keeps a fast setup callback's CONNECTED from being overwritten by CONNECTING.
     */
    private final boolean connectIfDisconnected() {
        if (getBillingClient().isReady()) {
            return false;
        }

        RxExtensionsKt.plusAssign(connectionState, ServiceConnectionState.CONNECTING);
        getBillingClient().startConnection(this);
        return true;
    }

    /**
     * Runs one purchase flow for details already fetched and emits the PurchaseResult built from
     * the next update that reaches its listener. The listener removes itself when it answers, and
     * disposing the Single removes it too, so abandoned flows do not stay in listeners.
     */
    private final Single<PurchaseResult> launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {

        Single<PurchaseResult> flow = ensureReady()
                .andThen(Single.create(new SingleOnSubscribe<PurchaseResult>() {
                    @Override
                    public final void subscribe(SingleEmitter<PurchaseResult> emitter) {
                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                        flowParamsBuilder.setSkuDetails(skuDetails);
                        BillingFlowParams flowParams = flowParamsBuilder.build();

                        PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                                final PurchaseResult result;

                                // Any update answers this flow. For example, code 0 with a list
                                // holding only another product's purchase yields Failure(sku,
                                // UNKNOWN).
                                if (billingResult.getResponseCode() == 0 && list != null) {

                                    Purchase matchingPurchase = null;
                                    // Compares each purchase's first SKU with the requested SKU
                                    // and keeps the first hit.
                                    for (Purchase candidate : list) {
                                        if (Intrinsics.areEqual(candidate.getSkus().get(0), skuDetails.getSku())) {
                                            matchingPurchase = candidate;
                                            break;
                                        }
                                    }

                                    if (matchingPurchase != null) {
                                        PurchaseType skuType;
                                        String skuType2 = skuDetails.getType();
                                        if (skuType2 != null) {
                                            // Switches on the type string's hash and confirms each
                                            // case with equals. "subs" gives SUBSCRIPTION and
                                            // "inapp" gives SINGLE_PURCHASE; any other type, or a
                                            // hash match that fails equals, throws
                                            // IllegalArgumentException.
                                            switch (skuType2.hashCode()) {
                                                case 3541555:
                                                    if (skuType2.equals("subs")) {
                                                        skuType = PurchaseType.SUBSCRIPTION;
                                                        GooglePurchaseReceipt receipt = BillingExtensionsKt.toGooglePurchaseReceipt(matchingPurchase, skuType);
                                                        result = new PurchaseResult.Success(receipt);
                                                        break;
                                                    }

                                                    throw new IllegalArgumentException("Unknown purchase kind");
                                                case 100343516:
                                                    if (skuType2.equals("inapp")) {
                                                        skuType = PurchaseType.SINGLE_PURCHASE;
                                                        GooglePurchaseReceipt receipt = BillingExtensionsKt.toGooglePurchaseReceipt(matchingPurchase, skuType);
                                                        result = new PurchaseResult.Success(receipt);
                                                        break;
                                                    }

                                                default:
                                                    throw new IllegalArgumentException("Unknown purchase kind");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Unknown purchase kind");
                                        }
                                    } else {
                                        String sku = skuDetails.getSku();
                                        result = new PurchaseResult.Failure(sku, FailureReason.UNKNOWN);
                                    }
                                } else if (billingResult.getResponseCode() == 1) {
                                    String sku = skuDetails.getSku();
                                    result = new PurchaseResult.Failure(sku, FailureReason.CANCELLED);
                                } else if (billingResult.getResponseCode() == 7) {
                                    String sku = skuDetails.getSku();
                                    result = new PurchaseResult.Failure(sku, FailureReason.ITEM_ALREADY_OWNED);
                                } else {
                                    String sku = skuDetails.getSku();
                                    result = new PurchaseResult.Failure(sku, FailureReason.UNKNOWN);
                                }

                                // Removed before emitting, so no later update reaches this
                                // finished flow.
                                listeners.remove(this);
                                emitter.onSuccess(result);
                            }
                        };
                        // Registered before launchBillingFlow, so an update delivered as soon as
                        // the flow starts is not missed.
                        listeners.add(purchaseListener);
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public final void cancel() {
                                listeners.remove(purchaseListener);
                            }
                        });
                        // The returned BillingResult is not read; the outcome comes only through
                        // the listener above.
                        getBillingClient().launchBillingFlow(activity, flowParams);
                    }
                }));
        return flow;
    }

    /**
     * Reads in-app purchases synchronously and maps each one to a SINGLE_PURCHASE receipt. Code 0
     * with a list emits that list, even when empty; anything else errors, so this Maybe never
     * completes empty. Callers must have run ensureReady.
     */
    private final Maybe<List<GooglePurchaseReceipt>> queryInAppPurchases() {

        Maybe<List<GooglePurchaseReceipt>> maybe = Maybe.create(new MaybeOnSubscribe<List<GooglePurchaseReceipt>>() {
            @Override
            public final void subscribe(MaybeEmitter<List<GooglePurchaseReceipt>> emitter) {
                // Any exception from the query becomes BillingException UNKNOWN carrying the
                // exception's message.
                try {
                    Purchase.PurchasesResult result = getBillingClient().queryPurchases("inapp");
                    Iterable<Purchase> purchases = result.getPurchasesList();
                    if (result.getResponseCode() == 0 && purchases != null) {

                        // Presizes the list to the source's size when it is a collection,
                        // otherwise to 10.
                        List<GooglePurchaseReceipt> receipts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purchases, 10));
                        for (Purchase it : purchases) {
                            receipts.add(BillingExtensionsKt.toGooglePurchaseReceipt(it, PurchaseType.SINGLE_PURCHASE));
                        }
                        emitter.onSuccess(receipts);
                    } else {
                        companion.getLogger().debug(new QuerySinglePurchasesLogMessage(result));
                        BillingResult billingResult = result.getBillingResult();
                        String debugMessage = billingResult.getDebugMessage();
                        // tryOnError drops the error when the subscriber has already gone instead
                        // of raising it as undeliverable.
                        emitter.tryOnError(new BillingException(debugMessage, FailureReason.UNKNOWN));
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "";
                    }

                    emitter.tryOnError(new BillingException(message, FailureReason.UNKNOWN));
                }
            }
        });
        return maybe;
    }

    /**
     * Requests details for the given SKUs and type asynchronously; SkuDetailsEmitterCallback
     * delivers the answer into this Maybe. It does not check the connection, so callers run
     * ensureReady first, as fetchSkuDetails and purchase do.
     */
    private final Maybe<List<SkuDetails>> querySkuDetails(final List<String> skus, final String type) {

        Maybe<List<SkuDetails>> maybe = Maybe.create(new MaybeOnSubscribe<List<SkuDetails>>() {
            @Override
            public final void subscribe(MaybeEmitter<List<SkuDetails>> it) {
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(skus);
                builder.setType(type);
                SkuDetailsParams params = builder.build();
                getBillingClient().querySkuDetailsAsync(params, new SkuDetailsEmitterCallback(it));
            }
        });
        return maybe;
    }

    /**
     * Works like queryInAppPurchases with type subs and SUBSCRIPTION receipts, but first checks
     * the subscriptions feature. If the feature is unsupported, it errors with reason UNSUPPORTED.
     * Without the in-app query's try block, an exception thrown here reaches the subscriber
     * unwrapped through Maybe.create.
     */
    private final Maybe<List<GooglePurchaseReceipt>> querySubscriptions() {

        Maybe<List<GooglePurchaseReceipt>> maybe = Maybe.create(new MaybeOnSubscribe<List<GooglePurchaseReceipt>>() {
            @Override
            public final void subscribe(MaybeEmitter<List<GooglePurchaseReceipt>> emitter) {
                BillingResult subscriptionsSupporteResult = getBillingClient().isFeatureSupported("subscriptions");
                if (!BillingExtensionsKt.isSuccess(subscriptionsSupporteResult)) {
                    String debugMessage = subscriptionsSupporteResult.getDebugMessage();
                    emitter.onError(new BillingException(debugMessage, FailureReason.UNSUPPORTED));
                } else {

                    Purchase.PurchasesResult result = getBillingClient().queryPurchases("subs");
                    Iterable<Purchase> purchases = result.getPurchasesList();
                    if (result.getResponseCode() == 0 && purchases != null) {

                        List<GooglePurchaseReceipt> receipts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(purchases, 10));
                        for (Purchase it : purchases) {
                            receipts.add(BillingExtensionsKt.toGooglePurchaseReceipt(it, PurchaseType.SUBSCRIPTION));
                        }
                        emitter.onSuccess(receipts);
                    } else {
                        companion.getLogger().debug(new QuerySubscriptionsLogMessage(result));
                        BillingResult billingResult2 = result.getBillingResult();
                        String debugMessage = billingResult2.getDebugMessage();
                        emitter.tryOnError(new BillingException(debugMessage, FailureReason.UNKNOWN));
                    }
                }
            }
        });
        return maybe;
    }

    // Starts the connection if needed and completes once the billing service can be used.
    private final Completable ensureReady() {

        // Deferred so the state is read at each subscription rather than when ensureReady is
        // called. Holding the subject's lock means two callers cannot both see DISCONNECTED and
        // start two connections.
        Completable completable = Completable.defer(new Callable<CompletableSource>() {
            @Override
            public final CompletableSource call() {
                synchronized (connectionState) {
                    Completable result;
                    ServiceConnectionState connectionState2 = connectionState.getValue();
                    if (connectionState2 != null) {
                        switch (connectionState2) {
                            // CONNECTING joins the wait and CONNECTED passes at once. UNAVAILABLE
                            // fails at once without a new attempt until a disconnect resets the
                            // state.
                            case DISCONNECTED:
                                connectIfDisconnected();
                                result = awaitConnected();
                                break;
                            case CONNECTING:
                                result = awaitConnected();
                                break;
                            case CONNECTED:
                                result = Completable.complete();
                                break;
                            case UNAVAILABLE:
                                result = Completable.error(new BillingException("Billing unavailable", FailureReason.BILLING_UNAVAILABLE));
                                break;
                            default:
                                result = awaitConnected();
                                break;
                        }
                    } else {
                        result = awaitConnected();
                    }
                    return result;
                }
            }
        }).subscribeOn(Schedulers.io());
        return completable;
    }

    // Completes on the first CONNECTED or UNAVAILABLE state.
    private final Completable awaitConnected() {
        // The subject replays the current state, so a state that is already final completes at
        // once. UNAVAILABLE fails here as ensureReady fails it (the following step on an
        // unconnected client would fail as UNKNOWN).
        Completable awaitable = connectionState
                .filter(ConnectedStatePredicate.INSTANCE)
                .take(1)
                .flatMapCompletable(state -> state == ServiceConnectionState.UNAVAILABLE
                        ? Completable.error(new BillingException("Billing unavailable", FailureReason.BILLING_UNAVAILABLE)) : Completable.complete())
                .hide()
                .subscribeOn(Schedulers.io());
        return awaitable;
    }

    /**
     * On code 0 with a list, acknowledges, by its token, each purchase in state 1 that is not yet
     * acknowledged; AcknowledgeResponseListener logs each result. The update is then passed,
     * success or not, to every waiting flow listener.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        companion.getLogger().trace(new PurchasesUpdatedLogMessage(billingResult, list));
        if (billingResult.getResponseCode() == 0 && list != null) {
            ArrayList<Purchase> purchased = new ArrayList<>();
            for (Purchase element : list) {
                if (element.getPurchaseState() == 1) {
                    purchased.add(element);
                }
            }

            ArrayList<Purchase> unacknowledged = new ArrayList<>();
            for (Purchase element : purchased) {

                if (!element.isAcknowledged()) {
                    unacknowledged.add(element);
                }
            }

            Iterator<Purchase> it = unacknowledged.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();
                companion.getLogger().info(new AcknowledgeLogMessage(purchase));

                AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = paramsBuilder.build();
                // The acknowledgement is not awaited, so a flow's Success can be emitted before it
                // finishes.
                getBillingClient().acknowledgePurchase(params, new AcknowledgeResponseListener(purchase));
            }
        }

        // Iterates a snapshot, so a flow listener removing itself does not disturb the loop, and a
        // listener added during this call sees only later updates.
        Iterator<PurchasesUpdatedListener> it2 = listeners.iterator();
        while (it2.hasNext()) {
            PurchasesUpdatedListener next = it2.next();
            next.onPurchasesUpdated(billingResult, list);
        }
    }

    /**
     * OK sets CONNECTED and BILLING_UNAVAILABLE sets UNAVAILABLE; both end awaitConnected waits.
     * Any other code resets to DISCONNECTED, which ConnectedStatePredicate ignores: current
     * waiters keep waiting, and the next ensureReady starts a fresh connection.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        companion.getLogger().trace(new BillingSetupLogMessage(billingResult));
        switch (billingResult.getResponseCode()) {

            case BillingClient.BillingResponseCode.OK:
                companion.getLogger().debug(SetupSuccessLogMessage.INSTANCE);
                RxExtensionsKt.plusAssign(connectionState, ServiceConnectionState.CONNECTED);
                break;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                RxExtensionsKt.plusAssign(connectionState, ServiceConnectionState.UNAVAILABLE);
                companion.getLogger().debug(new SetupUnavailableLogMessage(billingResult));
                break;
            default:
                RxExtensionsKt.plusAssign(connectionState, ServiceConnectionState.DISCONNECTED);
                companion.getLogger().debug(new SetupErrorLogMessage(billingResult));
                break;
        }
    }

    /**
     * Resetting to DISCONNECTED makes the next ensureReady reconnect; this also clears an
     * UNAVAILABLE state.
     */
    @Override
    public void onBillingServiceDisconnected() {
        companion.getLogger().trace(DisconnectedLogMessage.INSTANCE);
        RxExtensionsKt.plusAssign(connectionState, ServiceConnectionState.DISCONNECTED);
    }

    /**
     * Fetches details for SKUs of one type once connected. A nonzero code errors with UNKNOWN, and
     * a null list arrives as empty.
     */
    public final Maybe<List<SkuDetails>> fetchSkuDetails(List<String> skus, String type) {
        Maybe<List<SkuDetails>> maybe = ensureReady()
                .andThen(querySkuDetails(skus, type))
                .subscribeOn(Schedulers.io());
        return maybe;
    }

    /**
     * Merges in-app purchases and subscriptions into one list, in-app first. Two in-app receipts
     * and one subscription give three items in that order. If either query errors, including
     * unsupported subscriptions, the whole Single errors.
     */
    public final Single<List<GooglePurchaseReceipt>> queryPurchases() {

        Single<List<GooglePurchaseReceipt>> result = ensureReady()
                .andThen(queryInAppPurchases()
                        .flattenAsObservable(InAppPurchasesMapper.INSTANCE)
                        .concatWith(querySubscriptions()
                                .flattenAsObservable(SubscriptionPurchasesMapper.INSTANCE))
                        .toList())
                .subscribeOn(Schedulers.io());
        return result;
    }

    /**
     * Looks up productId with the SKU type of purchaseKind and runs the flow with the first
     * details returned. No details give Failure UNKNOWN_PRODUCT rather than an error.
     * launchPurchaseFlow checks readiness again, which completes at once while CONNECTED.
     */
    public final Single<PurchaseResult> purchase(final Activity activity, final String productId, final PurchaseType purchaseKind) {
        Single<PurchaseResult> flow = ensureReady()
                .andThen(
                        querySkuDetails(CollectionsKt.listOf(productId), BillingExtensionsKt.toSkuType(purchaseKind))
                                .flatMapSingle(new Function<List<? extends SkuDetails>, SingleSource<? extends PurchaseResult>>() {
                                    @Override
                                    public final SingleSource<? extends PurchaseResult> apply(List<? extends SkuDetails> skuDetails) {
                                        Single<PurchaseResult> single;

                                        if (skuDetails.isEmpty()) {
                                            single = Single.just(new PurchaseResult.Failure(productId, FailureReason.UNKNOWN_PRODUCT));
                                        } else {

                                            single = launchPurchaseFlow(activity, CollectionsKt.first(skuDetails));
                                        }

                                        return single;
                                    }
                                })
                )
                .subscribeOn(Schedulers.io());
        return flow;
    }

    /**
     * The kotlin-logging base supplies getLogger; the private constructor leaves companion as the
     * only instance.
     */
    public static final class Companion extends mu.KLogging {

        private Companion() {
        }
    }
}
