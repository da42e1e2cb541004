/*
 * A percent-based layout that renders one kiosk issue card: thumbnail, title, publication name,
 * description, control, subscribe, delete and download buttons, a circular progress view and a
 * ribbon. showIssueInFragment registers the view for application-wide activity callbacks, builds a
 * KioskIssueInfoViewController from the lateinit dependencies, names the shared-element views
 * after the issue id and calls bindIssue. From then on the controller drives the card through the
 * IssueInfoView methods, many of which add a dialog to the parent fragment's child manager.
 * onFinishInflate must run before binding so the view references exist, and release undoes the
 * registration, the Glide load and the controller.
 */
package com.raltalor.purple.android.kiosk.purple

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.support.percent.PercentRelativeLayout

import at.grabner.circleprogress.CircleProgressView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import mu.KLogging

import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueController
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.app.purple.ColorIds
import com.raltalor.purple.android.app.purple.DrawableResources
import com.raltalor.purple.android.app.purple.StringResources
import com.raltalor.purple.android.app.purple.ViewIds
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.network.RequestParameters
import com.raltalor.purple.android.commons.view.ViewUtils
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException
import com.raltalor.purple.android.colors.ColorUtils
import com.raltalor.purple.android.h.util.AndroidUtils
import com.raltalor.purple.android.h.util.FragmentTransactions
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity

class KioskIssueInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : PercentRelativeLayout(context, attrs, defStyleAttr), IssueInfoView, Application.ActivityLifecycleCallbacks {

    /**
     * Supplies the `logger` used when binding is attempted in edit mode.
     */
    companion object : KLogging()

    /**
     * Called from the pre-draw callback in startTransitionWhenReady, right after the host
     * activity's postponed enter transition has been started.
     */
    interface PendingTransitionListener {
        fun onTransitionReady()
    }

    /**
     * One of the two readiness flags checked by startTransitionWhenReady. markPreviewReady sets
     * it, and nothing here resets it.
     */
    private var dataReady = false

    /**
     * Set in showIssueInFragment. Until then every dialog-showing method finds it null and does
     * nothing.
     */
    private var parentFragment: Fragment? = null

    /**
     * Glide manager bound to the parent fragment's lifecycle. openUri calls requireNotNull on it,
     * so loading before showIssueInFragment throws IllegalArgumentException.
     */
    private var requestManager: RequestManager? = null

    /**
     * Recreated on each bind and cleared by release. Click listeners and lifecycle callbacks reach
     * it null-safely, so events before binding or after release are ignored.
     */
    private var presenter: KioskIssueInfoViewController? = null

    /**
     * thumbnailView and controlButton are fetched with !! in onFinishInflate, so a layout without
     * them fails at inflation. The other view fields may stay null, and every use of them is
     * null-safe.
     */
    private var thumbnailView: ImageView? = null

    private var titleView: TextView? = null

    private var descriptionView: TextView? = null

    private var publicationNameView: TextView? = null

    private var progressContainer: ViewGroup? = null

    private var progressView: CircleProgressView? = null

    private var controlButton: Button? = null

    private var subscribeButton: View? = null

    private var deleteButton: ImageButton? = null

    private var downloadButton: ImageButton? = null

    private var ribbonImage: ImageView? = null

    private var ribbonText: TextView? = null

    /**
     * Shared element for the cover transition. showIssueInFragment gives it a per-issue transition
     * name and stores the same name in its tag.
     */
    private var thumbnailContainer: View? = null

    /**
     * This field and the other lateinit dependencies below are passed straight into the
     * controller. They must be assigned before showIssueInFragment, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var kioskContext: ApplicationComponents

    lateinit var kioskManager: KioskPresenter

    lateinit var connectivityService: ConnectivityMonitor

    lateinit var issueContentManager: IssueStore

    lateinit var purpleManagerRequestUrlBuilder: RequestParameters

    lateinit var kioskConfigurationManager: KioskConfiguration

    lateinit var kioskPurchasesManager: BillingClient

    lateinit var kioskFragmentFactory: KioskFragmentFactory

    lateinit var issueCleanupManager: IssueController

    lateinit var automaticIssueOpener: KioskIssueOpener

    /**
     * Optional hook run once the postponed enter transition has been started.
     */
    var pendingTransitionListener: PendingTransitionListener? = null

    /**
     * The thumbnail half of the readiness pair. It is set only when a caller passes isThumbnail =
     * true.
     */
    private var thumbnailReady = false

    /**
     * Read only in showIssueInFragment. disableAutomaticOpen therefore has to be called before
     * binding to keep this view from being handed to the navigator.
     */
    private var shouldRegisterForAutomaticOpen = true

    override fun setControlButtonText(text: String) {
        controlButton?.text = text
    }

    /**
     * Formats a string resource with positional arguments through Resources.getString.
     */
    private fun formatResource(@StringRes resId: Int, vararg args: Any) = resources.getString(resId, *args)

    /**
     * Builds a per-issue transition name by formatting the resource with the issue id. For
     * example, a pattern such as "thumb_%s" with id 42 gives "thumb_42", so cards for different
     * issues never share a name.
     */
    private fun transitionNameFor(@StringRes resId: Int, issue: IssueEntity) = formatResource(resId, issue.id)

    //region IssueInfoView

    override fun showIssueTeaser(issue: IssueEntity) {
        // Works only when hosted directly in a FragmentActivity; otherwise nothing happens. The
        // result intent puts the issue title under the content-id extra and the issue id under the
        // id extra, and the activity finishes after its return transition.
        val context = context
        if (context is FragmentActivity) {
            val data = Intent()
            data.action = "SHOW_PURCHASE_SCREEN"
            data.putExtra("EXTRA_ISSUE_CONTENT_ID", issue.title)
            data.putExtra("EXTRA_ISSUE_ID", issue.id)
            context.setResult(11, data)
            context.supportFinishAfterTransition()
        }
    }

    /**
     * Records one readiness signal and starts the transition only when both flags are true. For
     * example, if data arrives first, nothing happens until a thumbnail call sets the second flag.
     */
    fun startTransitionWhenReady(isThumbnail: Boolean) {
        if (isThumbnail) {
            thumbnailReady = true
        } else {
            dataReady = true
        }
        if (thumbnailReady && dataReady) {
            // Waiting for the next pre-draw lets layout finish, so the shared elements have their
            // final bounds when the transition starts. The listener removes itself and returns
            // true so that this frame still draws.
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // Casts the context to FragmentActivity, which throws ClassCastException if the
                // view is hosted elsewhere.
                override fun onPreDraw(): Boolean {
                    viewTreeObserver.removeOnPreDrawListener(this)
                    (context as FragmentActivity).supportStartPostponedEnterTransition()
                    pendingTransitionListener?.onTransitionReady()
                    return true
                }
            })
        }
    }

    /**
     * With no thumbnail view there is nothing to load, but readiness is still marked so a preview
     * transition is not left waiting.
     */
    override fun openUri(thumbnailUrl: Uri) {
        val thumb = thumbnailView ?: run {
            markPreviewReady()
            return
        }
        // Loading issue into the imageview
        requireNotNull(requestManager)
                .asDrawable()
                .apply(RequestOptions().override(Target.SIZE_ORIGINAL))
                .load(thumbnailUrl)
                .listener(object : RequestListener<Drawable> {
                    // Failure and success both mark readiness, so a broken image URL cannot block
                    // the transition. Returning false lets Glide go on to apply the error or the
                    // resource to the target itself.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        markPreviewReady()
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        markPreviewReady()
                        return false
                    }
                })
                .into(thumb)
    }

    /**
     * Acts only in PREVIEW display mode. In any other mode, or with no controller, the call is a
     * no-op.
     */
    fun markPreviewReady() {
        val current = presenter
        if (current != null && current.displayMode == IssueInfoView.DisplayMode.PREVIEW) {
            startTransitionWhenReady(isThumbnail = false)
        }
    }

    /**
     * Shows the download button with a pause icon, tinted through the shared download-control
     * color state list.
     */
    override fun showPlaceholder() {
        this.downloadButton?.let {
            it.setImageDrawable(ColorUtils.tintDrawableWithColorStateList(context, ContextCompat.getDrawable(context, DrawableResources.ic_pause), ColorIds.btn_issue_download_control_icon))
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Hides both ribbon views that showRibbon makes visible.
     */
    override fun hideDownloadProgress() {
        ribbonText?.visibility = View.GONE
        ribbonImage?.visibility = View.GONE
    }

    /**
     * Needs both ribbon views and silently returns if either is missing. mutate() gives the image
     * its own drawable state, so the tint does not leak to other users of the same drawable.
     * MULTIPLY colors the artwork while keeping its shading.
     */
    fun showRibbon(backgroundColorRes: Int, textColorRes: Int, textRes: Int) {
        val image = ribbonImage ?: return
        val text = ribbonText ?: return

        // tint the image background
        val drawable = image.drawable.mutate()
        val coloredDrawable = ColorUtils.tintDrawableWithMode(context, drawable, backgroundColorRes, PorterDuff.Mode.MULTIPLY)
        image.setImageDrawable(coloredDrawable)

        // set text and text color
        text.setText(textRes)
        text.setTextColor(ContextCompat.getColor(context, textColorRes))

        text.visibility = View.VISIBLE
        image.visibility = View.VISIBLE
    }

    /**
     * Passes a negative value, which puts the progress view into indeterminate spinning.
     */
    override fun onDownloadComplete(): Unit = showMessageResId(-1)

    /**
     * Shows IssueDeleteDialogFragment for the issue through addFragmentIfAbsent under that
     * dialog's TAG.
     */
    override fun showIssueDownload(issue: Issue) {
        parentFragment?.childFragmentManager?.let {
            FragmentTransactions.addFragmentIfAbsent(
                    it,
                    IssueDeleteDialogFragment.TAG,
                    object : FragmentTransactions.FragmentProvider {
                        override fun get(): DialogFragment {
                            return IssueDeleteDialogFragment.newInstance(issue)
                        }
                    }
            )
        }
    }

    /**
     * Does nothing unless the view's context is an Activity. The shared elements are the thumbnail
     * container and, on Lollipop and later, the system status and navigation bar backgrounds under
     * their framework transition names.
     */
    override fun showIssueCover(issue: Issue) {
        if (context !is Activity) {
            return
        }
        val activity = context as Activity
        val args = mutableListOf<Pair<View, String?>>()
        val intent = KioskIssuePreviewActivity.createIntent(context, issue)
        thumbnailContainer?.let {
            args.add(Pair(it, ViewCompat.getTransitionName(it)))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = activity.window.decorView
            // The toolbar view must exist (!!). If its parent has scrolled up by at least its own
            // height, for example y = -56 with height 56, the toolbar is hidden on the next frame.
            val actionbarView = decorView.findViewById<View>(ViewIds.toolbar)!!
            (actionbarView.parent as View).let {
                // if the view has already slided outside of the window
                if (-it.y >= it.height) {
                    // We make it invisible so that as soon as the next layout pass comes the view won't be there anymore.
                    actionbarView.post { actionbarView.visibility = View.INVISIBLE }
                }
            }
            decorView.findViewById<View>(android.R.id.statusBarBackground)?.let {
                args.add(Pair(it, "android:status:background"))
            }
            decorView.findViewById<View>(android.R.id.navigationBarBackground)?.let {
                args.add(Pair(it, "android:navigation:background"))
            }
        }
        // The preview activity starts with request code 10, so its result comes back through the
        // hosting activity's onActivityResult.
        ActivityCompat.startActivityForResult(activity, intent, 10, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *args.toTypedArray()).toBundle())
    }

    /**
     * Shows PaidIssueDialogFragment only while the parent fragment is added. Otherwise the call
     * returns Unit without effect.
     */
    override fun showIssueState(issue: Issue, isFreeIssue: Boolean, isAllowedToOpenIssue: Boolean): Unit
            = parentFragment?.takeIf { it.isAdded }?.childFragmentManager?.let { fm: FragmentManager ->
        FragmentTransactions.addFragmentIfAbsent(
                fm,
                PaidIssueDialogFragment.TAG,
                object : FragmentTransactions.FragmentProvider {
                    override fun get(): DialogFragment {
                        return PaidIssueDialogFragment.newInstance(issue, isAllowedToOpenIssue, isFreeIssue)
                    }
                }
        )
    } ?: Unit

    /**
     * Shows KioskIssueNotFoundDialog when the parent fragment is added.
     */
    override fun showSubscribeButton() {
        parentFragment?.takeIf { it.isAdded }?.childFragmentManager?.let { fm: FragmentManager ->
            FragmentTransactions.addFragmentIfAbsent(
                fm,
                KioskIssueNotFoundDialog.TAG,
                object : FragmentTransactions.FragmentProvider {
                    override fun get(): DialogFragment {
                        return KioskIssueNotFoundDialog.newInstance()
                    }
                }
            )
        }
    }

    /**
     * Shows the ribbon with the update-available colors and text.
     */
    override fun hideControlButton(): Unit
            = showRibbon(
            ColorIds.kiosk_ribbon_update_background_color,
            ColorIds.kiosk_ribbon_update_text_color,
            StringResources.update_available
    )

    /**
     * Makes the subscribe button visible.
     */
    override fun showControlButton() {
        subscribeButton?.visibility = View.VISIBLE
    }

    override fun showDownloadProgress() {
        downloadButton?.visibility = View.GONE
    }

    /**
     * Resolves a plain string resource for the controller.
     */
    override fun getString(id: Int): String = resources.getString(id)

    /**
     * Restyles the control button with the default kiosk text colors and background. showIssueList
     * applies the content-available variants instead.
     */
    override fun showRetryButton() {
        controlButton?.setTextColor(ContextCompat.getColorStateList(context, ColorIds.btn_kiosk_text_color))
        controlButton?.setBackgroundResource(DrawableResources.btn_kiosk)
    }

    /**
     * Hides the control button. hideContent makes it visible again.
     */
    override fun hideRetryButton(): Unit = controlButton?.run { visibility = View.GONE } ?: Unit

    override fun showIssueList() {
        controlButton?.setTextColor(ContextCompat.getColorStateList(context, ColorIds.btn_kiosk_content_available_text_color))
        controlButton?.setBackgroundResource(DrawableResources.btn_kiosk_content_available)
    }

    /**
     * Puts the fallback image in the thumbnail and marks preview readiness, so the transition
     * proceeds without a loaded cover.
     */
    override fun hideIssueList() {
        thumbnailView?.setImageResource(DrawableResources.fallback)
        markPreviewReady()
    }

    /**
     * Skips all setup in the layout editor, where the lateinit dependencies are never injected.
     */
    override fun showIssueInFragment(issue: IssueEntity, parentFragment: Fragment, displayMode: IssueInfoView.DisplayMode) {
        if (isInEditMode) {
            logger.warn("displayIssue called in edit mode")
            return
        }

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
        // Stored before the controller exists, so dialog callbacks issued during bindIssue already
        // have a fragment to use. The callback registration just above is undone in release.
        this.parentFragment = parentFragment
        // Hands this view to the navigator only when automatic opening is still allowed and the
        // fragment provides one.
        if (shouldRegisterForAutomaticOpen && parentFragment is KioskNavigatorProvider) {
            parentFragment.getNavigator().injectIssueInfoView(this)
        }
        // The controller receives the display mode and a tablet flag along with every injected
        // dependency.
        presenter = KioskIssueInfoViewController(
                view = this,
                issueEntity = issue,
                displayMode = displayMode,
                isTablet = AndroidUtils.isTablet(context),
                kioskContext = kioskContext,
                kioskFragmentFactory = kioskFragmentFactory,
                issueCleanupManager = issueCleanupManager,
                kioskConfigurationManager = kioskConfigurationManager,
                issueContentManager = issueContentManager,
                kioskPurchasesManager = kioskPurchasesManager,
                purpleManagerRequestUrlBuilder = purpleManagerRequestUrlBuilder,
                connectivityService = connectivityService,
                automaticIssueOpener = automaticIssueOpener
        )
        // Tying Glide to the fragment cancels and clears requests when that fragment stops or is
        // destroyed.
        requestManager = Glide.with(parentFragment)
        thumbnailContainer?.run {
            transitionNameFor(StringResources.transition_name_issue_thumb_with_id, issue).let {
                tag = it
                ViewCompat.setTransitionName(this, it)
            }
        }
        titleView?.run {
            ViewCompat.setTransitionName(this, transitionNameFor(StringResources.transition_name_issue_title, issue))
        }
        controlButton?.run {
            ViewCompat.setTransitionName(this, transitionNameFor(StringResources.transition_name_issue_control, issue))
        }
        deleteButton?.run {
            ViewCompat.setTransitionName(this, transitionNameFor(StringResources.transition_name_issue_toc, issue))
        }
        descriptionView?.run {
            ViewCompat.setTransitionName(this, transitionNameFor(StringResources.transition_name_issue_pages, issue))
        }
        // Called last, so any callback the controller makes, such as openUri, finds requestManager
        // and the transition names already set.
        presenter!!.bindIssue()
    }

    /**
     * Launches the subscription purchase for the given product id. The context must be an Activity
     * or the cast throws.
     */
    override fun showMessage(productId: String) {
        kioskPurchasesManager.launchSubscriptionFlow(context as Activity, productId)
    }

    /**
     * Hides the whole progress container.
     */
    override fun showError(): Unit = progressContainer?.run { visibility = View.GONE } ?: Unit

    /**
     * The argument is used as a progress amount, not as a resource id. A non-negative value stops
     * spinning and animates to it, so 40 animates to 40. A negative value spins indefinitely. The
     * container becomes visible only when both progress views exist.
     */
    override fun showMessageResId(resId: Int): Unit = progressView?.run {
        val view = this
        progressContainer?.let {
            if (resId >= 0) {
                view.stopSpinning()
                view.setValueAnimated(resId.toFloat())
            } else {
                view.spin()
            }
            it.visibility = View.VISIBLE
        }
    } ?: Unit

    /**
     * Fills the title and publication name text views.
     */
    override fun showDialog(issueName: String, publicationName: String) {
        titleView?.text = issueName
        publicationNameView?.text = publicationName
    }

    /**
     * dismissDialog shows the delete button and finishView hides it.
     */
    override fun dismissDialog(): Unit = deleteButton?.run { visibility = View.VISIBLE } ?: Unit

    override fun finishView(): Unit = deleteButton?.run { visibility = View.GONE } ?: Unit

    /**
     * Picks the plural form for the quantity and formats it with the given arguments.
     */
    override fun getFormattedString(@PluralsRes resId: Int, quantity: Int, vararg formatArgs: Any?) =
            resources.getQuantityString(resId, quantity, *formatArgs)

    override fun hideContent() {
        controlButton?.visibility = View.VISIBLE
    }

    /**
     * Shows NotEnoughSpaceDialogFragment built from the exception, only while the parent fragment
     * is added.
     */
    override fun showNotEnoughSpace(exception: NotEnoughFreeSpaceException): Unit
            = parentFragment?.takeIf { it.isAdded }?.childFragmentManager?.let { fm: FragmentManager ->
        FragmentTransactions.addFragmentIfAbsent(
                fm,
                NotEnoughSpaceDialogFragment.TAG,
                object : FragmentTransactions.FragmentProvider {
                    override fun get(): DialogFragment {
                        return NotEnoughSpaceDialogFragment.newInstance(exception, false)
                    }
                }
        )
    } ?: Unit

    /**
     * Hides the subscribe button.
     */
    override fun showEmptyState(): Unit = subscribeButton?.run { visibility = View.GONE } ?: Unit

    /**
     * The dialog instance comes from issueCleanupManager.findFragment for the issue id and is
     * added under the fixed tag "IssueCleanupDialog".
     */
    override fun showIssuePurchase(issue: Issue): Unit = parentFragment?.childFragmentManager?.let { fm: FragmentManager ->
            FragmentTransactions.addFragmentIfAbsent(
                    fm,
                    "IssueCleanupDialog",
                    object : FragmentTransactions.FragmentProvider {
                        override fun get(): DialogFragment {
                            return issueCleanupManager.findFragment(issue?.id)
                        }
                    }
            )
    } ?: Unit

    /**
     * Has effect only before showIssueInFragment; see shouldRegisterForAutomaticOpen.
     */
    fun disableAutomaticOpen() {
        shouldRegisterForAutomaticOpen = false
    }

    /**
     * Delegates to ViewUtils with the possibly null description view.
     */
    override fun setIssueDescription(description: CharSequence) {
        ViewUtils.setTextIfNotNull(descriptionView, description)
    }

    /**
     * Shows the download button with a download icon, the counterpart of showPlaceholder.
     */
    override fun hideDownloadDialog() {
        downloadButton?.let {
            it.setImageDrawable(ColorUtils.tintDrawableWithColorStateList(context, ContextCompat.getDrawable(context, DrawableResources.ic_file_download), ColorIds.btn_issue_download_control_icon))
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the ribbon with the coming-soon colors and text.
     */
    override fun hidePurchaseButton(): Unit
        = showRibbon(
            ColorIds.kiosk_ribbon_coming_soon_background_color,
            ColorIds.kiosk_ribbon_coming_soon_text_color,
            StringResources.coming_soon
    )

    /**
     * Enables or disables the control button when it exists.
     */
    override fun setControlButtonEnabled(enabled: Boolean): Unit = controlButton?.run { isEnabled = enabled } ?: Unit

    /**
     * Shows BillingUnavailableDialogFragment under its TAG.
     */
    override fun hideProgress(): Unit
        = parentFragment?.childFragmentManager?.let { fm: FragmentManager ->
            FragmentTransactions.addFragmentIfAbsent(fm, BillingUnavailableDialogFragment.TAG, object : FragmentTransactions.FragmentProvider {
                override fun get(): DialogFragment {
                    return BillingUnavailableDialogFragment.newInstance()
                }
            })
        } ?: Unit

    /**
     * Resource-id overload of setControlButtonText.
     */
    override fun setControlButtonText(@StringRes resId: Int) {
        controlButton?.setText(resId)
    }

    /**
     * Shows ConnectionErrorDialogFragment when the parent fragment is added.
     */
    override fun showContent(): Unit = parentFragment?.takeIf { it.isAdded }?.childFragmentManager?.let { fm: FragmentManager ->
        FragmentTransactions.addFragmentIfAbsent(
                fm,
                ConnectionErrorDialogFragment.TAG,
                object : FragmentTransactions.FragmentProvider {
                    override fun get(): DialogFragment {
                        return ConnectionErrorDialogFragment.newInstance()
                    }
                }
        )
    } ?: Unit

    /**
     * Shows NewVersionDialogFragment for the issue.
     */
    override fun showIssue(issue: Issue): Unit = parentFragment?.let {
        it.childFragmentManager?.let { fm: FragmentManager ->
            FragmentTransactions.addFragmentIfAbsent(
                    fm,
                    NewVersionDialogFragment.TAG,
                    object : FragmentTransactions.FragmentProvider {
                        override fun get(): DialogFragment {
                            return NewVersionDialogFragment.newInstance(issue)
                        }
                    }
            )
        }
    } ?: Unit

    //endregion

    fun release() {
        // Clearing the Glide target cancels any pending thumbnail load and releases its resource.
        // Unregistering stops lifecycle forwarding, and destroying and nulling the controller
        // makes later clicks and events no-ops.
        thumbnailView?.let { thumb ->
            requestManager?.let { manager ->
                manager.clear(thumb)
            }
        }

        (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(this)

        presenter?.run {
            presenter!!.destroy()
            presenter = null
        }
    }

    //region Application.ActivityLifecycleCallbacks

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Nothing to do
    }

    /**
     * The application delivers every activity's events, so the identity comparison forwards only
     * those of the activity that is this view's own context. When the context is a wrapper,
     * nothing matches and nothing is forwarded.
     */
    override fun onActivityResumed(activity: Activity): Unit = presenter?.run {
        if (System.identityHashCode(activity) == System.identityHashCode(context)) {
            presenter!!.resume()
        }
    } ?: Unit

    /**
     * Same activity filter as for resume, forwarding pause to the controller.
     */
    override fun onActivityPaused(activity: Activity): Unit = presenter?.run {
        if (System.identityHashCode(activity) == System.identityHashCode(context)) {
            presenter!!.pause()
        }
    } ?: Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing to do
    }

    override fun onActivityStarted(activity: Activity) {
        // Nothing to do
    }

    override fun onActivityStopped(activity: Activity) {
        // Nothing to do
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Nothing to do
    }

    //endregion

    //region View

    override fun onFinishInflate() {
        // super runs first so the children are inflated before they are looked up.
        super.onFinishInflate()

        // The thumbnail is required, and tapping it asks the controller to show the issue.
        thumbnailView = findViewById<ImageView>(ViewIds.img_issue_thumb)!!.apply {
            setOnClickListener { presenter?.showKioskIssue() }
        }

        titleView = findViewById<TextView>(ViewIds.txt_issue_title)

        publicationNameView = findViewById<TextView>(ViewIds.txt_issue_publication_name)

        descriptionView = findViewById<TextView>(ViewIds.txt_issue_description)

        // The control button is required, and its taps go to the controller's updateControlButton.
        controlButton = findViewById<Button>(ViewIds.btn_issue_control)!!.apply {
            setOnClickListener { presenter?.updateControlButton() }
        }

        // Optional; tapping it asks the controller to open the landing fragment.
        subscribeButton = findViewById<Button>(ViewIds.btn_issue_subscribe)?.apply {
            setOnClickListener { presenter?.openLandingFragment() }
        }
        // Optional; its click calls openAutomatically, and the icon from the layout is re-tinted
        // with the delete-icon color state list.
        deleteButton = findViewById<ImageButton>(ViewIds.btn_delete_issue)?.apply {
            setOnClickListener { presenter?.openAutomatically() }
            run {
                setImageDrawable(ColorUtils.tintDrawableWithColorStateList(context, drawable, ColorIds.btn_delete_issue_icon))
            }
        }
        // Optional; its click goes to onControlClicked, and its layout icon gets the same tint
        // that showPlaceholder and hideDownloadDialog use.
        downloadButton = findViewById<ImageButton>(ViewIds.btn_pause_download)?.apply {
            setOnClickListener { presenter?.onControlClicked() }
            run {
                setImageDrawable(ColorUtils.tintDrawableWithColorStateList(context, drawable, ColorIds.btn_issue_download_control_icon))
            }
        }

        // These views are optional, so the methods that use them do nothing when a layout leaves
        // them out.
        progressContainer = findViewById(ViewIds.container_progress)
        progressView = findViewById(ViewIds.progress_download)
        thumbnailContainer = findViewById(ViewIds.container_issue_thumb)

        // The ribbon pair starts as laid out in XML and is changed only by showRibbon and
        // hideDownloadProgress.
        ribbonImage = findViewById(ViewIds.img_issue_ribbon)
        ribbonText = findViewById(ViewIds.txt_issue_ribbon)
    }

    //endregion

}
