/*
 * Converts a coroutine Flow into an RxJava Flowable, using an empty coroutine context, so Rx code
 * can subscribe to it.
 */
package com.raltalor.purple.android.app.purple.splash;

import io.reactivex.Flowable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;

public final class FlowRxKt {
    public static final <T> Flowable<T> asRxFlow(Flow<? extends T> $this$asRxFlow) {
        return RxConvertKt.asFlowable($this$asRxFlow, kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
    }
}
