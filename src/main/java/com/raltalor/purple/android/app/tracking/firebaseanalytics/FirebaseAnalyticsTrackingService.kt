/*
 * Sends user attributes, action events and screen views to Firebase Analytics, but only while the
 * consent handling in BaseTrackingService has switched it on. enable and disable toggle Firebase
 * collection and register or unregister this object for activity lifecycle callbacks. Those
 * callbacks keep track of the resumed activity, which trackView needs in order to set the current
 * screen. Event and screen names come from mustache templates in EventConfig, filled with the
 * event's optional parameters. Every name and value passes through normalize and truncate, bounded
 * by the MAX_ constants, before it reaches Firebase.
 */
package com.raltalor.purple.android.app.tracking.firebaseanalytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.annotation.Keep
import com.google.firebase.analytics.FirebaseAnalytics
import com.raltalor.purple.android.app.tracking.BaseTrackingService
import com.raltalor.purple.android.app.tracking.EventConfig
import com.raltalor.purple.android.app.tracking.TrackingInitializer
import com.raltalor.purple.android.app.tracking.core.PageTracker
import com.raltalor.purple.android.app.tracking.event.EventTracker
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker
import com.raltalor.purple.android.app.purple.R
import de.psdev.licensesdialog.model.Notice
import mu.KLogging

@Keep
class FirebaseAnalyticsTrackingService(trackingServiceContext: TrackingInitializer) :
    BaseTrackingService(trackingServiceContext),
    Application.ActivityLifecycleCallbacks {

    /**
     * Currently resumed activity, used for sending screen views.
     */
    private var currentActivity: Activity? = null

    /**
     * The instance is created lazily, on the first enable, disable or tracking call, not at
     * construction.
     */
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(trackingServiceContext.getApplication()) }

    override fun getConfigKey(): String = TRACKING_SERVICE_KEY

    override fun getName(): String = TRACKING_SERVICE_NAME

    override fun getOpenSourceNotices(): Collection<Notice> = emptyList()

    private val firebaseVendorId: String by lazy { application.getString(R.string.cmp_vendor_id_google_firebase) }

    override fun getVendorId(): String = firebaseVendorId

    /**
     * Joins two string resources. For example, "21.0" and "a1b2" give "21.0 (a1b2)".
     */
    override fun getVersionInfo(): String {
            val version = application.getString(R.string.tracking_firebase_analytics_version)
            val scmVersion = application.getString(R.string.tracking_firebase_analytics_scm_version)
            return "$version ($scmVersion)"
        }

    /**
     * currentActivity is cleared so that trackView cannot use a stale activity after a later
     * enable; it waits for the next resume instead.
     */
    override fun disable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        trackingServiceContext.getApplication().unregisterActivityLifecycleCallbacks(this)
        currentActivity = null
    }

    override fun enable() {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        // After enabling, screen views are dropped until some activity resumes and sets
        // currentActivity.
        trackingServiceContext.getApplication().registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps a different, still resumed activity when a background one is
        // destroyed.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }

    /**
     * Does nothing while disabled. The name is cut to 24 characters and the value to 36; a null
     * value is passed on as null.
     */
    override fun setAttribute(key: String, name: String, value: String?) {
        if (!isEnabled) {
            return
        }

        firebaseAnalytics.setUserProperty(
            name
                .normalize()
                .truncate(MAX_USER_PROPERTY_KEY_LENGTH), value?.truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
        )
    }

    override fun setAttribute(key: String, name: String, value: Boolean) {
        if (!isEnabled) {
            return
        }

        firebaseAnalytics.setUserProperty(
            name
                .normalize()
                .truncate(MAX_USER_PROPERTY_KEY_LENGTH), value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
        )
    }

    /**
     * Same path as the String overload; the number is turned into a string first, so 3.5f becomes
     * "3.5".
     */
    fun setAttribute(key: String, name: String, value: Int) {
        if (!isEnabled) {
            return
        }

        firebaseAnalytics.setUserProperty(
            name
                .normalize()
                .truncate(MAX_USER_PROPERTY_KEY_LENGTH), value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
        )
    }

    fun setAttribute(key: String, name: String, value: Float) {
        if (!isEnabled) {
            return
        }

        firebaseAnalytics.setUserProperty(
            name
                .normalize()
                .truncate(MAX_USER_PROPERTY_KEY_LENGTH), value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
        )
    }

    fun setAttribute(key: String, name: String, value: Long) {
        if (!isEnabled) {
            return
        }

        firebaseAnalytics.setUserProperty(
            name
                .normalize()
                .truncate(MAX_USER_PROPERTY_KEY_LENGTH), value.toString().truncate(MAX_USER_PROPERTY_VALUE_LENGTH)
        )
    }

    override fun trackAction(trackingEvent: PageTracker, trackingConfig: EventConfig) {
        if (!isEnabled) {
            return
        }

        logger.debug { "trackAction[trackingEvent=$trackingEvent, trackingConfig=$trackingConfig" }
        // Uses the "action" template. If the template is missing or blank, or it renders to blank,
        // no event is logged.
        val event = applyTemplate(trackingConfig.templates["action"], trackingEvent.getOptionalParameters())
            ?.takeIf { it.isNotBlank() }
            ?: return
        val bundle = Bundle()
        // Each configured parameter value is rendered as a template. For example,
        // "{{PRODUCTNAME}}" with the optional parameter productname=shoe gives "shoe", because
        // applyTemplate uppercases the parameter keys. Keys are capped at 40 characters and values
        // at 100.
        trackingConfig.parameters.forEach { entry ->
            val value =
                applyTemplate(entry.value, trackingEvent.getOptionalParameters())
                    .truncate(MAX_EVENT_PARAM_VALUE_LENGTH)
            bundle.putString(entry.key.normalize().truncate(MAX_EVENT_PARAM_KEY_LENGTH), value)
        }
        firebaseAnalytics.logEvent(
            event.normalize().truncate(MAX_EVENT_NAME_LENGTH),
            bundle
        )
    }

    override fun trackPurchase(purchaseEvent: EventTracker, purchaseConfig: EventConfig) {
    }

    override fun trackView(viewEvent: ScreenTracker, viewConfig: EventConfig) {
        if (!isEnabled) {
            return
        }

        logger.debug { "trackView[viewEvent=$viewEvent, viewConfig=$viewConfig" }
        // With no resumed activity the view is silently skipped.
        val activity = currentActivity ?: return
        // A missing or blank "name" template ends the call; otherwise it is filled with the view's
        // parameters.
        val title =
            viewConfig.templates["name"]
                ?.takeIf { it.isNotBlank() }
                ?.let { applyTemplate(it, viewEvent.getOptionalParameters()) ?: "" }
                ?: return

        // Posted to the activity's UI thread, so setCurrentScreen runs on the main thread whatever
        // thread trackView was called on.
        activity.runOnUiThread {
            firebaseAnalytics.setCurrentScreen(
                activity,
                title.normalize().truncate(MAX_SCREEN_NAME_LENGTH),
                null
            )
        }
    }

    /**
     * Length limits applied through truncate to user property keys and values, event parameter
     * keys and values, event names and screen names.
     */
    companion object : KLogging() {
        const val MAX_USER_PROPERTY_KEY_LENGTH = 24
        const val MAX_USER_PROPERTY_VALUE_LENGTH = 36
        const val MAX_EVENT_PARAM_KEY_LENGTH = 40
        const val MAX_EVENT_PARAM_VALUE_LENGTH = 100
        const val MAX_EVENT_NAME_LENGTH = 40
        const val MAX_SCREEN_NAME_LENGTH = 36

        /**
         * The key used in the configuration.
         */
        private const val TRACKING_SERVICE_KEY: String = "firebase_analytics"

        /**
         * The display name of this service.
         */
        private const val TRACKING_SERVICE_NAME: String = "Tracking (Firebase Analytics)"
    }
}
