/*
 * Declares what a view must offer to present one issue: its cover, teaser and description,
 * download and purchase states with progress, the control, subscribe and retry buttons, messages
 * and dialogs, and string lookup from resources. Every member except showIssueInKiosk is abstract,
 * so implementations supply all behaviour. showIssueInKiosk has a body that forwards to
 * showIssueInFragment with DisplayMode.KIOSK.
 */
package com.raltalor.purple.android.kiosk.purple

import android.net.Uri
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity

interface IssueInfoView {
    fun showIssue(issue: Issue)
    fun showNotEnoughSpace(e: NotEnoughFreeSpaceException)
    fun showIssueState(
        issue: Issue,
        downloading: Boolean,
        installed: Boolean
    )

    fun hideProgress()
    fun getFormattedString(resId: Int, count: Int, vararg args: Any?): String
    fun showIssueDownload(issue: Issue)
    fun showIssuePurchase(issue: Issue)
    fun showPlaceholder()
    fun hideControlButton()
    fun showControlButton()
    fun openUri(uri: Uri)
    fun showDownloadProgress()
    fun hideDownloadProgress()
    fun onDownloadComplete()
    fun showError()
    fun showIssueCover(issue: Issue)
    /**
     * The mode tells the implementation which of the five DisplayMode contexts the issue appears
     * in. Because showIssueInKiosk delegates here, an implementation's handling of KIOSK also
     * covers every showIssueInKiosk call.
     */
    fun showIssueInFragment(
        issue: IssueEntity,
        fragment: Fragment,
        mode: DisplayMode
    )

    /**
     * Shows the issue in [DisplayMode.KIOSK].
     */
    fun showIssueInKiosk(
        issue: IssueEntity,
        parentFragment: Fragment
    ) {
        showIssueInFragment(issue, parentFragment, DisplayMode.KIOSK)
    }

    fun showContent()
    fun hideContent()
    fun showSubscribeButton()
    fun hidePurchaseButton()
    fun showEmptyState()
    fun showMessage(message: String)
    fun showDialog(title: String, message: String)
    fun showMessageResId(resId: Int)
    fun dismissDialog()
    fun hideDownloadDialog()
    fun showIssueTeaser(issue: IssueEntity)
    fun showRetryButton()
    fun hideRetryButton()
    fun showIssueList()
    fun hideIssueList()
    fun finishView()
    fun getString(id: Int): String
    fun setControlButtonEnabled(enabled: Boolean)
    fun setControlButtonText(resId: Int)
    fun setControlButtonText(text: String)
    fun setIssueDescription(description: CharSequence)

    enum class DisplayMode {
        KIOSK,
        PURCHASE,
        PURCHASE_SUBSCRIPTION,
        SEARCH,
        PREVIEW
    }
}
