/*
 * Wraps a Kotlin one-argument function as an RxJava Function for operators such as map. apply
 * forwards the argument and casts the result.
 */
package com.raltalor.purple.android.app.purple.feedback;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter<T, R> implements Function<T, R> {
    private final Function1 function;

    FunctionAdapter(Function1<? super T, ? extends R> function) {
        this.function = function;
    }

    @Override
    public final R apply(T t) {
        return (R) this.function.invoke(t);
    }
}
