/*
 * Logs a throwable at error level through MoveContentPreference's companion logger, as a shared
 * one-argument Kotlin function that returns Unit.
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MoveContentErrorLogger extends Lambda implements Function1 {
    public static final MoveContentErrorLogger INSTANCE = new MoveContentErrorLogger();

    MoveContentErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument that is not a Throwable fails this cast with ClassCastException.
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(final Throwable th) {
        Intrinsics.checkNotNullParameter(th, "throwable");
        // The message is handed over as a function, so the logger itself builds "Error: " plus the
        // throwable's message.
        MoveContentPreference.Companion.getLogger().error(th, new Function0<Object>() {
            @Override
            public Object invoke() {
                return "Error: " + th.getMessage();
            }
        });
    }
}
