/*
 * Checks whether a product's subscription is active by calling the subscription API, with a
 * persistent cache as fallback. Both public entry points build a parameter map and feed it to
 * requestSubscriptionStatus. That method skips the network when offline, caches HTTP-successful
 * receipts under a key derived from the product id, and serves the cached receipt when offline or
 * when the call itself errors. The resulting Single either emits a successful Response or fails
 * with a SubscriptionCheckerException for no connection, request failure or no active
 * subscription.
 */
package com.raltalor.purple.android.kiosk.purple.purchases;

import android.text.TextUtils;

import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.migration.SecureDataService;
import com.raltalor.purple.android.kiosk.purple.billing.BillingService;
import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;
import com.raltalor.purple.android.kiosk.purple.service.SubscriptionAPI;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class SubscriptionChecker {

    private static final Logger LOG = LoggerFactory.getLogger(SubscriptionChecker.class);

    private final BillingService billingServiceStrategy;

    private final SecureDataService persistentDataService;

    private final ConnectivityMonitor connectivityService;

    private final SubscriptionAPI subscriptionApi;

    public SubscriptionChecker(final BillingService billingServiceStrategy,
                               final SecureDataService persistentDataService,
                               final ConnectivityMonitor connectivityService,
                               final SubscriptionAPI subscriptionApi) {
        this.billingServiceStrategy = billingServiceStrategy;
        this.persistentDataService = persistentDataService;
        this.connectivityService = connectivityService;
        this.subscriptionApi = subscriptionApi;
    }

    private Single<Response<Receipt>> requestSubscriptionStatus(final String productId, final Map<String, String> params) {
        // When offline, a cached receipt, if present, is served as a success; otherwise the Single
        // fails with the no-connection exception.
        if (!connectivityService.isConnected()) {
            return fallbackSubscriptionStatus(productId, SubscriptionCheckerException.noConnection());
        }
        return subscriptionApi.checkSubscriptionStatus(params)
                .doOnSuccess(response -> {
                    // Placed before onErrorResumeNext so that only live server responses are
                    // cached, never a fallback receipt re-read from the cache.
                    if (response.isSuccessful()) {
                        cacheSubscription(response.body(), productId);
                    }
                })
                .onErrorResumeNext(throwable -> {
                    // Reached for failures of the call itself, not for HTTP error codes, which
                    // arrive as ordinary responses and are handled in flatMap.
                    LOG.warn("Error during subscription request: {} - using fallback if available", throwable.getMessage(), throwable);
                    return fallbackSubscriptionStatus(productId, SubscriptionCheckerException.requestFailed());
                })
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        return Single.just(response);
                    } else {
                        // Error status codes skip the cache: for example, a 500 yields
                        // requestFailed even when a cached receipt exists, and the response is not
                        // cached.
                        final int statusCode = response.code();
                        // 402 Payment Required and 403 Forbidden mean there is no valid subscription
                        if (statusCode == 403 ||
                            statusCode == 402) {
                            return Single.error(SubscriptionCheckerException.noActiveSubscription());
                        } else {
                            return Single.error(SubscriptionCheckerException.requestFailed());
                        }
                    }
                });
    }

    private Single<Response<Receipt>> fallbackSubscriptionStatus(final String productId, final SubscriptionCheckerException exception) {
        final Receipt receipt = loadCachedSubscription(productId);
        if (receipt != null) {
            // Wrapping the cached receipt in Response.success makes it look like a successful HTTP
            // response both to flatMap and to callers.
            return Single.just(Response.success(receipt));
        } else {
            return Single.error(exception);
        }
    }

    static class RequestParams {
        final Map<String, String> params;
        final String providerType;

        RequestParams(final Map<String, String> params, final String providerType) {
            // Copies the caller's map so that buildParams can add keys without changing it.
            this.params = new HashMap<>(params);
            this.providerType = providerType;
        }
    }

    private static Map<String, String> buildParams(final RequestParams requestParams) {
        final Map<String, String> params = requestParams.params;
        // Mutates and returns the RequestParams' own copy; for example, params {a=b} with
        // providerType x give {a=b, providerType=x}, overwriting any existing providerType key.
        params.put("providerType", requestParams.providerType);
        return params;
    }

    public Single<Response<Receipt>> checkSubscriptionStatus(final String productId, final RequestParams requestParams) {
        // Unlike checkProductSubscription, this path adds no productId parameter; productId is
        // used only for the cache key and fallback.
        return requestSubscriptionStatus(productId, buildParams(requestParams));
    }

    Receipt loadCachedSubscription(final String productId) {
        // The cache key is "sub" followed by the product id, so product id ABC gives subABC; a
        // null productId makes concat throw NullPointerException.
        final String cachedJson = persistentDataService.getString("sub".concat(productId), null);
        // A missing or empty stored string counts as no cache entry, so null is returned and the
        // caller reports its error.
        if (TextUtils.isEmpty(cachedJson)) {
            return null;
        } else {
            return Receipt.fromJson(cachedJson);
        }
    }

    void cacheSubscription(final Receipt subscription, final String productId) {
        persistentDataService.putString("sub".concat(productId), subscription.toJson());
    }

    public Single<Response<Receipt>> checkProductSubscription(final String productId) {
        final Map<String, String> params = billingServiceStrategy.getSkuTitles(productId);
        final String providerType = billingServiceStrategy.getAccountId();
        final Map<String, String> normalizedParams = buildParams(new RequestParams(params, providerType));
        // Added after buildParams, so this productId overrides any productId key that getSkuTitles
        // returned.
        normalizedParams.put("productId", productId);
        return requestSubscriptionStatus(productId, normalizedParams);
    }

}
