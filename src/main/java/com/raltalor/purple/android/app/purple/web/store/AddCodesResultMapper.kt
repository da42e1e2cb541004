/*
 * Maps an add-codes result to a StoreResult: success when at least one code was added, otherwise
 * failure with code UNKNOWN.
 */
package com.raltalor.purple.android.app.purple.web.store

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource

internal object AddCodesResultMapper : io.reactivex.functions.Function<SubscriptionCodeSource.AddCodesResult, StoreResult> {
    override fun apply(it: SubscriptionCodeSource.AddCodesResult) = when {
        it.addedCodes.isNotEmpty() -> StoreResult(true, null)
        else -> StoreResult(false, "UNKNOWN")
    }
}
