package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Lazy log message used when mapToJson hits an IOException.
 */
final class JsonWriteMapError extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {
    public static final JsonWriteMapError INSTANCE = new JsonWriteMapError();
    
    JsonWriteMapError() {
        super(0);
    }
    
    @Override
    public final Object b() {
        return "Exception creating JSON";
    }
}
