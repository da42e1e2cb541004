/*
 * Zero-argument function object, shared as one instance, that yields the fixed message logged when
 * writing a string set as JSON fails.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JsonWriteErrorMessage extends Lambda<Object> implements Function0<Object> {
    public static final JsonWriteErrorMessage INSTANCE = new JsonWriteErrorMessage();

    JsonWriteErrorMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "Exception creating JSON";
    }
}
