/*
 * Handles the side effects of issue downloads, installs and deletions for a kiosk, and handles
 * entitlement login and logout action URLs. When an issue's state changes, it loads the issue on
 * an IO thread, tracks an analytics event and, after a full install, runs setIssueAction on the
 * issue's preview. setIssueAction cancels the download, waits through waitForIssueIdle, updates
 * the install flag in the issue store and then removes the issue's bookmarks, all as one cold
 * Completable. Login URLs pass a token and roles to the entitlement manager. Logout URLs run
 * entitlement, billing and refresh steps, then continue to a start URL or a login fragment.
 */
package com.raltalor.purple.android.kiosk.purple

import android.app.Application
import android.net.Uri
import android.text.TextUtils

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.common.base.Splitter
import com.google.common.base.Strings
import com.raltalor.purple.android.app.ActionUrl
import com.raltalor.purple.android.app.ActionUrlHandler
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.ByteCache
import com.raltalor.purple.android.app.IssueDownloadState
import com.raltalor.purple.android.app.IssueInstallState
import com.raltalor.purple.android.app.menu.AppMenuController
import com.raltalor.purple.android.app.menu.AppMenuEntry
import com.raltalor.purple.android.app.purple.kiosk.catalog.CatalogSynchronizationWorker
import com.raltalor.purple.android.app.content.PageStateRepository
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.analytics.IssueStateListener
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueActionsHost
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDeletedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadFailedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueDownloadedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssuePreviewDownloadedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.MenuEntitlementLoginFailedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.MenuEntitlementLoginSucceededEvent
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginState
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.Issue as DatabaseIssue
import com.raltalor.purple.android.kiosk.purple.model.toIssueId
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback
import com.raltalor.purple.android.links.PurpleUrlPatterns

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Base class for the implementation of a kiosk manager that manages issue
 * downloads and deletions.
 * <p>
 * Also removes the bookmarks of deleted issues and handles login to and logout
 * from an entitlement.
 *
 * @param application                 The application instance used by the app
 * @param kioskContext                the [AppContext] of the app
 * @param issueContentManager         the [IssueStore] of the app to update
 * issue states
 * @param actionUrlManager            the [ActionUrlManager] of the app to handle URLs
 * @param entitlementManager          the [EntitlementManager] of the app to access the
 * entitlements
 * @param purchasesManager            the [PurchasesManager] of the app
 * @param kioskConfigurationManager   the [KioskConfiguration] of the app
 * @param softBookmarkManager         the [ByteCache] of the app to access the soft
 * bookmarks
 * @param bookmarkManager             the [PageStateRepository] of the app to access the
 * bookmark database
 * @param downloadableIssueService    the [IssueApi] of the app to access the
 * issues
 * @param trackingService             the [IssueListener] of the app to access the
 * tracking service
 * @param kioskFragmentFactory        the [KioskFragmentFactory] of the app to create
 * different types of kiosk related fragments
 * @param appMenuManager              the [AppMenuController] of the app to access the app
 * menu entries
 */
abstract class BaseKioskManager(
    application: Application,
    private val kioskContext: ApplicationComponents,
    protected val issueContentManager: IssueStore,
    protected val actionUrlManager: ActionUrlManager,
    protected val entitlementManager: EntitlementManager,
    protected val purchasesManager: BillingClient,
    private val kioskConfigurationManager: KioskConfiguration,
    protected val softBookmarkManager: ByteCache,
    protected val bookmarkManager: PageStateRepository,
    private val downloadableIssueService: IssueApi,
    protected val trackingService: IssueListener,
    private val kioskFragmentFactory: KioskFragmentFactory,
    protected val appMenuManager: AppMenuController
) : IssueActionsHost, IssueStateListener, ActionUrlHandler,
    AppMenuController.EntryFilter {
    /**
     * Kept for WorkManager.getInstance in scheduleCatalogSync.
     */
    private val application: Application

    init {
        this.application = application
    }

    /**
     * True only when the entry's target URL matches the OAuth start pattern and either entitlement
     * or offline mode is disabled. With both enabled, a matching URL still gives false. A null
     * target URL becomes "", so the matcher never receives null.
     */
    public override fun matches2(appMenuEntry: AppMenuEntry): Boolean {
        val targetUrl: String = Strings.nullToEmpty(appMenuEntry.getTargetUrl())
        return PurpleUrlPatterns.oauthStartPattern.matcher(targetUrl)
            .matches() && (!kioskConfigurationManager.isEntitlementEnabled
                || !kioskConfigurationManager.isOfflineModeEnabled)
    }

    /**
     * Unregisters this manager as an issue store listener, registers it as an action URL handler,
     * and asks the menu controller to update with this manager as the filter.
     */
    public override fun onDismiss() {
        issueContentManager.removeListener(this)
        actionUrlManager.addActionUrlHandler(this)
        appMenuManager.updateMenu(this)
    }

    public override fun onIssueStateChanged(
        contentId: String, oldState: IssueState,
        newState: IssueState
    ) {
        // The issue is fetched on an IO thread, and then exactly one case is chosen from the old
        // and new states. DOWNLOADING → FAILED tracks a failure. Any other state →
        // COMPLETELY_INSTALLED tracks a download event by issue type. Every other transition
        // completes without work. The chain is subscribed here, so callers cannot observe its
        // result.
        downloadableIssueService.fetchIssue(contentId.toIssueId())
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { issue: Issue ->
                if (oldState.downloadState === IssueDownloadState.DOWNLOADING &&
                    newState.downloadState === IssueDownloadState.FAILED
                ) {
                    return@flatMapCompletable Completable.fromAction {
                        trackingService.trackEvent(
                            IssueDownloadFailedEvent(issue)
                        )
                    }
                } else if (oldState.installState !== IssueInstallState.COMPLETELY_INSTALLED &&
                    newState.installState === IssueInstallState.COMPLETELY_INSTALLED
                ) {
                    // The free check comes first, so a free issue only gets the preview event and
                    // its preview is never passed to setIssueAction.
                    if (issue.isFree) {
                        return@flatMapCompletable Completable.fromAction {
                            trackingService.trackEvent(
                                IssuePreviewDownloadedEvent(
                                    issue
                                )
                            )
                        }
                    }
                    // The tracking runs first, and then setIssueAction on the issue's preview with
                    // install = true is chained. A null preview makes that second step complete at
                    // once.
                    if (issue is DatabaseIssue) {
                        return@flatMapCompletable Completable.fromAction {
                            trackingService.trackEvent(
                                IssueDownloadedEvent(
                                    issue
                                )
                            )
                        }
                            .andThen(setIssueAction(issue.previewIssue, true))
                    } else if (issue is CatalogIssue) {
                        return@flatMapCompletable Completable.fromAction {
                            trackingService.trackEvent(
                                IssueDownloadedEvent(issue)
                            )
                        }
                            .andThen(setIssueAction(issue.preview, true))
                    }
                }
                // Reached for unmatched transitions and for completely installed issues that are
                // neither of the two model types.
                Completable.complete()
            }
            .subscribe()
    }

    /**
     * A null issue completes immediately. Otherwise the steps run strictly in order: the download
     * is cancelled, the code waits up to 5 seconds for an idle state, and then the installed flag
     * is set to install. Bookmark cleanup runs only after all three succeed. Nothing happens until
     * a caller subscribes, and the work runs on the IO scheduler.
     */
    public override fun setIssueAction(issue: Issue?, install: Boolean): Completable {
        if (issue == null) {
            return Completable.complete()
        }
        logger.info {
            "deleteIssue -> $issue"
        }
        val updateIssueState: Completable =
            issueContentManager.cancelDownload(issue)
                .andThen(waitForIssueIdle(issue))
                .andThen(issueContentManager.setIssueInstalled(issue, install))
                .doOnComplete {
                    // The issue title is the key for both the soft bookmark cache and the bookmark
                    // database.
                    val issueId: String = issue.title
                    softBookmarkManager.delete(issueId)
                    // blockingGet is acceptable here because doOnComplete runs on the IO thread.
                    // If the soft bookmark still holds this title after the delete, the whole soft
                    // bookmark is cleared.
                    val softBookmark =
                        softBookmarkManager.observeValue()
                            .blockingGet()
                    if (softBookmark.isPresent()
                        && softBookmark.get() == issueId
                    ) {
                        softBookmarkManager.clear().subscribe()
                    }
                    // runBlocking bridges to the suspending delete and holds the IO thread until
                    // it returns. The continuation is passed straight to deleteByIssueId.
                    runBlocking { suspendCoroutineUninterceptedOrReturn<Unit> { bookmarkManager.deleteByIssueId(issueId, it) } }
                    // A deletion event is tracked only for uninstalls (install = false) of the two
                    // known issue types.
                    if (!install) {
                        if (issue is DatabaseIssue
                            || issue is CatalogIssue
                        ) {
                            trackingService.trackEvent(IssueDeletedEvent(issue))
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
        return updateIssueState
    }

    /**
     * Removes the downloaded copy of an issue that stays listed, as done for the preview once its
     * full issue is installed: passed as an install, so no deletion event is tracked.
     */
    public override fun removeIssueAction(issue: Issue?): Completable {
        // A null issue completes immediately, as in setIssueAction.
        return setIssueAction(issue, true)
    }

    /**
     * Matching uses the full URI string. Login, logout and OAuth cancel URLs return true even when
     * their parameters are missing, and any other URL returns false so that other handlers can
     * take it.
     */
    public override fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val uri: Uri = actionUrl.getActionUri()
        val url: String = uri.toString()
        if (PurpleUrlPatterns.loginPerformPattern.matcher(url).matches()) {
            val token: String? = uri.getQueryParameter("token")
            val roles: String? = uri.getQueryParameter("roles")
            // Both token and roles are required. login_name, refresh_token and success_url stay
            // optional and may be null.
            if (token != null && roles != null) {
                val loginName: String? = uri.getQueryParameter("login_name")
                val refreshToken: String? =
                    uri.getQueryParameter("refresh_token")
                val successUrl: String? =
                    uri.getQueryParameter("success_url")
                // An empty or missing login_name leaves the stored username as it is.
                if (!TextUtils.isEmpty(loginName)) {
                    entitlementManager.setUsername(loginName)
                }
                // The split trims each part but keeps empty parts, so "reader, editor" becomes
                // ["reader","editor"] and "a,,b" becomes ["a","","b"].
                val rolesList: List<String> = Splitter.on(",").trimResults().splitToList(roles)

                // unless disabled in the configuration, the login also waits for a callback of the purchases manager
                val resultLogic: Completable =
                    entitlementManager.loginWithEntitlements(
                        token,
                        refreshToken,
                        loginName,
                        rolesList
                    )
                        .ignoreElement()
                        .let {
                            // When isConfigEnabled is false, the chain waits after login until a
                            // SubscriptionCallback handed to purchasesManager.removeListener
                            // reports success, cancel or restore. All three complete it, and any
                            // error in this wait is swallowed.
                            if (!kioskConfigurationManager.isConfigEnabled)
                                it.andThen(Completable.create { emitter ->
                                    purchasesManager.removeListener(object :
                                        SubscriptionCallback() {
                                        override fun onSuccess() {
                                            emitter.onComplete()
                                        }

                                        override fun onCancel() {
                                            emitter.onComplete()
                                        }

                                        override fun onRestore() {
                                            emitter.onComplete()
                                        }
                                    })
                                }.onErrorComplete()
                                )
                            else it
                        }

                // Login runs on IO, and the result is handled on the main thread. The method
                // returns true without waiting for it.
                resultLogic.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        // After completion, isLoggedIn selects the branch. When true, logout is
                        // called, success_url (if non-empty) is forwarded to the action URL
                        // manager, and the success event is tracked. When false, only the failure
                        // event is tracked.
                        if (entitlementManager.isLoggedIn) {
                            logger.debug("Still logging in after subscription check")
                            entitlementManager.logout()
                            if (!TextUtils.isEmpty(successUrl)) {
                                logger.debug("Success url provided, calling handleActionUrl")
                                actionUrlManager.handleActionUrl(successUrl)
                            }
                            trackingService.trackEvent(
                                MenuEntitlementLoginSucceededEvent()
                            )
                        } else {
                            trackingService.trackEvent(
                                MenuEntitlementLoginFailedEvent()
                            )
                            logger.warn("Not logged in anymore after kiosk sync - login information was not correct")
                        }
                    }
                    .subscribeBy(onError = {
                        logger.error(it) { "Error during kiosk sync" }
                    })
                // Returning true marks the URL as consumed whether or not login later succeeds.
                return true
            } else {
                logger.warn("Entitlement login not possible, token or roles are missing")
                // Still true, so a malformed login URL is not passed on to other handlers.
                return true
            }
        } else if (PurpleUrlPatterns.logoutPerformPattern.matcher(url).matches()) {
            val successUrl: String? =
                uri.getQueryParameter("success_url")
            // These steps block one after another on an IO thread. First it waits for the first
            // entitlement info emission, with LoginState.Idle as the default if the stream ends
            // empty. Then it starts the billing connection, and then it waits for refreshActions,
            // whose errors are ignored.
            Completable.fromAction {
                entitlementManager.getEntitlementInfo().toObservable().first(LoginState.Idle).blockingGet()
                purchasesManager.startConnection()
                refreshActions().onErrorResumeNext { Completable.complete() }.toObservable<Any>()
                    .blockingSubscribe()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { e: Throwable ->
                    logger.warn("Error during logout: {}", e)
                    handleStartUrl(successUrl)
                }, onComplete = {
                    handleStartUrl(successUrl)
                })
            return true
        } else if (PurpleUrlPatterns.oauthCancelPattern.matcher(url).matches()) {
            // An OAuth cancel is consumed with no further action.
            return true
        }
        return false
    }

    /**
     * Forced app start login takes precedence: when both login flags are enabled, the login
     * fragment is shown and startUrl is ignored. Otherwise a non-blank startUrl is forwarded, and
     * null or blank does nothing.
     */
    private fun handleStartUrl(startUrl: String?) {
        val isForcedLogin: Boolean =
            kioskConfigurationManager.isEntitlementAppStartForcedLoginEnabled
        if (kioskConfigurationManager.isEntitlementAppStartLoginEnabled
            && isForcedLogin
        ) {
            kioskContext.showFragment(
                kioskFragmentFactory.createLoginFragment(
                    LoginMode.APP_START_LOGIN
                )
            )
        } else if (startUrl != null && !startUrl.isBlank()) {
            actionUrlManager.handleActionUrl(startUrl)
        }
    }

    /**
     * The sync is enqueued as unique work named "catalogSynchronization" and runs only with a
     * connected network. APPEND_OR_REPLACE appends the new request after unfinished work of that
     * name. If that earlier work failed or was cancelled, the new request starts a fresh chain
     * instead.
     */
    fun scheduleCatalogSync() {
        val workManager: WorkManager = WorkManager.getInstance(application)
        val builder: Constraints.Builder = Constraints.Builder()
        builder.setRequiredNetworkType(NetworkType.CONNECTED)
        val constraints: Constraints = builder.build()
        val cachedIssuesWorkBuilder: OneTimeWorkRequest.Builder =
            OneTimeWorkRequest.Builder(CatalogSynchronizationWorker::class.java)
        cachedIssuesWorkBuilder.setConstraints(constraints)
        val cachedIssuesWork: OneTimeWorkRequest = cachedIssuesWorkBuilder.build()
        workManager.enqueueUniqueWork(
            "catalogSynchronization",
            ExistingWorkPolicy.APPEND_OR_REPLACE, cachedIssuesWork
        )
    }

    /**
     * The returned Completable never errors. It completes on the first idle state, when the state
     * stream ends, or after 5 seconds. For example, PARTIALLY_INSTALLED with DOWNLOADING is
     * skipped, while PARTIALLY_INSTALLED with PAUSED completes it. Callers such as setIssueAction
     * therefore always go on to their next step.
     */
    fun waitForIssueIdle(issue: Issue): Completable {
        return issueContentManager.observeIssueStateFor(issue)
            // the download is idle if its state is IDLE, PAUSED or FAILED for partially installed
            // or incomplete issues, for all other install states it is always idle
            .filter { (installState, downloadState) ->
                if (installState === IssueInstallState.PARTIALLY_INSTALLED || installState === IssueInstallState.INCOMPLETE
                ) {
                    return@filter downloadState === IssueDownloadState.IDLE ||
                            downloadState === IssueDownloadState.PAUSED ||
                            downloadState === IssueDownloadState.FAILED
                }
                true
            }
            .take(1L)
            .ignoreElements()
            .timeout(5, TimeUnit.SECONDS)
            // an error while waiting for the download to be idle is only logged
            .doOnError { logger.debug { "Error waiting for download idle" } }
            .onErrorComplete()
    }

    /**
     * Supplies the logger used by every method here.
     */
    companion object : mu.KLogging()
}
