/*
 * Holds one shared instance that supplies the message mapToJson logs, built only when needed, when
 * writing the map as JSON throws an IOException.
 */
package com.raltalor.purple.android.catalog.db.catalog;

final class JsonWriteMapError extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final JsonWriteMapError INSTANCE = new JsonWriteMapError();
    
    JsonWriteMapError() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return "Exception creating JSON";
    }
}
