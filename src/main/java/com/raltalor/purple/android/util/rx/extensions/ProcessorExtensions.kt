package com.raltalor.purple.android.util.rx.extensions

import io.reactivex.processors.FlowableProcessor

/**
 * Emits [value] from the processor: `processor += value`.
 */
operator fun <T> FlowableProcessor<T>.plusAssign(value: T) {
    // This is only onNext, so it carries RxJava's rules for onNext, including that null values are
    // rejected.
    onNext(value)
}
