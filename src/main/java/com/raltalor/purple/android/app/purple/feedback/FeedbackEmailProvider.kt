/*
 * Supplies the feedback email's config and its rendered subject and body, each as an Observable
 * that emits one item. Each value is looked up in three tiers: an in-memory cache field, then a
 * file fetched through appResourcesManager.downloadFont, then a raw resource bundled with the app.
 * concatWith plus take(1) means the first tier that emits wins. Values produced by the load path
 * are stored in the cache fields, so later subscriptions skip fetching. Templates are rendered
 * with Mustache against placeholders rebuilt on every render from resources, Build fields and
 * VersionInfoBuilder.
 */
package com.raltalor.purple.android.app.purple.feedback

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.samskivert.mustache.Mustache
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.app.AppInitializer
import com.raltalor.purple.android.app.FontManager
import com.raltalor.purple.android.app.filewatch.FileWatcher
import com.raltalor.purple.android.app.purple.LicenseStringIds
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.VersionInfoBuilder
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.presenter2.ContentCatalog
import io.reactivex.Observable

class FeedbackEmailProvider(
    private val application: Application,
    private val appResourcesManager: FontManager,
    private val deviceIdManager: AppInitializer,
    private val kioskContext: ApplicationComponents,
    private val presenterManager: ContentCatalog,
    private val trackingManager: TrackingManager,
    private val errorReporter: FileWatcher,
) {
    /**
     * The load* methods fill these caches through doOnNext. Null means not loaded yet, so the
     * cached* wrappers emit nothing and the load path runs. Nothing here clears them, so later
     * changes to the fetched file are not seen by this instance.
     */
    private var cachedEmailConfig: FeedbackEmailConfig? = null
    private var cachedEmailSubjectTemplate: String? = null
    private var cachedEmailBodyTemplate: String? = null

    /**
     * concatWith subscribes to loadEmailConfig only after the cache Observable completes empty.
     * take(1) disposes after the first item, so a filled cache means no download or parse happens.
     */
    fun getEmailConfig(): Observable<FeedbackEmailConfig> {
        return cachedEmailConfig()
            .concatWith(loadEmailConfig())
            .take(1)
    }

    /**
     * nullValue("") and defaultValue("") make null or unknown placeholders render as empty text
     * instead of failing, so {{unknownKey}} renders as "".
     */
    fun getRenderedEmailSubject(): Observable<String> {
        return cachedEmailSubjectTemplate()
            .concatWith(loadSubjectTemplate())
            .take(1)
            .map { emailSubjectTemplate ->
                Mustache.compiler().nullValue("").defaultValue("").compile(emailSubjectTemplate).execute(buildPlaceholders())
            }
    }

    fun getRenderedEmailBody(): Observable<String> {
        return cachedEmailBodyTemplate()
            .concatWith(loadBodyTemplate())
            .take(1)
            .map { emailBodyTemplate ->
                Mustache.compiler().nullValue("").defaultValue("").compile(emailBodyTemplate).execute(buildPlaceholders())
            }
    }

    /**
     * These keys are the names templates can reference: the label keys hold localized strings and
     * the others hold runtime data. The map is rebuilt per render, so the connection reflects the
     * current network.
     */
    private fun buildPlaceholders(): Map<String, CharSequence> {
        val resources = application.resources

        return mapOf(
            "appName" to resources.getString(StringResources.app_name),
            "appVersionLabel" to resources.getString(StringResources.app_version_title),
            "appVersion" to resources.getString(StringResources.app_version),
            "connectionLabel" to resources.getString(StringResources.connection),
            "connection" to getConnectionType(),
            "deviceIdLabel" to resources.getString(StringResources.device_id_title),
            "deviceId" to deviceIdManager.name,
            "deviceModelLabel" to resources.getString(StringResources.device_model),
            "deviceModel" to android.os.Build.MODEL,
            "deviceSectionLabel" to resources.getString(StringResources.device_title),
            "manufacturerLabel" to resources.getString(StringResources.manufacturer),
            "manufacturer" to android.os.Build.MANUFACTURER,
            "osVersionLabel" to resources.getString(StringResources.os_version),
            "osVersion" to buildString {
                // For example, release "13" with SDK 33 gives "13 (33)".
                append(android.os.Build.VERSION.RELEASE)
                append(" (")
                append(android.os.Build.VERSION.SDK_INT)
                append(")")
            },
            "purpleVersionBlock" to VersionInfoBuilder.buildVersionInfo(
                application,
                kioskContext,
                presenterManager.items,
                trackingManager.integrations
            ),
            "platform" to "android".capitalize(),
            "versionSectionLabel" to resources.getString(StringResources.version_title),
        )
    }

    @Suppress("DEPRECATION")
    private fun getConnectionType(): String {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // No active network yields "UNKNOWN". trim drops the trailing space when subtypeName is
        // empty, so "WIFI " becomes "WIFI".
        return activeNetwork?.let {
            "${it.typeName} ${it.subtypeName}".trim()
        } ?: "UNKNOWN"
    }

    private fun cachedEmailBodyTemplate(): Observable<String> {
        // defer reads the field at subscription time rather than when the Observable is built, so
        // a value cached by an earlier load is seen by later subscribers.
        return Observable.defer {
            cachedEmailBodyTemplate?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    private fun cachedEmailConfig(): Observable<FeedbackEmailConfig> {
        return Observable.defer {
            cachedEmailConfig?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    private fun cachedEmailSubjectTemplate(): Observable<String> {
        return Observable.defer {
            cachedEmailSubjectTemplate?.let { Observable.just(it) } ?: Observable.empty()
        }
    }

    private fun loadBodyTemplate(): Observable<String> {
        return Observable.defer {
            // The downloaded template is preferred. readBodyTemplate turns its errors into an
            // empty completion, so the bundled default is used when the download fails or is
            // absent. take(1) stops the default from being read once the download has emitted.
            readBodyTemplate()
                .concatWith(loadDefaultBodyTemplate())
                .take(1)
        }
            .doOnNext { emailBodyTemplate ->
                cachedEmailBodyTemplate = emailBodyTemplate
            }
    }

    private fun loadDefaultBodyTemplate(): Observable<String> {
        return Observable.defer {
            // Reads the whole raw resource into memory, and use closes the reader. Being inside
            // defer, the read happens only when a subscription reaches this fallback.
            val defaultBodyTemplate = application.resources
                .openRawResource(LicenseStringIds.template_default_feedback_email_body)
                .bufferedReader()
                .use { it.readText() }
            Observable.just(defaultBodyTemplate)
        }
    }

    private fun loadDefaultConfig(): Observable<FeedbackEmailConfig> {
        return Observable.defer {
            val emailConfigJson = application.resources
                .openRawResource(LicenseStringIds.feedback_email_config_default)
                .bufferedReader()
                .use { it.readText() }
            // A parse failure here is not caught, so a bad bundled config ends getEmailConfig with
            // an error.
            Observable.just(FeedbackEmailConfig.parse(emailConfigJson))
        }
    }

    private fun loadDefaultSubjectTemplate(): Observable<String> {
        return Observable.defer {
            val defaultSubjectTemplate = application.resources
                .openRawResource(LicenseStringIds.template_default_feedback_email_subject)
                .bufferedReader()
                .use { it.readText() }
            Observable.just(defaultSubjectTemplate)
        }
    }

    /**
     * Unlike the template loaders, a failed downloaded config is reported to errorReporter before
     * falling back to the bundled one.
     */
    private fun loadEmailConfig(): Observable<FeedbackEmailConfig> {
        return Observable.defer {
            readEmailConfig()
                .concatWith(loadDefaultConfig())
                .take(1)
        }
            .doOnNext { emailConfig ->
                cachedEmailConfig = emailConfig
            }
    }

    private fun loadSubjectTemplate(): Observable<String> {
        return Observable.defer {
            readSubjectTemplate()
                .concatWith(loadDefaultSubjectTemplate())
                .take(1)
        }
            .doOnNext { emailSubjectTemplate ->
                cachedEmailSubjectTemplate = emailSubjectTemplate
            }
    }

    private fun readBodyTemplate(): Observable<String> {
        // Any error from the download or from readText becomes an empty completion, which lets
        // concatWith move on to the default. Unlike the config, these errors are not reported.
        return appResourcesManager
            .downloadFont(bodyTemplateFileName)
            .map { it.readText() }
            .onErrorResumeNext(Observable.empty<String>())
    }

    private fun readEmailConfig(): Observable<FeedbackEmailConfig> {
        return appResourcesManager
            .downloadFont(configFileName)
            .map { it.readText() }
            .map(FeedbackEmailConfig.Companion::parse)
            .doOnError { throwable ->
                errorReporter.reportError(FileWatcher.FileError(configFileName, throwable))
            }
            .onErrorResumeNext(Observable.empty())
    }

    private fun readSubjectTemplate(): Observable<String> {
        return appResourcesManager
            .downloadFont(subjectTemplateFileName)
            .map { it.readText() }
            .onErrorResumeNext(Observable.empty())
    }

    companion object {
        private const val configFileName = "email_feedback_config.json"
        private const val subjectTemplateFileName = "email_feedback_subject.mustache"
        private const val bodyTemplateFileName = "email_feedback_body.mustache"

        /**
         * Only the config file name is exposed; the template file names stay private.
         */
        fun getConfigFileName(): String {
            return configFileName
        }
    }
}
