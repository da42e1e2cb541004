/*
 * Bridges background work, both coroutines and RxJava streams, to JavaScript running in a WebView.
 * Each operation is tied to a callback id or listener key, and its outcome is serialized to JSON
 * and pushed into the page by evaluating calls on window.purple. One-shot outcomes also delete the
 * page-side callback and invoke onDone if it is set, while listener emissions leave the listener
 * registered. Rx subscriptions are tracked in disposables, and coroutines run in a scope backed by
 * a SupervisorJob, so one failing child does not cancel its siblings. dispose stops all current
 * work but keeps the scope reusable, while shutdown, also reached through close, ends the scope
 * permanently.
 */
package com.raltalor.purple.android.app.purple.web

import android.webkit.WebView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.Closeable
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mu.KLogging

abstract class BaseJavaScriptInterface(protected val webView: WebView) : Closeable {
    /**
     * Keyed by callback id or listener key; each entry is removed from its stream's terminal
     * callback, which may run on a different thread from the one that added it.
     */
    protected val disposables: MutableMap<String, Disposable> = ConcurrentHashMap()
    private val job: CompletableJob = SupervisorJob()
    protected val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Default)
    private var onDone: (() -> Unit)? = null

    private fun cancelJob() {
        // Cancels only the children, so the scope stays usable after dispose; shutdown cancels
        // the scope for good.
        job.cancelChildren()
    }

    private fun disposeAll() {
        // Iterates over a snapshot copy so that removals made concurrently by terminal callbacks
        // cannot disturb the loop; clear then drops anything left.
        for ((_, value) in HashMap<String, Disposable>(disposables)) {
            value.dispose()
        }
        disposables.clear()
    }

    /**
     * Any Exception thrown by block, including cancellation, is logged and reported through the
     * error callback built from toErrorResult.
     */
    protected fun CoroutineScope.launchForResult(
        callbackId: String,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Any?
    ): Job {
        return launch(context) {
            try {
                // For example, a block returning 3 yields "3", which reaches the page as
                // window.purple._callCallbackWithResult('id', 3).
                val result = gson.toJson(block())
                // WebView.evaluateJavascript must run on the UI thread, so delivery switches to
                // Dispatchers.Main after the work on Dispatchers.Default.
                withContext(Dispatchers.Main) {
                    callCallbackWithResult(callbackId, result)
                }
            } catch (e: Exception) {
                logger.warn(Exception(e)) { "Error: ${e.message}" }
                withContext(Dispatchers.Main) {
                    callCallbackWithError(callbackId, gson.toJson(e.toErrorResult()))
                }
            }
        }
    }

    protected fun CoroutineScope.launchWithNoResult(
        callbackId: String,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launch(context) {
            try {
                block()
                withContext(Dispatchers.Main) {
                    callCallbackWithoutResult(callbackId)
                }
            } catch (e: CancellationException) {
                logger.debug { "Job cancelled: ${e.message}" }
            } catch (e: Exception) {
                logger.warn(Exception(e)) { "Error: ${e.message}" }
                withContext(Dispatchers.Main) {
                    callCallbackWithError(callbackId, gson.toJson(e.toErrorResult()))
                }
            }
        }
    }

    open fun dispose() {
        disposeAll()
        cancelJob()
    }

    override fun close() {
        // Going through close, for example with use, cancels the scope for good rather than just
        // disposing.
        shutdown()
    }

    /**
     * Handles subscriptions of listeners for which the callback is called multiple times.
     */
    protected fun <T : Any> Observable<T>.subscribeListener(key: String): Disposable {
        // Every onNext goes to callListeners under key; only the terminal events drop the tracked
        // subscription.
        return subscribeBy(
            onError = {
                logger.warn(it) { "Error: ${it.message}" }
                disposables.remove(key)
                onDone?.invoke()
            },
            onComplete = {
                disposables.remove(key)
                onDone?.invoke()
            },
            onNext = {
                callListeners(key, gson.toJson(it))
            }
        )
    }

    /**
     * Handles subscriptions of one time callbacks from RxJava streams.
     */
    protected fun Completable.subscribeOnce(
        callbackId: String
    ) = subscribeBy(
        onError = {
            logger.warn(Exception(it)) { "Error: ${it.message}" }
            callCallbackWithError(callbackId, gson.toJson(it.toErrorResult()))
            disposables.remove(callbackId)
        },
        onComplete = {
            callCallbackWithoutResult(callbackId)
            disposables.remove(callbackId)
        }
    )

    /**
     * Handles subscriptions of one time callbacks from RxJava streams.
     */
    protected fun <T : Any> Single<T>.subscribeOnce(
        callbackId: String,
        errorJsonProvider: (Throwable) -> String
    ) = subscribeBy(
        onError = {
            logger.warn(it) { "Error: ${it.message}" }

            callCallbackWithError(callbackId, errorJsonProvider(it))
            disposables.remove(callbackId)
        },
        onSuccess = {
            callCallbackWithResult(callbackId, gson.toJson(it))
            disposables.remove(callbackId)
        }
    )

    protected fun callCallbackWithError(callbackId: String, result: String) {
        // The id is quoted, but result is inserted raw and must be a valid JS expression. For
        // example, id a1 with {"x":1} gives window.purple._callCallbackWithError('a1', {"x":1});
        val scriptContent = String.format("window.purple._callCallbackWithError('%s', %s);", callbackId, result)
        webView.evaluateJavascript(scriptContent, null)
        // Runs after delivery so the page discards the one-shot callback; callListeners skips this
        // because listeners fire repeatedly.
        deleteCallback(callbackId)
        onDone?.invoke()
    }

    protected fun callCallbackWithResult(callbackId: String, result: String) {
        val scriptContent = String.format("window.purple._callCallbackWithResult('%s', %s);", callbackId, result)
        webView.evaluateJavascript(scriptContent, null)
        deleteCallback(callbackId)
        onDone?.invoke()
    }

    protected fun callCallbackWithoutResult(callbackId: String) {
        // Uses the same page function as callCallbackWithResult, but passes only the id.
        val scriptContent = String.format("window.purple._callCallbackWithResult('%s');", callbackId)
        webView.evaluateJavascript(scriptContent, null)
        deleteCallback(callbackId)
        onDone?.invoke()
    }

    protected fun callListeners(type: String, result: String) {
        val scriptContent = String.format("window.purple._callListeners('%s', %s);", type, result)
        webView.evaluateJavascript(scriptContent, null)
    }

    protected fun deleteCallback(callbackId: String) {
        val scriptContent = String.format("window.purple._deleteCallback('%s');", callbackId)
        webView.evaluateJavascript(scriptContent, null)
    }

    open fun shutdown() {
        disposeAll()
        // Cancels the job itself, so coroutines launched in scope afterwards never run their
        // bodies.
        scope.cancel()
    }

    companion object : KLogging()
}
