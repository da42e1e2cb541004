/*
 * Sends analytics calls to a list of tracking integrations that are created by reflection from a
 * string-array resource, and filters each call through a per-integration JSON config. The config
 * is loaded off the main thread when the resource manager reports a changed download. A downloaded
 * tracking_config.json is preferred, with a bundled raw default as the fallback. Until the first
 * load succeeds, events and user attributes are queued, then replayed on the main thread. Consent
 * status goes to every integration once at construction and again on each consent-flow emission,
 * while deep links and install referrers skip the config and go to every integration directly.
 */
package com.raltalor.purple.android.app.purple.tracking

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.FontManager
import com.raltalor.purple.android.app.consent.ConsentManagementPlatform
import com.raltalor.purple.android.app.filewatch.FileWatcher
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.app.purple.config.AppConfig
import com.raltalor.purple.android.app.push.PushManager
import com.raltalor.purple.android.app.tracking.Trackable
import com.raltalor.purple.android.app.tracking.TrackingConfig
import com.raltalor.purple.android.app.tracking.TrackingConfigs
import com.raltalor.purple.android.app.tracking.TrackingInitializer
import com.raltalor.purple.android.app.tracking.TrackingIntegration
import com.raltalor.purple.android.app.tracking.TrackingManager
import com.raltalor.purple.android.app.tracking.core.PageTracker
import com.raltalor.purple.android.app.tracking.event.EventTracker
import com.raltalor.purple.android.app.tracking.screen.ScreenTracker
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import java.util.concurrent.LinkedBlockingDeque
import mu.KLogging

/**
 * Implements the resource-manager listener only to learn when downloads finish; it registers
 * itself in init.
 */
class PurpleTrackingManager(
    private val application: Application,
    private val appResourcesManager: FontManager,
    private val appConfigurationManager: AppConfig,
    private val actionUrlManager: ActionUrlManager,
    private val pushManager: PushManager,
    private val errorReporter: FileWatcher,
    private val consentManagementPlatform: ConsentManagementPlatform,
) : TrackingManager,
    FontManager.FontListener {
    private val gson: Gson by lazy { Gson() }

    /**
     * Lazy, so it is first built inside createTrackingServices and every integration receives the
     * same instance; it is handed this while the manager is still being constructed, so at that
     * point only fields declared above trackingServices are initialized.
     */
    private val trackingServiceContext: TrackingInitializer by lazy {
        TrackingInitializer(
            application,
            this,
            appConfigurationManager,
            actionUrlManager,
            pushManager,
            consentManagementPlatform,
        )
    }

    /**
     * Set to true only in the onSuccess of loadTrackingConfig and never reset; every track and
     * attribute call checks it to choose between queueing and dispatching. It is a plain field
     * written on the main thread.
     */
    private var configLoaded: Boolean = false
    /**
     * Replaced as a whole on each successful load; it is not read before the first load because
     * every lookup is gated by configLoaded.
     */
    private var trackingServiceConfig: TrackingConfigs = TrackingConfigs()

    // queue of tracking events that were triggered to early, tracking config not ready yet
    private val pendingEvents = LinkedBlockingDeque<Trackable>()

    // queue of user attributes that were triggered to early, tracking config not ready yet
    private val pendingUserAttributes = LinkedBlockingDeque<Pair<String, String?>>()

    // queue of user attributes that were triggered to early, tracking config not ready yet
    private val pendingBooleanUserAttributes = LinkedBlockingDeque<Pair<String, Boolean>>()

    /**
     * Built during construction after the queues and trackingServiceContext exist and before the
     * init block, which needs this list already filled.
     */
    private val trackingServices: MutableList<TrackingIntegration> = createTrackingServices().toMutableList()

    init {
        appResourcesManager.addListener(this)
        // The flow is launched in GlobalScope, so its collection is not tied to any lifecycle; an
        // upstream error is logged by catch and ends the collection.
        with(consentManagementPlatform) {
            consentChanges()
                .onEach { updateConsentStatuses() }
                .catch { e -> logger.warn { "Error in consent changes flow: ${e.message}" } }
                // check for consent status changes at most once per second
                .debounce(1000)
                .launchIn(GlobalScope + CoroutineName("TrackingConsentFlow"))
        }
        // Pushes the current consent once right away, so integrations get a status without waiting
        // for the first flow emission.
        updateConsentStatuses()
    }

    /**
     * Asks the consent platform separately for each integration's vendorId, so each integration
     * receives the status for its own vendor.
     */
    private fun updateConsentStatuses() {
        trackingServices.forEach { service ->
            service.onConsentUpdated(consentManagementPlatform.getConsentStatus(service.vendorId))
        }
    }

    private fun createTrackingServices(): List<TrackingIntegration> {
        // instantiate all tracking services
        val resources = application.resources
        // Each entry must be a fully qualified name of a TrackingIntegration subclass that has a
        // public constructor taking a single TrackingInitializer.
        val classNamesArray = resources.getStringArray(R.array.app_tracking_services)
        val loader = application.classLoader
        val trackingServices = ArrayList<TrackingIntegration>()
        for (className in classNamesArray) {
            val trackingService =
                try {
                    loader
                        .loadClass(className)
                        .asSubclass(TrackingIntegration::class.java)
                        .getConstructor(TrackingInitializer::class.java)
                        .newInstance(trackingServiceContext)
                        .also {
                            val name = it.javaClass.simpleName
                            val versionsInfo = it.versionInfo
                            logger.warn("Created tracking service: {} with versions: {}", name, versionsInfo)
                        }
                } catch (e: Exception) {
                    // Any failure is logged and yields null, so the entry is skipped: an unknown
                    // class, a wrong type, a missing constructor or a throwing constructor. For
                    // example, three names with one unknown class give a two-element list, and an
                    // empty list makes isTrackingEnabled return false.
                    logger.warn("Failed to load tracking service {}: {}", className, e.message)
                    null
                }
            trackingService?.let {
                trackingServices.add(it)
            }
        }
        return trackingServices
    }

    /**
     * Returns config for given key by merging default key with provided config key
     */
    private fun getTrackingServiceConfig(configKey: String): TrackingConfig {
        // Either lookup is null when its key is absent, and merge receives both values as they
        // are.
        return TrackingConfig.merge(
            trackingServiceConfig.configs["default"],
            trackingServiceConfig.configs[configKey],
        )
    }

    /**
     * Called only from onDownloadFinished for a changed download, so until such a download happens
     * configLoaded stays false and every call is queued. Each call starts a new subscription whose
     * disposable is not kept.
     */
    private fun loadTrackingConfig() {
        // load config from the app resources if available
        val emmConfig =
            Maybe.fromCallable<TrackingConfigs> {
                var config: TrackingConfigs? = null
                val file: File? = appResourcesManager.getFontFile("tracking_config.json")
                // The callable returns null when there is no downloaded file or the path is not a
                // regular file; Maybe.fromCallable then completes empty, which switches to the
                // bundled default below.
                if ((file != null) && file.isFile) {
                    try {
                        config = file.bufferedReader().use { bufferedReader ->
                            gson.fromJson<Map<String, TrackingConfig>>(bufferedReader, TrackingConfigs.ConfigMapType().type).let { configsMap ->
                                TrackingConfigs.ofConfigs(configsMap)
                            }
                        }
                    } catch (e: Exception) {
                        logger.error(e) { "Invalid tracking config found: ${e.message}" }
                        errorReporter.reportError(FileWatcher.FileError("tracking_config.json", e))
                        // A file that exists but cannot be parsed yields a default-constructed
                        // TrackingConfigs, not the bundled default, because a non-null value keeps
                        // the Maybe from being empty.
                        config = TrackingConfigs()
                    }
                }
                config
            }

        // load default config
        val defaultConfig =
            Single.fromCallable {
                try {
                    // Only JsonParseException is wrapped here, but any other exception from
                    // opening or reading the raw resource also reaches onError. In both cases
                    // configLoaded stays false and queued items remain queued.
                    application.resources.openRawResource(R.raw.tracking_config_default).use { inputStream ->
                        gson.fromJson<Map<String, TrackingConfig>>(
                            inputStream.bufferedReader(),
                            TrackingConfigs.ConfigMapType().type,
                        ).let { configsMap ->
                            TrackingConfigs.ofConfigs(configsMap)
                        }
                    }
                } catch (e: JsonParseException) {
                    // Should never ever happend. If it does, something went horribly wrong
                    logger.error(e) { "Invalid default tracking config found: ${e.message}" }
                    throw RuntimeException(e)
                }
            }
        // switchIfEmpty subscribes to defaultConfig only when the downloaded config is empty, so
        // the raw resource is read only then.
        val configEntry = emmConfig.switchIfEmpty(defaultConfig)

        // Reading and parsing run on the io scheduler while onSuccess runs on the main thread, so
        // the config field, configLoaded and the drain are all updated there.
        val configObservable =
            configEntry
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // configLoaded is set before draining, so the replayed calls dispatch instead of queueing
        // again. On later reloads nothing was queued in the meantime, so only the config is
        // swapped.
        configObservable
            .subscribeBy(
                onError = { e ->
                    logger.warn(e) { "Error while loading tracking config: ${e.message}" }
                },
                onSuccess = { config ->
                    trackingServiceConfig = config
                    configLoaded = true
                    drainPendingEvents()
                },
            )
    }

    /**
     * Replays in three passes: all queued events in arrival order, then string attributes, then
     * boolean attributes. As a result, an attribute queued before an event is still applied after
     * it.
     */
    private fun drainPendingEvents() {
        while (pendingEvents.isNotEmpty()) {
            // poll returns null if the deque was emptied between isNotEmpty and poll, and that
            // case is ignored. Each replay goes through the public method, which now dispatches
            // because configLoaded is already true.
            when (val event = pendingEvents.poll()) {
                is PageTracker -> {
                    trackAction(event)
                }
                is ScreenTracker -> {
                    trackView(event)
                }
                is EventTracker -> {
                    trackPurchase(event)
                }
                null -> {
                    // ignore
                }
                else -> logger.warn("Unknown event type: {}", event)
            }
        }
        while (pendingUserAttributes.isNotEmpty()) {
            pendingUserAttributes.poll()?.let { (key, value) ->
                setUserAttribute(key, value)
            }
        }
        while (pendingBooleanUserAttributes.isNotEmpty()) {
            pendingBooleanUserAttributes.poll()?.let { (key, value) ->
                setEnabled(key, value)
            }
        }
    }

    /**
     * For each integration the key must appear in its merged attributes config; the attribute's
     * own enabled flag wins, and when it is null isAttributesEnabledByDefault decides. The value
     * is forwarded under the "name" template, and an attribute without that template is skipped.
     * For example, enabled = null with a false default sends nothing to that integration.
     */
    fun setUserAttribute(
        key: String,
        value: String?,
    ) {
        if (!configLoaded) {
            logger.debug("Queueing user attribute because config is not loaded yet: {} -> {}", key, value)
            pendingUserAttributes.add(key to value)
            return
        }

        logger.debug { "setUserAttribute[key=$key, value=$value]" }
        // Exceptions are caught per integration, so one failing integration does not stop the
        // others.
        trackingServices.forEach { trackingService ->
            try {
                val config = getTrackingServiceConfig(trackingService.configKey)
                val attributeConfig = config.attributes[key] ?: return@forEach
                val enabledForService = attributeConfig.enabled ?: config.isAttributesEnabledByDefault
                if (enabledForService) {
                    attributeConfig.templates["name"]?.let { name ->
                        trackingService.setAttribute(key, name, value)
                    }
                }
            } catch (e: Exception) {
                logger.error(e) {
                    "setUserAttribute[key=$key, value=$value][${trackingService.name}]" +
                        " Error during setAttribute: ${e.message}"
                }
            }
        }
    }

    /**
     * Uses the same lookup and enable rules as setUserAttribute, but for Boolean values, with its
     * own queue and with log lines that reuse the setUserAttribute wording.
     */
    override fun setEnabled(
        key: String,
        value: Boolean,
    ) {
        if (!configLoaded) {
            logger.debug("Queueing user attribute because config is not loaded yet: {} -> {}", key, value)
            pendingBooleanUserAttributes.add(key to value)
            return
        }

        logger.debug { "setUserAttribute[key=$key, value=$value]" }
        trackingServices.forEach { trackingService ->
            try {
                val config = getTrackingServiceConfig(trackingService.configKey)
                val attributeConfig = config.attributes[key] ?: return@forEach
                val enabledForService = attributeConfig.enabled ?: config.isAttributesEnabledByDefault
                if (enabledForService) {
                    attributeConfig.templates["name"]?.let { name ->
                        trackingService.setAttribute(key, name, value)
                    }
                }
            } catch (e: Exception) {
                logger.error(e) {
                    "setUserAttribute[key=$key, value=$value][${trackingService.name}]" +
                        " Error during setAttribute: ${e.message}"
                }
            }
        }
    }

    /**
     * The event key selects an entry in config.events; a missing entry skips that integration, and
     * a null enabled flag falls back to isEventsEnabledByDefault. This one catches Throwable, so
     * Errors thrown by an integration are also logged and the loop continues.
     */
    override fun trackAction(actionEvent: PageTracker) {
        if (!configLoaded) {
            logger.debug { "Queuing event because config is not loaded yet: $actionEvent" }
            pendingEvents.add(actionEvent)
            return
        }

        logger.debug { "trackActionEvent[actionEvent=$actionEvent]" }
        trackingServices.forEach { trackingService ->
            try {
                val config = getTrackingServiceConfig(trackingService.configKey)
                val eventConfig = config.events[actionEvent.key] ?: return@forEach
                val enabledForService = eventConfig.enabled ?: config.isEventsEnabledByDefault
                if (enabledForService) {
                    trackingService.trackAction(actionEvent, eventConfig)
                }
            } catch (e: Throwable) {
                logger.error(e) {
                    "trackActionEvent[actionEvent=$actionEvent][${trackingService.name}]" +
                        " Error during trackAction: ${e.message}"
                }
            }
        }
    }

    /**
     * Uses the same per-integration gate with config.views and isViewsEnabledByDefault.
     */
    override fun trackView(viewEvent: ScreenTracker) {
        if (!configLoaded) {
            logger.debug("Queuing event because config is not loaded yet: {}", viewEvent)
            pendingEvents.add(viewEvent)
            return
        }

        logger.debug { "trackViewEvent[viewEvent=$viewEvent]" }
        trackingServices.forEach { trackingService ->
            try {
                val config = getTrackingServiceConfig(trackingService.configKey)
                val eventConfig = config.views[viewEvent.key] ?: return@forEach
                val enabledForService = eventConfig.enabled ?: config.isViewsEnabledByDefault
                if (enabledForService) {
                    trackingService.trackView(viewEvent, eventConfig)
                }
            } catch (e: Exception) {
                logger.error(e) {
                    "trackViewEvent[viewEvent=$viewEvent][${trackingService.name}]" +
                        " Error during trackView: ${e.message}"
                }
            }
        }
    }

    /**
     * Uses the same per-integration gate with config.purchases and isPurchasesEnabledByDefault.
     */
    override fun trackPurchase(purchaseEvent: EventTracker) {
        if (!configLoaded) {
            logger.debug("Queuing event because config is not loaded yet: {}", purchaseEvent)
            pendingEvents.add(purchaseEvent)
            return
        }

        logger.debug { "trackPurchaseEvent[purchaseEvent=$purchaseEvent]" }
        trackingServices.forEach { trackingService ->
            try {
                val config = getTrackingServiceConfig(trackingService.configKey)
                val eventConfig = config.purchases[purchaseEvent.key] ?: return@forEach
                val enabledForService = eventConfig.enabled ?: config.isPurchasesEnabledByDefault
                if (enabledForService) {
                    trackingService.trackPurchase(purchaseEvent, eventConfig)
                }
            } catch (e: Exception) {
                logger.error(e) {
                    "trackPurchaseEvent[purchaseEvent=$purchaseEvent][${trackingService.name}]" +
                        " Error during trackPurchase: ${e.message}"
                }
            }
        }
    }

    override fun getIntegrations(): List<TrackingIntegration> {
        // toList returns a new list, so callers cannot change the manager's own list.
        return trackingServices.toList()
    }

    override fun onDownloadFinished(changed: Boolean) {
        // An unchanged download keeps the current config; only a changed one reloads it.
        if (changed) {
            logger.debug("App resources changed, reloading tracking config")
            loadTrackingConfig()
        }
    }

    /**
     * A failed download leaves the current config and any queued calls as they are.
     */
    @Suppress("EmptyFunctionBlock")
    override fun onError(e: Exception) {
        // ignore
    }

    override fun isTrackingEnabled(): Boolean {
        // True as soon as at least one integration was created, whether or not the config has
        // loaded.
        return trackingServices.isNotEmpty()
    }

    /**
     * Forwarded to every integration immediately, with no config gate, no queueing and no
     * per-integration catch, so an exception from one integration stops the remaining ones.
     */
    override fun handleDeepLink(uri: Uri) {
        trackingServices.forEach { trackingService ->
            trackingService.handleDeepLink(uri)
        }
    }

    /**
     * Same unconditional forwarding as handleDeepLink.
     */
    override fun handleInstallReferrer(intent: Intent) {
        trackingServices.forEach { trackingService ->
            trackingService.handleInstallReferrer(intent)
        }
    }

    /**
     * Supplies, through KLogging, the logger used throughout the class.
     */
    companion object : KLogging()
}
