package com.raltalor.purple.android.util.lang

/**
 * Returns the receiver itself. Called on a `when` used as a statement, it makes the `when` an
 * expression, so the compiler checks that all cases are covered.
 */
fun <T> T.identity(): T = this
