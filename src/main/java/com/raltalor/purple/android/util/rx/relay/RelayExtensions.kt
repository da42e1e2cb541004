package com.raltalor.purple.android.util.rx.relay

import com.jakewharton.rxrelay2.Relay

/**
 * Passes [value] to the relay: `relay += value`.
 */
operator fun <T : Any> Relay<T>.plusAssign(value: T) {
    // The T : Any bound keeps null out at compile time, since a relay does not accept null values.
    accept(value)
}
