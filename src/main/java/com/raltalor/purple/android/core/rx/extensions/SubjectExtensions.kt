package com.raltalor.purple.android.core.rx.extensions

import io.reactivex.subjects.Subject

/**
 * Emits [value] from the subject: `subject += value`.
 */
operator fun <T : Any> Subject<T>.plusAssign(value: T) {
    // T is bounded by Any because RxJava 2 rejects null values in onNext.
    onNext(value)
}
