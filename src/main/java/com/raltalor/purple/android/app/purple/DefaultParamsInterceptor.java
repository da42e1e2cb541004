/*
 * Adds the shared query parameters from RequestParameters to each outgoing OkHttp request. A
 * request that carries the X-SKIP-INTERCEPT-DEFAULT-PARAMS header is passed on untouched.
 */
package com.raltalor.purple.android.app.purple;

import java.io.IOException;
import java.util.Map;

import com.raltalor.purple.android.commons.network.RequestParameters;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DefaultParamsInterceptor implements Interceptor {

    protected final RequestParameters commonParams;

    public DefaultParamsInterceptor(RequestParameters requestParams) {
        this.commonParams = requestParams;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only the header's presence counts, not its value, and the header stays on the request
        // that proceeds.
        if (request.header("X-SKIP-INTERCEPT-DEFAULT-PARAMS") != null) {
            return chain.proceed(request);
        }
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> param : this.commonParams.getParams().entrySet()) {
            // addQueryParameter appends rather than replaces. A URL that already holds lang=de,
            // combined with a common lang=en, ends up with both pairs.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = request.newBuilder();
        builder.url(urlBuilder.build());
        return chain.proceed(builder.build());
    }
}
