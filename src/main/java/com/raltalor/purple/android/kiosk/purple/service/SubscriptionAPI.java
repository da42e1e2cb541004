package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.model.network.Receipt;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Receipt check of the kiosk REST API. The parameters name the provider ("providerType"), the
 * receipt and, for store subscriptions, the product; the server answers with the issues and
 * publications that the receipt grants. 402 and 403 mean there is no valid subscription.
 */
public interface SubscriptionAPI {

    /**
     * Wrapped in Response, so a 402 or 403 reaches the caller as a value with its status code.
     */
    @GET("subscriptions/check")
    Single<Response<Receipt>> checkSubscriptionStatus(@QueryMap Map<String, String> params);
}
