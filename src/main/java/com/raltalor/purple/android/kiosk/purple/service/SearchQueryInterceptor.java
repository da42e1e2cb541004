/*
 * OkHttp interceptor that appends the three search options from KioskConfiguration as query
 * parameters to every outgoing request before passing it down the chain.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SearchQueryInterceptor implements Interceptor {
    private final KioskConfiguration settings;

    public SearchQueryInterceptor(KioskConfiguration iReaderSettings) {
        this.settings = iReaderSettings;
    }

    /**
     * Settings are read on each call, so a change applies to the next request; addQueryParameter
     * appends rather than replaces, e.g. ?q=x becomes
     * ?q=x&fuzzy=true&sortPages=false&findAll=true, and a URL already holding fuzzy gains a second
     * one.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        urlBuilder.addQueryParameter("fuzzy", String.valueOf(this.settings.isSearchFuzzyEnabled()));
        urlBuilder.addQueryParameter("sortPages", String.valueOf(this.settings.isSearchSortPagesEnabled()));
        urlBuilder.addQueryParameter("findAll", String.valueOf(this.settings.isSearchFindAllEnabled()));
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(urlBuilder.build());
        return chain.proceed(requestBuilder.build());
    }
}
