package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Lazy log message used when jsonToMap hits a parse error.
 */
final class JsonParseMapError extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final JsonParseMapError INSTANCE = new JsonParseMapError();
    
    JsonParseMapError() {
        super(0);
    }
    
    @Override
    public final Object invoke() {
        return "Exception parsing JSON";
    }
}
