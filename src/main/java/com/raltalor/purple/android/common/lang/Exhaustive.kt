package com.raltalor.purple.android.common.lang

/**
 * Makes a `when` over a sealed type an expression, so the compiler insists that every case is
 * handled.
 */
val <T> T.exhaustive: T
    get() = this
