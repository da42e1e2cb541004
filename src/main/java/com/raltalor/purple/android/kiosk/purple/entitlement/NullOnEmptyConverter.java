/*
 * Retrofit response converter that returns null for a body whose declared length is zero and
 * otherwise hands the body to the wrapped converter.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class NullOnEmptyConverter<F, T> implements Converter<ResponseBody, Object> {
    private final Converter<ResponseBody, ?> delegate;

    @Override
    public final Object convert(ResponseBody body) throws IOException {
        // contentLength returns -1 when the length is unknown, so such bodies still go to the
        // delegate.
        return body.contentLength() == 0L ? null : delegate.convert(body);
    }

    NullOnEmptyConverter(Converter<ResponseBody, ?> delegate) {
        this.delegate = delegate;
    }
}
