/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so the function can be passed where
 * RxJava expects a callback.
 */
package com.raltalor.purple.android.kiosk.purple.billing.google;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(final Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(final Object t) {
        // The function's return value is discarded, but a null return throws.
        Intrinsics.checkNotNullExpressionValue(function.invoke(t), "invoke(...)");
    }
}
