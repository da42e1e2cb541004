/*
 * Supplies the fixed storage-manager initialisation text as a no-argument function, so a logger
 * can take the message in deferred form.
 */
package com.raltalor.purple.android.content.manager;

final class InitLog extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {

    public static final InitLog INSTANCE = new InitLog();

    InitLog() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "initialize AndroidStorageManager";
    }
}
