/*
 * Holds one shared instance that supplies the message jsonToPurchaseOptions logs, built only when
 * needed, when reading purchase option JSON throws an IOException.
 */
package com.raltalor.purple.android.catalog.db.catalog;

final class JsonParseOptionsError extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final JsonParseOptionsError INSTANCE = new JsonParseOptionsError();
    
    JsonParseOptionsError() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return "Exception parsing JSON";
    }
}
