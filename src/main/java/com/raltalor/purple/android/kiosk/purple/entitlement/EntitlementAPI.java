package com.raltalor.purple.android.kiosk.purple.entitlement;

import io.reactivex.Single;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Entitlement account API of the kiosk REST server. Logins answer with the access token, the
 * refresh token and the roles of the account; a rejected login answers 403 with an
 * {@link EntitlementApiError} body.
 */
public interface EntitlementAPI {

    @FormUrlEncoded
    @POST("entitlement/login")
    Single<PurpleLoginResult> login(@Field("username") String username, @Field("password") String password);

    /**
     * Same endpoint as the password login; only the code field is sent.
     */
    @FormUrlEncoded
    @POST("entitlement/login")
    Single<PurpleLoginResult> login(@Field("code") String code);

    @FormUrlEncoded
    @POST("entitlement/verify")
    Single<PurpleLoginResult> verifyLogin(@Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("entitlement/refresh")
    Single<PurpleLoginResult> refreshAccessToken(@Field("refreshToken") String refreshToken);

    /**
     * Result turns HTTP error codes into a successful Single. The caller has to inspect the
     * response, and only network failures end in an error.
     */
    @FormUrlEncoded
    @POST("entitlement/logout")
    Single<Result<String>> logout(@Field("token") String token);
}
