package com.raltalor.purple.android.kiosk.purple.entitlement;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Wraps the next response body converter so that empty bodies are converted to {@code null}.
 */
public final class NullOnEmptyConverterFactory extends Converter.Factory {

    /**
     * Lets the converter after this factory decode the body and wraps the result, so an empty body
     * gives null instead of reaching that converter.
     */
    @Override
    public Converter<ResponseBody, Object> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Passing this factory as the one to skip keeps Retrofit from handing back this same
        // factory again.
        Converter<ResponseBody, Object> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new NullOnEmptyConverter<>(delegate);
    }
}
