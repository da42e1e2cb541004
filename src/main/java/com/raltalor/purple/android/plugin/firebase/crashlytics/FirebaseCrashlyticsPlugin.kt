/*
 * Ties Firebase Crashlytics collection to the consent status of the Google Firebase vendor. Each
 * update makes sure a FirebaseApp exists, sets the Crashlytics keys once if the feature flag is
 * on, and then turns collection on or off from consent. Update runs once at construction and again
 * for each consent change, collected in the global scope. Both once-only steps use double-checked
 * locks on the plugin and set their flags even on failure, so neither is retried.
 */
package com.raltalor.purple.android.plugin.firebase.crashlytics

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltalor.purple.android.app.consent.ConsentStatus
import com.raltalor.purple.android.app.resources.ids.ConsentStringIds
import com.raltalor.purple.android.app.resources.ids.FeatureResourceIds
import com.raltalor.purple.android.plugin.PluginDependencies
import com.raltalor.purple.android.plugin.PurplePlugin
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus

@Keep
class FirebaseCrashlyticsPlugin(pluginContext: PluginDependencies) : PurplePlugin(pluginContext) {

    /**
     * Is set to `true` if firebase is available after [initializeFirebaseOnce] was called and
     * `false` otherwise.
     *
     * The flag will be always `false` if [initializeFirebaseOnce] was never called.
     */
    private var firebaseAvailable: Boolean = false

    /**
     * Set after the first configuration pass whether or not the feature was enabled, so the keys
     * are written at most once.
     */
    private var firebaseCrashlyticsConfigured: Boolean = false

    /**
     * Set after the first attempt, successful or not, so a failed initialization is not repeated.
     */
    private var firebaseInitialized: Boolean = false

    /**
     * Resolved on first use, which is the first update that reaches the consent check.
     */
    private val vendorId: String by lazy {
        pluginContext.application.getString(ConsentStringIds.cmp_vendor_id_google_firebase)
    }

    init {
        pluginContext.consentManagementPlatform
            .consentChanges()
            .onEach {
                update()
            }
            .catch { throwable ->
                logger.warn { "Error in consent changes flow: ${throwable.message}" }
            }
            .debounce(1000L)
            .launchIn(
                GlobalScope + CoroutineName("FirebaseInAppMessagingPluginConsentFlow")
            )
        // Applies the current consent at once, without waiting for the flow to emit.
        update()
    }

    /**
     * Returns the feature flag on every call. Only the first call under the lock writes the
     * Crashlytics keys.
     */
    private fun configureFirebaseAnalytics(): Boolean {
        val application = pluginContext.application
        val enabled = application.resources.getBoolean(FeatureResourceIds.firebase_crashlytics_enabled)
        if (!firebaseCrashlyticsConfigured) {
            synchronized(this) {
                if (!firebaseCrashlyticsConfigured) {
                    if (enabled) {
                        val resources = application.resources
                        val deviceIdManager = pluginContext.deviceIdManager
                        val configurationManager = pluginContext.configurationManager
                        val deviceId: String = deviceIdManager.name
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        // Only lasts until update applies the consent result right after this
                        // method returns.
                        crashlytics.setCrashlyticsCollectionEnabled(true)
                        crashlytics.setCustomKey("app_id", configurationManager.channelName)
                        crashlytics.setCustomKey("app_version", configurationManager.resourcesUrl)
                        crashlytics.setCustomKey("app_mode", configurationManager.releaseMode.name)
                        // Map entries are written after app_id, app_version and app_mode, so a map
                        // entry with one of those names replaces it. Keys written below, such as
                        // server and locale, replace any map entry of the same name.
                        for ((key, value) in configurationManager.settingsMap.entries) {
                            crashlytics.setCustomKey(key, value)
                        }
                        crashlytics.setCustomKey("server", configurationManager.appUrl)
                        crashlytics.setCustomKey("locale", Locale.getDefault().toString())
                        crashlytics.setCustomKey(
                            "android_always_finish_activities",
                            isFinishActivitiesOptionEnabled(application)
                        )
                        crashlytics.setCustomKey("device_id", deviceId)
                        // The same device ID serves as a custom key and as the Crashlytics user
                        // ID.
                        crashlytics.setUserId(deviceId)
                    }
                    firebaseCrashlyticsConfigured = true
                }
            }
        }
        return enabled
    }

    /**
     * Initializes firebase exactly once and sets [firebaseAvailable].
     * This method will be called multiple times during the lifetime of the app, but will only
     * actually try to initialize firebase once. Afterwards this method will return if firebase is
     * available.
     */
    private fun initializeFirebaseOnce(): Boolean {
        if (!firebaseInitialized) {
            synchronized(this) {
                if (!firebaseInitialized) {
                    val application = pluginContext.application
                    val firebaseApps = FirebaseApp.getApps(application)
                    // An app that already exists counts as available without a second
                    // initialization.
                    if (firebaseApps.isEmpty()) {
                        // Returns null when no default Firebase options are found, which leaves
                        // firebaseAvailable false.
                        FirebaseApp.initializeApp(application)
                            ?.let {
                                firebaseAvailable = true
                            }
                    } else {
                        firebaseAvailable = true
                    }
                    // we always set the `firebaseInitialized` flag
                    firebaseInitialized = true
                }
            }
        }
        return firebaseAvailable
    }

    @SuppressLint("InlinedApi")
    private fun isFinishActivitiesOptionEnabled(context: Context): Boolean {
        // Reads the global "Don't keep activities" developer setting. A missing value defaults to
        // 0, which gives false.
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0
    }

    /**
     * Checks Firebase availability, then the feature flag, then consent. If Firebase is
     * unavailable, Crashlytics is left untouched. If the flag is off, collection is forced off.
     */
    private fun update() {
        if (!initializeFirebaseOnce()) {
            logger.info { "Firebase not available" }
            return
        }

        val isFeatureEnabled = configureFirebaseAnalytics()
        if (!isFeatureEnabled) {
            logger.info { "Firebase Crashlytics not enabled" }
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
            return
        }

        val consentManagementPlatform = pluginContext.consentManagementPlatform
        // Both NOT_GRANTED and UNKNOWN disable collection, so an undecided status counts as a
        // refusal.
        val isEnabled = when (consentManagementPlatform.getConsentStatus(vendorId)) {
            ConsentStatus.GRANTED -> true
            ConsentStatus.NOT_GRANTED, ConsentStatus.UNKNOWN -> false
        }
        logger.info { "Updating consent for Firebase Crashlytics: $isEnabled" }
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled)
    }

    /**
     * Supplies the logger used by update and by the consent flow's error handler.
     */
    companion object : mu.KLogging()
}
