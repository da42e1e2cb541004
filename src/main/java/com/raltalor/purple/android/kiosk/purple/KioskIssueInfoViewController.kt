package com.raltalor.purple.android.kiosk.purple

import android.net.Uri
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueController
import com.raltalor.purple.android.analytics.IssueState
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.app.IssueDownloadState
import com.raltalor.purple.android.app.IssueInstallState
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.network.RequestParameters
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason
import com.raltalor.purple.android.kiosk.purple.model.Listable
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue
import com.raltalor.purple.android.kiosk.subscriptions.SubscriptionCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mu.KLogging

/**
 * Drives one issue tile (KioskIssueInfoView): it shows the issue's texts and cover, follows the
 * issue's install and download state, and handles the tile's buttons. The control button opens an
 * installed issue, downloads an issue the user may read (free, a preview, or purchased) and opens it
 * through KioskIssueOpener as soon as it is readable, and offers the purchase otherwise (on the
 * purchase screen, PURCHASE mode, it buys the issue through the billing client; a purchase that
 * fails because billing is unavailable shows the billing-unavailable dialog).
 *
 * The view's methods are called by what they do, as KioskIssueInfoView implements them.
 */
class KioskIssueInfoViewController(
    private val view: IssueInfoView,
    private val issueEntity: IssueEntity,
    val displayMode: IssueInfoView.DisplayMode,
    private val isTablet: Boolean,
    private val kioskContext: ApplicationComponents,
    private val kioskFragmentFactory: KioskFragmentFactory,
    private val issueCleanupManager: IssueController,
    private val kioskConfigurationManager: KioskConfiguration,
    private val issueContentManager: IssueStore,
    private val kioskPurchasesManager: BillingClient,
    private val purpleManagerRequestUrlBuilder: RequestParameters,
    private val connectivityService: ConnectivityMonitor,
    private val automaticIssueOpener: KioskIssueOpener
) {

    companion object : KLogging()

    /**
     * State observation only: cleared on pause and subscribed again on resume.
     */
    private val disposables = CompositeDisposable()

    /**
     * User-started pause and download calls. These are kept across pause and disposed only in
     * destroy, so leaving the screen does not cancel a download start.
     */
    private val actions = CompositeDisposable()

    /**
     * Holds the default IssueState until the first emission, and the buttons act on that value.
     */
    private var issueState = IssueState()

    private val purchaseListener = object : SubscriptionCallback() {
        override fun onPurchaseFailure(productId: String, reason: FailureReason) {
            // For a non-Issue entity the right side is null and never equals productId, so only
            // Issue tiles react.
            if (reason == FailureReason.BILLING_UNAVAILABLE && productId == (issueEntity as? Issue)?.productId) {
                view.hideProgress()
            }
        }
    }

    /**
     * Shows the issue's name, publication and cover, then follows its state until destroy.
     */
    fun bindIssue() {
        view.showDialog(issueEntity.coverUrl, issueEntity.info.name)
        val thumbnailUrl = when (issueEntity) {
            is Issue -> issueEntity.thumbnailUrl
            is PreviewIssue -> issueEntity.parentIssue.thumbnailUrl
            else -> null
        }
        // Also covers the null thumbnail of entities that are neither Issue nor PreviewIssue.
        if (thumbnailUrl.isNullOrEmpty()) {
            // The fallback cover also reports the tile as ready for a postponed transition.
            view.hideIssueList()
        } else {
            view.openUri(Uri.parse(thumbnailUrl))
        }
        if (kioskConfigurationManager.isTeaserSubscriptionButtonEnabled && displayMode == IssueInfoView.DisplayMode.KIOSK) {
            view.showControlButton()
        } else {
            view.showEmptyState()
        }
        // Paired with the removal in destroy; the listener must not outlive the tile.
        kioskPurchasesManager.addSubscriptionListener(purchaseListener)
        observeIssueState()
    }

    fun resume() {
        // The state may have changed while the activity was paused (for example a download that
        // finished), so it is read again.
        if (disposables.size() == 0) {
            observeIssueState()
        }
    }

    fun pause() {
        // Uses clear, not dispose, so the container stays usable for resume. A disposed container
        // would dispose every later addition at once.
        disposables.clear()
    }

    fun destroy() {
        // The billing client's addListener removes a listener (as KioskSubscriptionsFragment uses it).
        kioskPurchasesManager.addListener(purchaseListener)
        // Disposed last; anything added afterwards is disposed immediately.
        disposables.dispose()
        actions.dispose()
    }

    /**
     * Thumbnail tap: in the kiosk the issue's preview screen opens; elsewhere the tap does what the
     * control button does.
     */
    fun showKioskIssue() {
        if (displayMode == IssueInfoView.DisplayMode.KIOSK && issueEntity is Issue) {
            view.showIssueCover(issueEntity)
        } else {
            updateControlButton()
        }
    }

    /**
     * Control button: open, download, or offer the purchase.
     */
    fun updateControlButton() {
        val state = issueState
        when {
            // Readability is tested before downloading, so a partly installed issue that is still
            // downloading opens instead of restarting the download.
            isReadable(state) -> automaticIssueOpener.openIssueWhenAvailable(issueEntity)
            isDownloading(state) -> download(openWhenReadable = true)
            isAllowedToOpen() -> download(openWhenReadable = true)
            else -> offerPurchase()
        }
    }

    /**
     * Download button: pauses a running download and resumes a paused one.
     */
    fun onControlClicked() {
        val state = issueState
        if (isDownloading(state)) {
            // Errors are only logged; the tile learns the new state through the observation.
            actions += issueContentManager.pauseDownload(issueEntity)
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { logger.error(it) { "Pausing the download of ${issueEntity.id} failed" } })
        } else if (state.downloadState == IssueDownloadState.PAUSED || state.downloadState == IssueDownloadState.FAILED) {
            // Resuming does not open the issue. States other than QUEUED, DOWNLOADING, PAUSED and
            // FAILED ignore this button.
            download(openWhenReadable = false)
        }
    }

    /**
     * Delete button: asks whether to delete the downloaded issue.
     */
    fun openAutomatically() {
        val issue = issueEntity as? Issue ?: return
        view.showIssueDownload(issue)
    }

    /**
     * Subscribe button: shows the subscriptions screen.
     */
    fun openLandingFragment() {
        kioskContext.showFragment(kioskFragmentFactory.createEmptyFragment())
    }

    private fun observeIssueState() {
        // An error ends the observation, but its disposable stays in the container. A later resume
        // resubscribes only after a pause has cleared it.
        disposables += issueContentManager.observeIssueStateFor(issueEntity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { logger.error(it) { "Observing the state of ${issueEntity.id} failed" } },
                onNext = { render(it) }
            )
    }

    private fun render(state: IssueState) {
        // Stored before the view updates, so button handlers always see the last rendered state.
        issueState = state
        val readable = isReadable(state)
        when {
            isDownloading(state) -> {
                view.showMessageResId(state.downloadProgress)
                view.showPlaceholder()
                view.setControlButtonText(StringResources.open)
            }
            state.downloadState == IssueDownloadState.PAUSED -> {
                view.showMessageResId(state.downloadProgress)
                view.hideDownloadDialog()
                view.setControlButtonText(StringResources.resume)
            }
            else -> {
                view.showError()
                view.showDownloadProgress()
                view.setControlButtonText(
                    when {
                        readable -> StringResources.open
                        state.downloadState == IssueDownloadState.FAILED -> StringResources.retry
                        isAllowedToOpen() -> StringResources.download
                        else -> StringResources.purchase
                    }
                )
            }
        }
        if (readable) view.showIssueList() else view.showRetryButton()
        // Only a downloaded (or partly downloaded) issue can be deleted.
        if (state.installState != IssueInstallState.NOT_INSTALLED) view.dismissDialog() else view.finishView()
        if (state.isUpdateAvailable) view.hideControlButton() else view.hideDownloadProgress()
        view.hideContent()
        // Re-enabled on every emission, whatever the state.
        view.setControlButtonEnabled(true)
    }

    private fun download(openWhenReadable: Boolean) {
        // Offline, nothing is subscribed and the opener is not armed.
        if (!connectivityService.isConnected()) {
            view.showContent()
            return
        }
        // A download once begun (queued, paused or failed) goes on where it stopped: saveIssue hands the stored
        // package to PackageStore2.retryDownload. installIssue starts a new one, or indexes a failed one again.
        val start = if (issueState.downloadState == IssueDownloadState.IDLE) issueContentManager.installIssue(issueEntity) else issueContentManager.saveIssue(issueEntity)
        actions += start
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                logger.error(it) { "Downloading ${issueEntity.id} failed" }
                if (it is NotEnoughFreeSpaceException) {
                    view.showNotEnoughSpace(it)
                }
            })
        // Armed right after subscribing, not on completion; the opener itself waits until the
        // issue is readable.
        if (openWhenReadable) {
            automaticIssueOpener.openIssueWhenAvailable(issueEntity)
        }
    }

    private fun offerPurchase() {
        // Entities that are not an Issue, previews included, get no purchase offer.
        val issue = issueEntity as? Issue ?: return
        if (displayMode == IssueInfoView.DisplayMode.PURCHASE) {
            // The purchase screen's single-purchase mode: the control button buys the issue.
            issue.productId?.let { view.showMessage(it) }
            return
        }
        // Purchase mode of the paid-issue dialog, with the further purchase routes when the
        // configuration offers any.
        view.showIssueState(issue, IssueExtensionsKt.isPurchaseOptionsAvailable(issue, kioskConfigurationManager), true)
    }

    /**
     * Previews and free issues may be read by anyone; a paid issue (Listable.isVisible is the paid
     * flag) only once purchased.
     */
    private fun isAllowedToOpen(): Boolean = when (issueEntity) {
        is PreviewIssue -> true
        is Listable -> !issueEntity.isVisible || kioskPurchasesManager.isPurchased(issueEntity)
        else -> true
    }

    /**
     * PARTIALLY_INSTALLED counts as readable, so an issue can open before its download completes.
     */
    private fun isReadable(state: IssueState): Boolean =
        state.installState == IssueInstallState.PARTIALLY_INSTALLED || state.installState == IssueInstallState.COMPLETELY_INSTALLED

    private fun isDownloading(state: IssueState): Boolean =
        state.downloadState == IssueDownloadState.QUEUED || state.downloadState == IssueDownloadState.DOWNLOADING
}
