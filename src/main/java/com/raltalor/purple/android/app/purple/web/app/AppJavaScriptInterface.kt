/*
 * Bridges a WebView page to the app: it pushes connectivity and activity lifecycle changes to the
 * page's listeners, and lets the page open URLs externally or run action URLs. The page turns each
 * event stream on or off through the has…Listeners calls. Connectivity events come in through the
 * ConnectivityListener callbacks and are posted to the WebView. Lifecycle events go from an
 * optional lifecycle observer into a state flow, which is collected in a scope of its own. dispose
 * clears the listener state; shutdown also cancels that scope and detaches the observer.
 */
package com.raltalor.purple.android.app.purple.web.app

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.JsonSyntaxException
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.app.purple.web.JavascriptApiException
import com.raltalor.purple.android.app.purple.web.gson
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.connectivity.NetworkType
import com.raltalor.purple.android.context.ContextUtils
import com.raltalor.purple.android.h.util.ActivityUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mu.KLogging

class AppJavaScriptInterface(
    webView: WebView,
    private val connectivityService: ConnectivityMonitor,
    var actionUrlManager: ActionUrlManager,
    observeLifecycle: Boolean = false
) : BaseJavaScriptInterface(webView), ConnectivityListener {

    /**
     * Throws IllegalArgumentException on first access if the WebView's context does not resolve to
     * a ComponentActivity. With observeLifecycle set, the init block reads it, so such a context
     * makes construction fail.
     */
    private val activity by lazy {
        val activity = ContextUtils.getActivity(webView.context)
        if (activity is ComponentActivity) {
            activity
        } else {
            throw IllegalArgumentException("Only ComponentActivity is supported")
        }
    }

    /**
     * enables lifecycle callbacks (to JS) and stores it's state in here
     */
    private val lifecycleStateFlow = MutableStateFlow(LifecycleEvent(LifecycleEventType.STOPPED))

    /**
     * A SupervisorJob, so a failing lifecycle collector does not cancel its siblings.
     * cancelChildren stops the collectors but leaves the scope usable for a later subscribe; only
     * shutdown cancels the job itself.
     */
    private val job2 = SupervisorJob()
    private val scope2 = CoroutineScope(job2 + Dispatchers.Main)

    /**
     * Written by the page's subscribe calls and read both before and inside the posted WebView
     * block.
     */
    private var connectionStateListening = false
    private var lifecycleListening = false
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Without observeLifecycle, the flow keeps its STOPPED start value unless updateLifecycleState
     * is called from outside.
     */
    init {
        if (observeLifecycle) {
            lifecycleObserver = object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    updateLifecycleState(LifecycleEventType.RESUMED)
                }

                override fun onPause(owner: LifecycleOwner) {
                    updateLifecycleState(LifecycleEventType.PAUSED)
                }

                override fun onStop(owner: LifecycleOwner) {
                    updateLifecycleState(LifecycleEventType.STOPPED)
                }

                override fun onStart(owner: LifecycleOwner) {
                    updateLifecycleState(LifecycleEventType.STARTED)
                }
            }.also { activity.lifecycle.addObserver(it) }
        }
    }

    companion object : KLogging()

    private fun notifyConnectivityState(state: String, type: String?) {
        logger.debug {"notifyConnectivityState[state=$state, type=$type]"}
        if (connectionStateListening) {
            val connectionInfo = ConnectionInfo(state, type)
            // The flag is checked again inside the posted block, so an event queued just before
            // the page unsubscribed is dropped rather than delivered.
            webView.post {
                if (connectionStateListening) {
                    callListeners("app.connectionState", gson.toJson(connectionInfo))
                }
            }
        }
    }

    private fun updateConnectivityState() {
        // Order decides the type. If isAvailable and isConnected are both true, the page gets
        // ONLINE/TYPE_WLAN; TYPE_3G is sent only when isAvailable is false and isConnected is
        // true.
        when {
            connectivityService.isAvailable() -> notifyConnectivityState(
                "ONLINE",
                "TYPE_WLAN"
            )
            connectivityService.isConnected() -> notifyConnectivityState(
                "ONLINE",
                "TYPE_3G"
            )
            else -> notifyConnectivityState(
                "OFFLINE",
                null
            )
        }
    }

    /**
     * Setting a StateFlow value equal to the current one emits nothing, so a repeated event of the
     * same type does not reach the page twice.
     */
    fun updateLifecycleState(lifecycleEventType: LifecycleEventType) {
        lifecycleStateFlow.value = LifecycleEvent(lifecycleEventType)
    }

    override fun dispose() {
        super.dispose()
        // Unsubscribes from connectivity and stops lifecycle collection, but keeps job2 and the
        // lifecycle observer alive.
        resetListeners()
    }

    override fun onConnectionLost() {
        notifyConnectivityState("OFFLINE", null)
    }

    /**
     * Network types other than Wi-Fi and mobile send no event, so the page keeps its last reported
     * state.
     */
    override fun onConnectionChanged(networkType: NetworkType) {
        when (networkType) {
            NetworkType.TYPE_WIFI -> notifyConnectivityState(
                "ONLINE",
                "TYPE_WLAN"
            )
            NetworkType.TYPE_MOBILE -> notifyConnectivityState(
                "ONLINE",
                "TYPE_3G"
            )
            else -> {
            }
        }
    }

    private fun resetListeners() {
        lifecycleListening = false
        connectionStateListening = false
        connectivityService.removeListener(this)
        // Only children are cancelled, so a later hasLifecycleListeners(true) can start a new
        // collector.
        job2.cancelChildren()
    }

    @JavascriptInterface
    fun hasConnectionStateListeners(hasListeners: Boolean) {
        logger.debug { "AppJavaScriptInterface.hasConnectionStateListeners: $connectionStateListening -> $hasListeners" }
        // Registration changes only on a false/true transition. Calls true, true add the listener
        // once, yet each call pushes a fresh connectivity snapshot.
        val oldListening = connectionStateListening
        connectionStateListening = hasListeners
        when {
            !oldListening && hasListeners -> {
                connectivityService.addListener(this@AppJavaScriptInterface)
            }
            oldListening && !hasListeners -> {
                connectivityService.removeListener(this@AppJavaScriptInterface)
            }
        }
        if (hasListeners) {
            updateConnectivityState()
        }
    }

    @JavascriptInterface
    fun hasLifecycleListeners(hasListeners: Boolean) {
        logger.debug { "AppJavaScriptInterface.hasLifecycleListeners: $lifecycleListening -> $hasListeners" }
        val oldListening = lifecycleListening
        lifecycleListening = hasListeners
        when {
            !oldListening && hasListeners -> {
                // A StateFlow replays its current value when collection starts, so the page
                // receives the present state as soon as it subscribes.
                lifecycleStateFlow.onEach {
                    callListeners("app.lifecycle", gson.toJson(it))
                }.catch {
                    logger.debug { "Could not handle lifecycle event: ${it.message}"  }
                }.launchIn(scope2)
            }

            oldListening && !hasListeners -> {
                job2.cancelChildren()
            }
        }
        // On a repeated true no new collector starts and the running one will not re-emit an
        // unchanged value, so the current state is sent explicitly.
        if (oldListening && hasListeners) {
            scope.launch(Dispatchers.Main) {
                val value = lifecycleStateFlow.value
                callListeners("app.lifecycle", gson.toJson(value))
            }
        }
    }

    @JavascriptInterface
    fun openExternally(url: String?) {
        logger.debug { "openExternally[url=$url]" }
        // Null or blank URLs are ignored without any error reaching the page.
        if (url.isNullOrBlank()) {
            return
        }
        // Resolves the activity directly instead of through the lazy property, so this path does
        // not require a ComponentActivity.
        ActivityUtils.openUrlInCustomTab(ContextUtils.getActivity(webView.context), url)
    }

    @JavascriptInterface
    fun performActionUrl(callbackId: String, actionParams: String?) {
        scope.launchWithNoResult(callbackId) {
            // Malformed JSON and a null or empty params string both end in the same
            // IllegalArgumentException.
            val params = try {
                gson.fromJson(actionParams, PerformActionUrlParams::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } ?: throw IllegalArgumentException("No valid params provided")
            val actionUrl = params.actionUrl
            if (actionUrl.isNullOrBlank()) {
                throw IllegalArgumentException("No valid actionUrl provided")
            }
            // Returning false from handleActionUrl surfaces to the page as the NOT_HANDLED error.
            withContext(Dispatchers.Main) {
                if (!actionUrlManager.handleActionUrl(actionUrl)) {
                    throw JavascriptApiException("NOT_HANDLED", "Action URL was not handled")
                }
            }
        }
    }

    /**
     * Unlike dispose, this cancels job2 itself, so lifecycle events cannot be re-enabled
     * afterwards, and the observer is removed from the activity.
     */
    override fun shutdown() {
        super.shutdown()
        resetListeners()
        job2.cancel()

        lifecycleObserver?.let {
            activity.lifecycle.removeObserver(it)
            lifecycleObserver = null
        }
    }
}
