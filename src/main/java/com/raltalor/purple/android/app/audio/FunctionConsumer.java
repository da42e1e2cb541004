/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer: accept invokes the function with
 * each emitted value and drops the result.
 */
package com.raltalor.purple.android.app.audio;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    public final void accept(Object value) {
        // The function's result must be non-null; a null return makes this check throw.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(value), "invoke(...)");
    }
}
