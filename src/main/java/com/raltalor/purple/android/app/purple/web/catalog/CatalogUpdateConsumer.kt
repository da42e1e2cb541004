/*
 * Reacts to each Marker on an Rx stream by calling SubscriptionChangeLogger.log() and ignores the
 * Marker's content.
 */
package com.raltalor.purple.android.app.purple.web.catalog

import com.raltalor.purple.android.analytics.billing.SubscriptionCodeSource.Marker
import io.reactivex.functions.Consumer

internal object CatalogUpdateConsumer : Consumer<Marker> {
    override fun accept(t: Marker) {
        CatalogJavaScriptInterface.SubscriptionChangeLogger.log()
    }
}
