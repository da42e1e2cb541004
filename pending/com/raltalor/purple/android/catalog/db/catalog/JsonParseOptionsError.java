package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Lazy log message used when jsonToPurchaseOptions hits an IOException.
 */
final class JsonParseOptionsError extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {
    public static final JsonParseOptionsError INSTANCE = new JsonParseOptionsError();
    
    JsonParseOptionsError() {
        super(0);
    }
    
    @Override
    public final Object b() {
        return "Exception parsing JSON";
    }
}
