package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.config.AppConfig;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit interface of the app status endpoint. A 200 answer carries the app config as JSON; 403
 * means access denied and 426 an update required (the error body is the update URL). The common
 * request parameters (app id, device, locale, version, ...) are added by the client's interceptors.
 */
public interface AppStatusAPI {

    /**
     * For 403 and 426 the Retrofit body is null, so callers read the code and the error body.
     */
    @GET("appstatus")
    Call<AppConfig> checkAppStatus();
}
