package com.raltalor.purple.android.app.tracking

import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import com.google.common.base.Strings
import com.samskivert.mustache.Mustache
import com.raltalor.purple.android.app.consent.ConsentStatus
import de.psdev.licensesdialog.NoticesXmlParser
import de.psdev.licensesdialog.model.Notice
import mu.KLogging

/**
 * Turns consent changes into enable and disable calls, using isEnabled so each call only happens
 * on a real change of state.
 */
abstract class BaseTrackingService(protected val trackingServiceContext: TrackingInitializer) : TrackingIntegration {
    protected var isEnabled: Boolean = false
    protected val application: Application = trackingServiceContext.getApplication()

    /**
     * Called when the user consent to this service has been updated.
     *
     * Calls [enable] or [disable] depending on the given [ConsentStatus].
     *
     * @param consentStatus The new [ConsentStatus] for this service.
     */
    override fun onConsentUpdated(consentStatus: ConsentStatus) {
        logger.trace { "onConsentUpdated to $consentStatus for ${this::class.java.simpleName}" }
        when (consentStatus) {
            ConsentStatus.GRANTED -> {
                // isEnabled is set only after enable returns, so an exception in enable leaves the
                // service marked disabled.
                if (!isEnabled) {
                    enable()
                    isEnabled = true
                }
            }

            // Any status other than GRANTED and NOT_GRANTED leaves the current state as it is.
            ConsentStatus.NOT_GRANTED -> {
                if (isEnabled) {
                    disable()
                    isEnabled = false
                }
            }

            else -> {
                // nothing to do here
            }
        }
    }

    /**
     * Enables the service immediately.
     */
    abstract fun enable()

    /**
     * Disable the service immediately.
     */
    abstract fun disable()

    override fun handleInstallReferrer(intent: Intent?) {
        // override to implement
    }

    override fun handleDeepLink(uri: Uri?) {
        // override to implement
    }

    /**
     * Takes mustache templates and replaces the tags with the content previously passed to optionalParameters
     * @param template template presented as string
     * @param optionalParameters values with keys used as template tags
     * @return parsed string
     */
    protected fun applyTemplate(template: String?, optionalParameters: Map<String, String>): String? {
        // A null or blank template is returned unchanged, so callers get null back for null input.
        if (template.isNullOrBlank()) {
            return template
        }
        val mustacheTemplate = Mustache.compiler().defaultValue("").nullValue("").compile(Strings.nullToEmpty(template).trim())
        // Parameter keys are uppercased to match the uppercased keys written by the JavaScript
        // bridge, so template tags must be uppercase too.
        val params = optionalParameters.mapKeys { it.key.uppercase() }
        return mustacheTemplate.execute(params)
    }

    /**
     * A missing or unreadable raw resource is logged and gives an empty list, so notices never
     * stop the caller.
     */
    protected fun loadNoticesFromResource(resources: Resources, resource: Int): List<Notice> {
        return try {
            resources.openRawResource(resource).use { inputStream -> NoticesXmlParser.parse(inputStream).notices }
        } catch (e: Exception) {
            logger.error(e) { "Error loading notices: ${e.message}" }
            listOf()
        }
    }

    companion object : KLogging()
}
