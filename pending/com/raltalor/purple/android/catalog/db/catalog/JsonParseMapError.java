package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Lazy log message used when jsonToMap hits an IOException.
 */
final class JsonParseMapError extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {
    public static final JsonParseMapError INSTANCE = new JsonParseMapError();
    
    JsonParseMapError() {
        super(0);
    }
    
    @Override
    public final Object b() {
        return "Exception parsing JSON";
    }
}
