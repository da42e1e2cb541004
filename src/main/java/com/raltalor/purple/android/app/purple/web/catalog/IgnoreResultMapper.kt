package com.raltalor.purple.android.app.purple.web.catalog

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource.Marker
import io.reactivex.functions.Function

/**
 * Maps a marker to Unit so subscribers only see that an event arrived.
 */
internal object IgnoreResultMapper : Function<Marker, Unit> {
    override fun apply(it: Marker) {
        // The event value itself is discarded; only its arrival matters
    }
}
