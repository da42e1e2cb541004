package com.raltalor.purple.android.catalog.db.catalog;

/**
 * Lazy log message used when purchaseOptionsToJson hits an IOException.
 */
final class JsonWriteOptionsError extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {
    public static final JsonWriteOptionsError INSTANCE = new JsonWriteOptionsError();
    
    JsonWriteOptionsError() {
        super(0);
    }
    
    @Override
    public final Object b() {
        return "Exception creating JSON";
    }
}
