package com.raltalor.purple.android.content.manager;

/**
 * Lazily built log message for initialisation.
 */
final class InitLog extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {

    public static final InitLog INSTANCE = new InitLog();

    InitLog() {
        super(0);
    }

    @Override
    public final Object b() {
        return "initialize AndroidStorageManager";
    }
}
