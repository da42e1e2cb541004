/*
 * Keeps Firebase In-App Messaging's automatic data collection in step with the consent status that
 * the consent management platform reports for one vendor id. On construction it subscribes to the
 * platform's consent-change flow in GlobalScope, and it also applies the current status once
 * straight away. Each update first makes sure a FirebaseApp exists, trying this only once and
 * caching the outcome in two flags behind double-checked locking. If no app can be had, the update
 * logs and stops.
 */
package com.raltalor.purple.android.plugin.firebase.inappmessaging

import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.raltalor.purple.android.app.consent.ConsentStatus
import com.raltalor.purple.android.plugin.PluginDependencies
import com.raltalor.purple.android.plugin.PurplePlugin
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

@Keep
class FirebaseInAppMessagingPlugin(pluginContext: PluginDependencies) : PurplePlugin(pluginContext) {
    companion object : mu.KLogging()

    /**
     * True once an existing FirebaseApp was found or a new one was created; callers read it
     * through initializeFirebaseOnce's return value.
     */
    private var firebaseAvailable = false
    /**
     * Set after the first attempt whether it succeeded or not, so a failed initialization is never
     * retried and firebaseAvailable then stays false.
     */
    private var firebaseInitialized = false
    /**
     * Resolved from the application's string resources on first use and passed as the vendor key
     * to getConsentStatus.
     */
    private val vendorId by lazy {
        pluginContext.application.getString(StringResources.cmp_vendor_id_google_firebase)
    }

    init {
        // re-apply the consent whenever the consent management platform reports a change
        pluginContext.consentManagementPlatform.consentChanges()
            .onEach {
                updateConsent()
            }
            .catch { throwable ->
                Companion.logger.warn { "Error in consent changes flow: ${throwable.message}" }
            }
            .debounce(1000L)
            .launchIn(GlobalScope + CoroutineName("FirebaseInAppMessagingPluginConsentFlow"))
        // Applies the status once at construction, whether or not the flow ever emits.
        updateConsent()
    }

    /**
     * An app already present in getApps counts as available; otherwise initializeApp is tried and
     * only a non-null result counts.
     */
    private fun initializeFirebaseOnce(): Boolean {
        // this test is done before entering the synchronized block,
        // the inner check is done again after entering the synchronized block
        if (!firebaseInitialized) {
            synchronized(this@FirebaseInAppMessagingPlugin) {
                if (!firebaseInitialized) {
                    val context = pluginContext.application
                    with(FirebaseApp.getApps(context)) {
                        if (isEmpty()) {
                            // no app yet, try to initialize one
                            if (FirebaseApp.initializeApp(context) != null) {
                                // Firebase instance is available
                                firebaseAvailable = true
                            }
                        } else {
                            // list is not empty - Firebase is available
                            firebaseAvailable = true
                        }
                    }
                    firebaseInitialized = true
                }
            }
        }
        return firebaseAvailable
    }

    private fun updateConsent() {
        if (!initializeFirebaseOnce()) {
            Companion.logger.info(FirebaseUnavailableMessage)
            return
        }

        val consentManagementPlatform = pluginContext.consentManagementPlatform
        // GRANTED enables collection; NOT_GRANTED and UNKNOWN both disable it, so an undecided
        // user is treated like a refusal.
        val collectionEnabled = when (consentManagementPlatform.getConsentStatus(vendorId)) {
            ConsentStatus.GRANTED -> true
            ConsentStatus.NOT_GRANTED, ConsentStatus.UNKNOWN -> false
        }
        Companion.logger.info { "Updating consent for Firebase In-App Messaging: $collectionEnabled" }
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(collectionEnabled)
    }

    /**
     * Passed to the logger's lambda overload, so the message is only built when info logging is
     * enabled.
     */
    private object FirebaseUnavailableMessage : () -> String {
        override fun invoke() = "Firebase not available"
    }
}
