/*
 * Zero-argument function object, shared as one instance, that yields the fixed message logged when
 * reading a JSON string set fails.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JsonParseErrorMessage extends Lambda<Object> implements Function0<Object> {
    public static final JsonParseErrorMessage INSTANCE = new JsonParseErrorMessage();

    JsonParseErrorMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "Exception parsing JSON";
    }
}
