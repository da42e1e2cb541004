/*
 * Holds one shared instance that supplies the message purchaseOptionsToJson logs, built only when
 * needed, when writing the option set as JSON throws an IOException.
 */
package com.raltalor.purple.android.catalog.db.catalog;

final class JsonWriteOptionsError extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final JsonWriteOptionsError INSTANCE = new JsonWriteOptionsError();
    
    JsonWriteOptionsError() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return "Exception creating JSON";
    }
}
