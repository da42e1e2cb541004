package com.raltalor.purple.android.rxextensions;

import g.d.a.c;

import io.reactivex.f_2;
import io.reactivex.g_2;
import io.reactivex.h0.o_2;
import io.reactivex.k_2;
import io.reactivex.l0.b;
import io.reactivex.o0.e_2;

import java.util.concurrent.Callable;

import kotlin.z.c.l_2;

public final class RxExtensionsKt {
    public static final <T, R> k_2<R> mapNotNull(g_2<T> $this$mapNotNull, final l_2<? super T, ? extends R> mapper) {
        // Each item is wrapped in a Maybe that emits nothing when the mapper returns null, so null
        // results are dropped instead of reaching downstream.
        k_2 result = $this$mapNotNull.q(new o_2() {
            @Override
            public final io.reactivex.o_2 apply(final Object item) {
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
