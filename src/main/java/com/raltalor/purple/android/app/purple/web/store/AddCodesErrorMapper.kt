/*
 * Converts any add-codes failure into a JSON StoreResult string marked unsuccessful with code
 * UNKNOWN.
 */
package com.raltalor.purple.android.app.purple.web.store

import com.raltalor.purple.android.app.purple.web.gson

internal object AddCodesErrorMapper : (Throwable) -> String {
    override fun invoke(it: Throwable) = gson.toJson(
        StoreResult(
            false,
            "UNKNOWN"
        )
    )
}
