/*
 * Small RxJava helpers: an operator that maps items until the first non-null result, and
 * plusAssign shorthands that push one value into a relay, emitter, processor or subject.
 */
package com.raltalor.purple.android.rxextensions;

import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.subjects.Subject;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class RxExtensionsKt {
    public static final <T, R> Maybe<R> mapNotNull(Flowable<T> $this$mapNotNull, final Function1<? super T, ? extends R> mapper) {
        // Each item is mapped inside Maybe.fromCallable, where a null result becomes an empty
        // Maybe, so nulls are skipped; firstElement then keeps the first non-null mapping and
        // cancels upstream. Example: items 1, 2, 3 with a mapper returning null for odd values
        // yield the mapping of 2; an empty Flowable or all-null results give an empty Maybe.
        Maybe result = $this$mapNotNull.flatMapMaybe(new Function() {
            @Override
            public final io.reactivex.MaybeSource apply(final Object item) {
                return Maybe.fromCallable(new Callable() {
                    @Override // java.util.concurrent.Callable
                    public final Object call() {
                        return mapper.invoke((T) item);
                    }
                });
            }
        }).firstElement();
        return result;
    }

    /**
     * Each plusAssign overload forwards its single value to accept or onNext, which lets Kotlin
     * callers write += on these types.
     */
    public static final <T> void plusAssign(Relay<T> $this$plusAssign, T event) {
        $this$plusAssign.accept(event);
    }

    public static final <T> void plusAssign(Emitter<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }

    public static final <T> void plusAssign(FlowableProcessor<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }

    public static final <T> void plusAssign(Subject<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }
}
