/*
 * Maps a remove-codes result to a StoreResult: success if at least one code was removed, otherwise
 * failure with code UNKNOWN; invalid codes are not inspected.
 */
package com.raltalor.purple.android.app.purple.web.store

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource

internal object RemoveCodesResultMapper : io.reactivex.functions.Function<SubscriptionCodeSource.RemoveCodesResult, StoreResult> {
    override fun apply(it: SubscriptionCodeSource.RemoveCodesResult) = when {
        it.removedCodes.isNotEmpty() -> StoreResult(true, null)
        else -> StoreResult(false, "UNKNOWN")
    }
}
