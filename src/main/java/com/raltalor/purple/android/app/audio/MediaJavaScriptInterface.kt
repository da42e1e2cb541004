/*
 * Lets JavaScript in a WebView control an AudioPlayer obtained by starting and binding
 * DefaultBackgroundAudioService. Construction begins the binding, and the ServiceConnection
 * callbacks later set or clear audioService. Every JS-callable method therefore calls
 * ensureAudioServiceBound first and uses the player only if one is present. Player status and
 * progress observables feed notifyStatus and notifyProgress, which forward JSON through
 * callListeners only while the matching listening flag is set by the page. dispose and shutdown
 * both clear these subscriptions, and shutdown also unbinds the service.
 */
package com.raltalor.purple.android.app.audio

import android.content.ComponentName
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.GsonBuilder
import com.raltalor.purple.android.app.purple.web.BaseJavaScriptInterface
import com.raltalor.purple.android.h.util.UriUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.raltalor.purple.android.h.util.Logging.BaseCompanion
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * JavaScript interface that provides a JS API into the [DefaultBackgroundAudioService].
 */
class MediaJavaScriptInterface(webView: WebView) : BaseJavaScriptInterface(webView) {

    companion object : BaseCompanion()
    /**
     * serializeNulls makes null fields of Progress and PlaybackStatus appear as JSON null instead
     * of being omitted, so the page always sees every key.
     */
    private val gson by lazy { GsonBuilder().apply { serializeNulls() }.create() }

    /**
     * Progress and status use separate containers so that clearing one kind of subscription leaves
     * the other running.
     */
    private val statusDisposables = CompositeDisposable()
    private val progressDisposables = CompositeDisposable()

    /**
     * These flags record whether the page currently has listeners; notifyStatus and notifyProgress
     * drop updates while their flag is false.
     */
    private var statusListening: Boolean = false
    private var progressListening: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            logger.debug { "onServiceConnected[name=$name, service=$service]" }
            // The binder is cast to AudioPlayer.PlayerBinder, and its player becomes the target of
            // all later calls.
            audioService = (service as AudioPlayer.PlayerBinder).player
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            logger.debug { "onServiceDisconnected[name=$name]" }
            // After a disconnect, player calls quietly do nothing until a new connection sets
            // audioService again.
            audioService = null
        }
    }

    /**
     * This is assigned asynchronously by serviceConnection, so it can still be null right after
     * bindAudioService returns.
     */
    var audioService: AudioPlayer? = null

    init {
        bindAudioService()
    }
    /**
     * Does nothing once a player is connected. Binding uses flags 0, without BIND_AUTO_CREATE, so
     * the service must be created by the startService call.
     */
    private fun bindAudioService() {
        if (audioService == null) {
            val context =
                webView.context.applicationContext
            val intent = DefaultBackgroundAudioService.createIntent(
                context
            )
            // startService throws IllegalStateException when the app may not start background
            // services; binding is still attempted afterwards.
            try {
                webView.context.applicationContext.startService(intent)
            } catch (e: IllegalStateException) {
                logger.warn { "Got IllegalStateException when trying to start service, silently ignoring" }
            }
            // the connection callbacks set audioService once the service is bound
            if (webView.context.applicationContext.bindService(
                    intent,
                    serviceConnection, 0
                )
            ) {
                logger.debug { "Service bound" }
            }
        }
    }

    /**
     * Resetting both flags means a later hasXListeners(true) call subscribes again instead of
     * assuming a live subscription.
     */
    private fun clearSubscriptions() {
        statusDisposables.clear()
        progressDisposables.clear()
        progressListening = false
        statusListening = false
    }

    // sends the playback progress to the JavaScript interface, so it can act on it.
    private fun notifyProgress(progress: AudioPlayer.Progress) {
        if (progressListening) {
            callListeners("media.progress", gson.toJson(progress))
        }
    }

    /**
     * Unlike shutdown, this keeps the service binding.
     */
    override fun dispose() {
        super.dispose()
        clearSubscriptions()
    }

    // sends the playback status to the JavaScript interface, so it can act on it.
    private fun notifyStatus(status: AudioPlayer.PlaybackStatus) {
        if (statusListening) {
            callListeners("media.status", gson.toJson(status))
        }
    }

    private fun ensureAudioServiceBound() = bindAudioService()

    /**
     * The previous flag decides the action. false to true subscribes, true to false clears, and
     * true to true only pushes the current value once. The flag is written last because the checks
     * compare against its old value.
     */
    @JavascriptInterface
    fun hasProgressListeners(hasListeners: Boolean) {
        scope.launch(Dispatchers.Main) {
            logger.debug { "MediaJavaScriptInterface.hasProgressListeners: $progressListening -> $hasListeners" }
            ensureAudioServiceBound()
            // If no player is connected yet, the flag stays unchanged, so a later call retries the
            // subscription.
            val service = audioService ?: return@launch
            if (!progressListening && hasListeners) {
                // Subscribe for future updates
                progressDisposables += service.progress
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyProgress(it) })
            } else if (progressListening && !hasListeners) {
                progressDisposables.clear()
            }
            // push one update to listeners that were already registered
            if (hasListeners && (progressListening == hasListeners)) {
                service.progress
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyProgress(it) })
            }
            progressListening = hasListeners
        }
    }

    /**
     * Mirrors hasProgressListeners, but works on status updates and statusDisposables.
     */
    @JavascriptInterface
    fun hasStatusListeners(hasListeners: Boolean) {
        scope.launch(Dispatchers.Main) {
            logger.debug { "MediaJavaScriptInterface.hasStatusListeners: $statusListening -> $hasListeners" }
            ensureAudioServiceBound()
            val service = audioService ?: return@launch
            if (!statusListening && hasListeners) {
                // Subscribe for future updates
                statusDisposables += service.status
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyStatus(it) })
            } else if (statusListening && !hasListeners) {
                statusDisposables.clear()
            }
            // push one update to listeners that were already registered
            if (hasListeners && (statusListening == hasListeners)) {
                service.status
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ notifyStatus(it) })
            }
            statusListening = hasListeners
        }
    }

    /**
     * Only URIs that are relative or pass UriUtils.isHttpUri are handled; any other URI is ignored
     * without a message.
     */
    @JavascriptInterface
    fun startAudio(name: String, audioUrl: String) {
        scope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            Uri.parse(audioUrl).also { uri: Uri ->
                if (uri.isRelative || UriUtils.isHttpUri(uri)) {
                    val resolvedUrl = if (uri.isRelative) {
                        // A relative URL is resolved against the page's current URL, so "c.mp3" on
                        // a page at .../a/b.html becomes .../a/c.mp3. resolve returns null when it
                        // cannot build a URL.
                        webView.url!!.toHttpUrl().resolve(audioUrl)?.toString()
                    } else {
                        audioUrl
                    }
                    when (resolvedUrl) {
                        null -> {
                            val message = "Could not resolve url $audioUrl"
                            // escape the message so it stays inside the JavaScript string literal
                            val escapedMessage = message
                                .replace("\\", "\\\\")
                                .replace("'", "\\'")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r")
                            // Backslashes were doubled first, so the escapes added by the later
                            // replacements are not escaped a second time.
                            val url = String.format("console.log('WARN: %s');", escapedMessage)
                            webView.evaluateJavascript(url, null)
                            logger.warn { message }
                        }
                        else -> audioService?.load(name, resolvedUrl)
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun pauseAudio() {
        // GlobalScope ties this coroutine to no lifecycle, unlike the scope used by the other
        // methods.
        GlobalScope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            audioService?.pause()
        }
    }

    @JavascriptInterface
    fun resumeAudio() {
        scope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            audioService?.play()
        }
    }

    @JavascriptInterface
    fun stopAudio() {
        GlobalScope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            audioService?.stop()
            // A default Progress is sent so listeners can reset their display. It reaches the page
            // only while progressListening is true.
            notifyProgress(
                AudioPlayer.Progress()
            )
        }
    }

    /**
     * Bridge calls arrive off the main thread, so this blocks the caller until the main thread
     * runs the callable. It returns 1f when no player is connected.
     */
    @JavascriptInterface
    fun getPlaybackRate(): Float {
        return Single.fromCallable<Float> {
            ensureAudioServiceBound()
            audioService?.getPlaybackSpeed() ?: 1f
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .blockingGet()
            .toFloat()
    }

    // sets the playback rate of the audio player.
    @JavascriptInterface
    fun setPlaybackRate(volume: Float) {
        // The parameter named volume is passed to the player as the playback speed.
        scope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            audioService?.setPlaybackSpeed(volume)
        }
    }

    // seeks a point in time in the audio player.
    @JavascriptInterface
    fun seekTo(position: Long) {
        scope.launch(Dispatchers.Main) {
            ensureAudioServiceBound()
            audioService?.seekTo(position)
        }
    }

    /**
     * Subscriptions are cleared before unbinding, so no updates reach callListeners during
     * teardown.
     */
    override fun shutdown() {
        super.shutdown()
        clearSubscriptions()
        webView.context.applicationContext.unbindService(serviceConnection)
    }
}
