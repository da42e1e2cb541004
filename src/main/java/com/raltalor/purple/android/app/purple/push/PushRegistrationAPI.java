package com.raltalor.purple.android.app.purple.push;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit interface that registers the device's push token, with the app's metadata, at the app's
 * server. The common
 * request parameters (app id, device id, platform, ...) are added by the client's interceptors.
 */
public interface PushRegistrationAPI {

    /**
     * The metadata entries are sent as further form fields next to "token". A null key or value in
     * the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("push/register")
    Call<ResponseBody> registerToken(@Field("token") String token, @FieldMap Map<String, String> metadata);
}
