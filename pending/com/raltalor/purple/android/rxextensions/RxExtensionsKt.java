package com.raltalor.purple.android.rxextensions;

import g.d.a.c;

import io.reactivex.f_2;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.Maybe;
import io.reactivex.l0.b;
import io.reactivex.subjects.Subject;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

public final class RxExtensionsKt {
    public static final <T, R> k_2<R> mapNotNull(g_2<T> $this$mapNotNull, final l_2<? super T, ? extends R> mapper) {
        // Each item is wrapped in a Maybe that emits nothing when the mapper returns null, so null
        // results are dropped instead of reaching downstream.
        k_2 result = $this$mapNotNull.q(new o_2() {
            @Override
            public final io.reactivex.MaybeSource apply(final Object item) {
                return k_2.s(new Callable() {
                    @Override // java.util.concurrent.Callable
                    public final Object call() {
                        return mapper.invoke((T) item);
                    }
                });
            }
        }).K();
        return result;
    }

    /**
     * Lets Kotlin callers push an event with the += operator; it only forwards to accept.
     */
    public static final <T> void plusAssign(c<T> $this$plusAssign, T event) {
        $this$plusAssign.accept(event);
    }

    /**
     * Same += shortcut for this emitter type, forwarding straight to onNext.
     */
    public static final <T> void plusAssign(f_2<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }

    public static final <T> void plusAssign(b<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }

    public static final <T> void plusAssign(e_2<T> $this$plusAssign, T data) {
        $this$plusAssign.onNext(data);
    }
}
