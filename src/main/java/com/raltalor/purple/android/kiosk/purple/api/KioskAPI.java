package com.raltalor.purple.android.kiosk.purple.api;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface of the kiosk REST API. The answer is the kiosk XML document (root element "kiosk"), which
 * KioskConverterFactory reads into a CatalogDto. The common request parameters (app id, device, locale, ...) are
 * added by the client's interceptors; the caller adds its own, such as entityId.
 */
public interface KioskAPI {

    /**
     * A relative path, resolved against the client's base URL. Retrofit rejects null keys or
     * values in the map.
     */
    @GET("kiosk")
    Call<CatalogDto> getKiosk(@QueryMap Map<String, String> params);
}
