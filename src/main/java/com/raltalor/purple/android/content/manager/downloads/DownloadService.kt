/*
 * Keeps a background service alive while content packages download and shows one progress
 * notification with a stop action for each active download. onCreate pins the service to the
 * foreground, acquires a Wi-Fi lock and a wake lock, and subscribes to the content manager's
 * download-state stream. Each reported state either creates or removes a notification in
 * activeDownloads, keyed by package id. Progress callbacks update the matching notification, and
 * the stop action's broadcast comes back to cancellationReceiver, which asks the content manager
 * to cancel. onDestroy releases everything in reverse. All map access is funnelled onto the main
 * thread.
 */
package com.raltalor.purple.android.content.manager.downloads

import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.raltalor.purple.android.content.ContentPackageListener
import com.raltalor.purple.android.content.DownloadState
import com.raltalor.purple.android.content.manager.AndroidContentManager
import com.raltalor.purple.android.content.manager.NotificationDrawables
import com.raltalor.purple.android.content.manager.NotificationStrings
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.content.manager.database.PackageDownload
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mu.KLogging
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Handles downloads in the background. Shows a notification with progress and a stop action for each running
 * download, except for the promo content.
 */
class DownloadService : Service(), ContentPackageListener {
    /**
     * Supplies the logger used throughout the service.
     */
    companion object : KLogging() {
        /**
         * Timeout of the wake lock that, together with a high performance WifiLock, keeps the device awake while
         * downloads are in progress.
         */
        private val wakeLockTimeoutMillis = TimeUnit.HOURS.toMillis(12)

        fun newIntent(context: Context): Intent = Intent(context, DownloadService::class.java)
    }

    /**
     * These properties are lazy because application is only attached after construction, so
     * reading it in a plain initializer would fail.
     */
    private val contentManager: AndroidContentManager by lazy {
        AndroidContentManager.getOrCreate(application)
    }

    private val powerManager: PowerManager by lazy {
        application.getSystemService(POWER_SERVICE) as PowerManager
    }

    private val wifiManager: WifiManager by lazy {
        application.getSystemService(WIFI_SERVICE) as WifiManager
    }

    private val notificationManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(application)
    }

    /**
     * Maps a package id to its notification. It is only mutated on the main thread: from the
     * main-thread subscription, the main handler, or the receiver registered without a handler.
     */
    private val activeDownloads: MutableMap<String, DownloadNotification> = LinkedHashMap()

    /**
     * Starts at 20, so download notification ids never collide with the foreground notification id
     * 10 used in onCreate.
     */
    private val notificationIdCounter = AtomicInteger(20)

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * This notification is used when startForeground must be called (android >= O).
     */
    private val foregroundNotificationBuilder: NotificationCompat.Builder by lazy {
        NotificationCompat.Builder(application, "CHANNEL_ID_DOWNLOADS").apply {
            setSmallIcon(NotificationDrawables.ic_stat_download)
            setContentTitle(
                application.getString(
                    NotificationStrings.notification_channels_downloads_android
                )
            )
            setContentText(
                application.getString(
                    NotificationStrings.notification_channels_downloads_android
                )
            )
            setOngoing(true)
            setChannelId("CHANNEL_ID_DOWNLOADS")
            setOnlyAlertOnce(true)
            setShowWhen(false)
            setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    application.getString(
                        NotificationStrings.notification_channels_downloads_android
                    )
                )
            )
        }
    }

    /**
     * Handles the stop action of a download notification. It only requests cancellation and does
     * not remove the notification; that happens when a later FAILED, QUEUED or IDLE state reaches
     * onDownloadStateChanged.
     */
    private val cancellationReceiver = object : BroadcastReceiver() {
        @Synchronized
        override fun onReceive(context: Context, intent: Intent) {
            logger.debug { "cancellationReceiver.onReceive: $intent" }
            // The id extra is the package id that onDownloadStateChanged puts into the stop
            // intent.
            val contentPackageId = intent.getStringExtra("id")
            if (contentPackageId != null) {
                val downloadRegister = activeDownloads[contentPackageId]
                if (downloadRegister != null) {
                    logger.debug { "cancellationReceiver.onReceive -> cancel ${downloadRegister.contentPackage.displayName}" }
                    // The returned stream's result and any error are not observed here.
                    contentManager.cancelDownload(downloadRegister.contentPackage.id).subscribe()
                } else {
                    logger.warn { "No download for $contentPackageId found" }
                }
            } else {
                logger.warn { "No content id" }
            }
        }
    }

    /**
     * The tag strings identify these locks in system diagnostics.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Purple:DownloadService")
    }

    private val wifiLock: WifiManager.WifiLock by lazy {
        wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Purple:DownloadServiceLock")
    }

    private val disposables = CompositeDisposable()

    /**
     * @inheritdoc
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // START_STICKY asks the system to recreate the service after it kills it, so onCreate runs
        // again and rebuilds the locks and subscription.
        return START_STICKY
    }

    /**
     * @inheritdoc
     */
    override fun onBind(intent: Intent?): IBinder? {
        // The service supports starting only, not binding.
        return null
    }

    /**
     * @inheritdoc
     */
    override fun onCreate() {
        super.onCreate()
        logger.debug { "Starting download service" }
        /*
         * An app with target SDK >= O must call startForeground shortly after being started with
         * startForegroundService.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the fixed id 10, which stays outside the range that notificationIdCounter hands
            // out.
            startForeground(10, foregroundNotificationBuilder.build())
            logger.debug { "Starting download service - start foreground" }
        }

        // Must be registered before any stop action can be tapped; onDestroy unregisters it.
        application.registerReceiver(cancellationReceiver, IntentFilter("com.raltalor.purple.ACTION_STOP_DOWNLOAD"))

        contentManager.addPackageListener(this)

        // Observable.defer postpones the packageStore call until subscription. Because startWith
        // concatenates, the items from waitForInit are delivered only after the deferred
        // download-state stream completes.
        val flowable = contentManager.waitForInit().startWith(Observable.defer { contentManager.packageStore.observeDownloadStates() })
            .observeOn(Schedulers.io())
            .debounce(1000, TimeUnit.MILLISECONDS)
            .concatMap { packageDownloads ->
                Observable.fromIterable(packageDownloads)
            }
            .concatMap { packageDownload ->
                contentManager.packageStore.getPackageById(packageDownload.packageId)?.let {
                    Observable.just(packageDownload to it)
                } ?: Observable.empty()
            }
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is added to disposables so onDestroy can stop state updates before
        // clearing notifications.
        disposables += flowable.subscribeBy(
            onNext = { (packageDownload, contentPackage) ->
                onDownloadStateChanged(packageDownload, contentPackage)
            },
            onError = { e ->
                logger.error(e) { "Error observing download states" }
            }
        )

        // The Wi-Fi lock keeps the radio at full performance. The wake lock has a timeout, so it
        // releases itself after 12 hours even if onDestroy never runs.
        wifiLock.acquire()
        wakeLock.acquire(wakeLockTimeoutMillis)
    }

    /**
     * @inheritdoc
     */
    override fun onDestroy() {
        logger.debug { "Stopping download service" }
        // The listener, receiver and subscription are removed first, so no callback can create a
        // new notification after cancelAllDownloads has cleared them.
        contentManager.removeListener(this)
        application.unregisterReceiver(cancellationReceiver)
        disposables.dispose()
        cancelAllDownloads()
        // WifiLock is reference-counted by default, so the loop releases every acquisition. The
        // break stops it from spinning if release keeps throwing.
        while (wifiLock.isHeld) {
            try {
                wifiLock.release()
            } catch (e: Exception) {
                logger.warn { "Error releasing wifi lock: ${e.message}" }
                break
            }
        }
        // The isHeld check covers the case where the wake lock has already timed out.
        if (wakeLock.isHeld) {
            try {
                wakeLock.release()
            } catch (e: Exception) {
                logger.warn { "Error releasing power lock: ${e.message}" }
            }
        }
        // Passing true removes the foreground notification as well.
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * @inheritdoc
     */
    override fun onDownloadProgress(
        contentPackage: ContentPackage,
        progress: Int,
        downloadedBytes: Long,
        remainingTimeSeconds: Long
    ) {
        // Progress callbacks may arrive on any thread, so the update is posted to the main thread
        // where activeDownloads is owned.
        mainHandler.post {
            // Packages without an entry, such as the promo content or ones not yet reported as
            // DOWNLOADING, are skipped.
            val downloadRegister = activeDownloads[contentPackage.id] ?: return@post
            val notificationBuilder = downloadRegister.notificationBuilder
            // The maximum is 100, so progress is treated as a percentage.
            notificationBuilder.setProgress(100, progress, false)
            // formatElapsedTime turns seconds into clock form; for example, 125 seconds becomes
            // 02:05.
            notificationBuilder.setContentText(
                application.getString(
                    NotificationStrings.notification_download_remaining_time_android,
                    DateUtils.formatElapsedTime(remainingTimeSeconds)
                )
            )
            notificationManager.notify(
                downloadRegister.id,
                notificationBuilder.build()
            )
        }
    }

    private fun buildDownloadNotification(contentPackage: ContentPackage): NotificationCompat.Builder {
        // Each download gets its own builder, which is kept in DownloadNotification so later
        // progress updates modify and re-post the same notification.
        return NotificationCompat.Builder(applicationContext, "CHANNEL_ID_DOWNLOADS").apply {
            setContentTitle(contentPackage.displayName)
            setSmallIcon(NotificationDrawables.ic_stat_download)
            // The channel is already passed to the constructor; this call sets it again on Android
            // O and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setChannelId("CHANNEL_ID_DOWNLOADS")
            }
            setOnlyAlertOnce(true)
            setAutoCancel(true)
            setShowWhen(false)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
    }

    private fun isPromoContent(contentPackage: ContentPackage) = contentPackage.id == "Kiosk/promoContent"

    private fun cancelAllDownloads() {
        // Only notifications are cancelled here; the content manager is not asked to stop any
        // download.
        activeDownloads.toMap().values.forEach { downloadRegister ->
            notificationManager.cancel(downloadRegister.id)
        }
        activeDownloads.clear()
    }

    private fun onDownloadStateChanged(packageDownload: PackageDownload, contentPackage: ContentPackage) {
        logger.info { "[${contentPackage.displayName}] updateDownload -> $packageDownload" }
        // Any state not listed here is ignored, leaving an existing notification as it is.
        when (packageDownload.state) {
            DownloadState.FAILED, DownloadState.QUEUED, DownloadState.IDLE -> {
                logger.info { "[${contentPackage.displayName}] onDownloadStop" }
                // Removing the entry first means a later DOWNLOADING state for the same package
                // builds a fresh notification with a new id.
                val notificationBuilder = activeDownloads.remove(contentPackage.id)
                if (notificationBuilder != null && notificationBuilder.notificationBuilder != null) {
                    notificationManager.cancel(notificationBuilder.id)
                }
            }
            DownloadState.DOWNLOADING -> {
                logger.info { "[${contentPackage.displayName}] onDownloadStart" }
                // Promo content never gets a notification, so its progress updates are also
                // dropped by onDownloadProgress.
                if (isPromoContent(contentPackage)) {
                    return
                }
                // Repeated DOWNLOADING states for a package that already has a notification
                // neither rebuild nor re-post it.
                if (activeDownloads.containsKey(contentPackage.id)) {
                    return
                }
                var downloadNotification = activeDownloads[contentPackage.id]
                if (downloadNotification == null) {
                    val notificationId = notificationIdCounter.getAndIncrement()
                    val notificationBuilder = buildDownloadNotification(
                        contentPackage
                    )
                    notificationBuilder.setContentText(
                        application.getString(
                            NotificationStrings.notification_download_running_text_android
                        )
                    )
                    val stopDownloadIntent = Intent("com.raltalor.purple.ACTION_STOP_DOWNLOAD")
                    stopDownloadIntent.putExtra("id", contentPackage.id)
                    // The request code differs for each notification, for example 120 for id 20.
                    // Otherwise PendingIntents with the same action would be treated as equal, and
                    // FLAG_UPDATE_CURRENT would overwrite another download's id extra.
                    val pendingStopDownloadIntent = PendingIntent.getBroadcast(
                        application,
                        notificationId + 100,
                        stopDownloadIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    val actionTitle = getString(
                        NotificationStrings.notification_download_stop_android
                    )
                    val action = NotificationCompat.Action(
                        NotificationDrawables.ic_action_stop_download,
                        actionTitle,
                        pendingStopDownloadIntent
                    )
                    notificationBuilder.addAction(action)
                    downloadNotification = DownloadNotification(
                        notificationId,
                        contentPackage,
                        notificationBuilder
                    )
                    // The notification is registered before it is posted, so progress updates that
                    // follow find it.
                    activeDownloads[contentPackage.id] = downloadNotification
                }
                notificationManager.notify(
                    downloadNotification.id,
                    downloadNotification.notificationBuilder.build()
                )
            }
            else -> {
            }
        }
    }

    /**
     * Simple data class to keep track of download notifications.
     */
    data class DownloadNotification(
        /**
         * The id of the notification
         */
        val id: Int,
        /**
         * The main [ContentPackage] of this download
         */
        val contentPackage: ContentPackage,
        /**
         * The builder used to create the current notification and its actions
         */
        val notificationBuilder: NotificationCompat.Builder
    )
}
