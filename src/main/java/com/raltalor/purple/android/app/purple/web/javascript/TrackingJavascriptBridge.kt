/*
 * Lets JavaScript running in a WebView send action, purchase and view events into the app's
 * TrackingManager. Each bridge method builds one of the nested event types from its arguments,
 * copies the key/value pairs of a JSON object string onto it, and then hands it to the matching
 * TrackingManager method. The nested classes pair the shared analytics event bases with the
 * PageTracker, EventTracker or ScreenTracker roles that the tracking services accept.
 */
package com.raltalor.purple.android.app.purple.web.javascript

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.tracking.ComparableTrackingEvent
import com.raltalor.purple.android.app.tracking.core.PageTracker
import com.raltalor.purple.android.app.tracking.event.EventTracker
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker
import mu.KLogging
import org.json.JSONObject
import java.util.Locale

class TrackingJavascriptBridge(webView: WebView, private val trackingService: TrackingManager) :
    BaseJavaScriptInterface(webView) {
    @JavascriptInterface
    fun trackAction(key: String, optionalParams: String) {
        val action: ActionEvent = ActionEvent(key)
        // The event is tracked even when optionalParams fails to parse, because addOptionalParams
        // swallows the error.
        addOptionalParams(action, optionalParams, key)
        trackingService.trackAction(action)
    }

    @JavascriptInterface
    fun trackPurchase(key: String, productId: String, price: Double, currencyCode: String, transactionId: String, optionalParams: String) {
        val purchase: PurchaseEvent = PurchaseEvent(key, productId, transactionId, price, currencyCode)
        addOptionalParams(purchase, optionalParams, key)
        trackingService.trackPurchase(purchase)
    }

    @JavascriptInterface
    fun trackView(key: String, optionalParams: String) {
        val view: ViewEvent = ViewEvent(key)
        addOptionalParams(view, optionalParams, key)
        trackingService.trackView(view)
    }

    /**
     * Any exception while parsing or reading the JSON is caught and only logged at debug level.
     * Parameters copied before the failure stay on the event.
     */
    private fun addOptionalParams(event: ComparableTrackingEvent, optionalParams: String?, key: String?) {
        try {
            val params: JSONObject = JSONObject(optionalParams)
            val it: Iterator<String> = params.keys()
            while (it.hasNext()) {
                val param: String = it.next()
                // Keys are uppercased with Locale.ROOT, so "productName" always becomes
                // "PRODUCTNAME" whatever the device language is. Mustache tags in the service
                // templates must therefore be written in uppercase.
                event.putParameter(param.uppercase(Locale.ROOT), params.getString(param))
            }
        } catch (e: Exception) {
            logger.debug {
                 "Error tracking event for key " + key + " with params " + optionalParams
            }
        }
    }

    /**
     * Action event that trackingService.trackAction receives as a PageTracker.
     */
    class ActionEvent(eventKey: String) : TrackingEvent(eventKey), PageTracker

    /**
     * Purchase event that also carries product, transaction, price and currency, typed as an
     * EventTracker for purchase tracking.
     */
    class PurchaseEvent(eventKey: String,
                        productId: String,
                        transactionId: String,
                        price: Double,
                        currencyCode: String) : com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent(eventKey, productId, transactionId, price, currencyCode), EventTracker

    /**
     * View event that reaches the tracking services as a ScreenTracker.
     */
    class ViewEvent(eventKey: String) : com.raltalor.purple.android.analytics.events.view.ViewEvent(eventKey), ScreenTracker

    companion object : KLogging()
}
