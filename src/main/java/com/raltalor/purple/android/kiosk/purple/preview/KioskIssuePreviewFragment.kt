/*
 * Shows an issue's info card next to a scrollable list of preview pages, and redraws both from
 * view states pushed by a presenter. onViewCreated finds and configures the views, onStart
 * subscribes to the presenter's viewState, and each state goes through updateUi. updateUi either
 * centers the card (hideIssueInfo) or slides it aside (animateIssueInfoOut) and then fills the
 * PreviewAdapter. The nested IssueInfoScrollListener ties a set of card animations to the list's
 * scroll position. Taps that barely move close the preview, and view references live only between
 * onViewCreated and onFragmentStopped.
 */
package com.raltalor.purple.android.kiosk.purple.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.analytics.IssueListener
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.app.ActionBarConfig
import com.raltalor.purple.android.app.TransitionType
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.Navigation
import com.raltalor.purple.android.commons.bundle.NavigationNode
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor
import com.raltalor.purple.android.commons.view.ViewUtils
import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.h.util.FragmentTransactions
import com.raltalor.purple.android.kiosk.purple.IssueInfoView
import com.raltalor.purple.android.kiosk.purple.KioskComponent
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase
import com.raltalor.purple.android.kiosk.purple.KioskIssueInfoView
import com.raltalor.purple.android.kiosk.purple.KioskUtils
import com.raltalor.purple.android.kiosk.purple.OfflineDialogFragment
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueTocOpenedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssuePreviewTocOpenedEvent
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssuePreviewOpenedEvent
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue
import com.raltalor.purple.storytellingengine.android.widget.animator.CancelAwareAnimatorListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

/**
 * A [Fragment] to show a preview of an issue
 */
class KioskIssuePreviewFragment : KioskFragmentBase(), PreviewAdapter.PreviewListener,
    View.OnClickListener, View.OnTouchListener {

    /**
     * Used to open the issue at a chosen page when a table-of-contents entry is picked.
     */
    @Inject
    lateinit var kioskContext: ApplicationComponents

    /**
     * Deferred so the ViewModelProvider is first queried when viewModel is read in onStart, not at
     * construction.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, viewModelFactory).get(PreviewPresenter::class.java)
    }

    /**
     * Helper property to get the [ViewModel]
     */
    private val viewModel: PreviewPresenter by viewModelLazy

    /**
     * Created once per fragment instance in onCreate, so it outlives each view; this fragment is
     * its listener until the preview closes.
     */
    private lateinit var previewAdapter: PreviewAdapter

    /**
     * These view references are set in onViewCreated and nulled in onFragmentStopped, so callers
     * must tolerate null or require them.
     */
    private var recyclerView: RecyclerView? = null
    private var issueInfoView: KioskIssueInfoView? = null
    private var progressBar: ProgressBar? = null
    private var infoScrollListener: IssueInfoScrollListener? = null
    private var issueInfoContainer: View? = null
    private var pageInfoPlaceholder: View? = null
    /**
     * Reference point for the current gesture; ACTION_MOVE shifts it to each new position so
     * distance is summed segment by segment.
     */
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    /**
     * Summed horizontal plus vertical movement of the current gesture, compared against touchSlop
     * (in pixels) to tell a tap from a drag.
     */
    private var touchMoveDistance: Float = 0f
    private var touchSlop: Float = 0f

    @Inject
    lateinit var issueContentManager: IssueStore

    @Inject
    lateinit var connectivityService: ConnectivityMonitor

    @Inject
    lateinit var trackingService: IssueListener

    /**
     * Kept so onFragmentStopped can cancel an unfinished slide-out.
     */
    private var issueInfoAnimator: ViewPropertyAnimator? = null

    /**
     * Holds the viewState subscription; clear() in onStop keeps it reusable for the next onStart.
     */
    private val disposables = CompositeDisposable()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_kiosk_issue_preview, container, false)
    }

    override fun inject(component: KioskComponent) {
        // The issue id comes from the arguments written by newInstance; a fragment built without
        // them fails here.
        val issueId = requireNotNull(arguments!!.getString(ARG_ISSUE_ID))

        // Builds a preview-scoped component keyed by the issue id, which fills this fragment's
        // injected fields.
        component
            .previewBuilder()
            .setId(issueId)
            .build()
            .inject(this)
    }

    /**
     * Returns null, so this fragment supplies no action bar configuration.
     */
    override fun getActionBarConfig(): ActionBarConfig? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the injected store and connectivity monitor, so those lateinit fields must already
        // be set here.
        previewAdapter = PreviewAdapter(context, issueContentManager, connectivityService)
        previewAdapter.setListener(this)
    }

    /**
     * Closes the preview
     */
    fun closePreview() {
        // The adapter's listener is dropped first so no adapter callback reaches this fragment
        // while it leaves.
        previewAdapter.setListener(null)
        navigateHome()
    }

    override fun onTocPageSelected(issue: IssueEntity, navigationNode: NavigationNode) {
        // Each of these three lookups ends the call silently if it comes back empty: a node with
        // no target URL, an adapter with no bundle yet, or no content for that URL.
        val targetUrl = navigationNode.targetUrl ?: return
        val contentIndex = previewAdapter.bundle?.index ?: return
        val content = contentIndex.findContentByTargetUrl(targetUrl) ?: return

        // The content's page index is put in the bundle so the issue opens at that page, with a
        // fade transition.
        val bundle = KioskUtils.bundleWithPageIndex(issue, content.pageIndex)
        kioskContext.navigateTo(issue.id, bundle, TransitionType.FADE)

        // A preview issue is tracked under its parent issue; any other entity type is not tracked.
        if (issue is PreviewIssue) {
            trackingService.trackEvent(IssuePreviewOpenedEvent(issue.parentIssue))
        } else if (issue is Issue) {
            trackingService.trackEvent(IssuePreviewOpenedEvent(issue))
        }
    }

    override fun onStart() {
        super.onStart()
        // distinctUntilChanged skips a state equal to the previous one, and observeOn moves
        // delivery to the main thread because updateUi touches views; any stream error logs and
        // leaves the screen.
        viewModel
            .viewState
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    logger.error(it) { "Error: ${it.message}" }
                    navigateHome()
                },
                onNext = {
                    updateUi(it)
                }
            )
            .addTo(disposables)
    }

    override fun onClick(v: View) {
        // View was clicked in order to cancel the preview
        previewAdapter.setListener(null)
        navigateHome()
    }

    /**
     * Tap detection: on ACTION_UP, a gesture whose summed movement stays under touchSlop counts as
     * a tap and closes the preview. With slop 16, down at (100,100), move to (105,103) adds 8, up
     * at (107,104) adds 3, total 11 < 16, so it closes. Returning false leaves the event
     * unconsumed, so the view itself still gets it, for example to scroll the list.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // We are monitoring any sort of swipe, drag or scroll in order to prevent cancel
        // caused by any of these moves
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchMoveDistance = 0f
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_UP -> {
                touchMoveDistance += (Math.abs(touchDownX - event.x) + Math.abs(touchDownY - event.y))
                if (touchMoveDistance < touchSlop) {
                    // The user didn't really drag/swipe so let's close the preview
                    previewAdapter.setListener(null)
                    navigateHome()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                touchMoveDistance += (Math.abs(touchDownX - event.x) + Math.abs(touchDownY - event.y))
                touchDownX = event.x
                touchDownY = event.y
            }
        }
        return false
    }

    override fun onStop() {
        // Stopping the subscription here means no state reaches updateUi while the fragment is
        // stopped.
        disposables.clear()
        issueInfoView?.release()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The root view and the list share this listener, so a tap anywhere outside other
        // clickable views closes the preview.
        view.setOnTouchListener(this)

        progressBar = view.findViewById(R.id.progress)

        val resources = resources
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isVertical = !isLandscape

        // The list stays hidden until a state with content shows it; it scrolls vertically in
        // portrait and horizontally in landscape.
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_issue_preview)!!
        recyclerView.visibility = View.GONE
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
        recyclerView.setHasFixedSize(false)

        val animator = (if (isLandscape) DefaultItemAnimator() else DefaultItemAnimator()).apply {
            // Added items animate in over 500 ms.
            addDuration = 500L
        }
        recyclerView.itemAnimator = animator

        recyclerView.setOnTouchListener(this)

        recyclerView.adapter = previewAdapter

        this.recyclerView = recyclerView

        val issueInfoView = view.findViewById<KioskIssueInfoView>(R.id.kiosk_issue_info)!!.also { infoView ->
            infoView.isClickable = true
            // A new scroll listener is bound to each created info view; updateUi attaches it to
            // the list only for states with pages to show.
            infoScrollListener = IssueInfoScrollListener(infoView)
            this.issueInfoView = infoView
        }

        // scaledTouchSlop is already in pixels for this display.
        val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
        this.touchSlop = touchSlop.toFloat()

        val issueInfoContainer = view.findViewById<View>(R.id.container_issue_info).also { container ->
            this.issueInfoContainer = container
        }

        val pageInfoPlaceholder = view.findViewById<View>(R.id.placeholder_page_info)!!.also {
            this.pageInfoPlaceholder = it
        }

        // In landscape, a layout listener pads the root so the list area reaches the target
        // width-to-height ratio of 2.4324324. For example, width 1800, height 900 and a
        // placeholder of 100 leave 800 px of height, a ratio of 2.25. With smallMargin 40, the
        // usable width is 1760, the expected height is about 723.6, and about 38 px is added above
        // and below sideMargin.
        if (isLandscape) {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    val smallMargin = resources.getDimensionPixelSize(R.dimen.fragment_kiosk_issue_preview_recycler_start_margin)
                    val sideMargin = resources.getDimensionPixelSize(R.dimen.fragment_kiosk_issue_preview_recycler_side_margin)
                    val recyclerViewWidth = (right - left - v.paddingLeft - v.paddingRight).toFloat()
                    val recyclerViewHeight = bottom - top - v.paddingTop - v.paddingBottom
                    val availableHeight = (recyclerViewHeight - pageInfoPlaceholder.height).toFloat()
                    // A zero or negative usable height ends this pass without dividing by it; the
                    // listener stays for the next layout.
                    if (availableHeight <= 0f) {
                        return
                    }
                    val aspectRatio = recyclerViewWidth / availableHeight
                    val desiredAspectRatio = 2.4324324f
                    // The paddingTop == sideMargin check limits the padding to the first
                    // qualifying pass; once padding is raised, the next layout takes the else
                    // branch.
                    if (aspectRatio < desiredAspectRatio && v.paddingTop == sideMargin) {
                        val paddingLeft = view.paddingLeft
                        val paddingRight = view.paddingRight
                        val availableWidth = recyclerViewWidth - smallMargin
                        val expectedHeight = availableWidth / desiredAspectRatio
                        val expectedSideMarginWidth = ((availableHeight - expectedHeight) / 2).toInt()
                        val paddingVertical = sideMargin + expectedSideMarginWidth
                        view.setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical)
                        // Another layout pass is posted so the new padding is measured after the
                        // current pass finishes.
                        view.post {
                            view.requestLayout()
                        }
                    } else {
                        issueInfoView.startTransitionWhenReady(isThumbnail = true)
                        // The listener removes itself once the ratio is met or the padding was
                        // already adjusted, so the thumbnail transition starts only once.
                        v.removeOnLayoutChangeListener(this)
                    }
                }
            })
        } else {
            // Portrait needs no ratio fitting, so the transition starts at once.
            issueInfoView.startTransitionWhenReady(isThumbnail = true)
        }
    }

    override fun onDownloadRequested(issue: IssueEntity) {
        issueContentManager.selectIssue(issue)
    }

    override fun onDownloadUnavailable() {
        // The offline dialog is added only if none is already present under its tag.
        FragmentTransactions.addFragmentIfAbsent(requireFragmentManager(), OfflineDialogFragment.TAG, OfflineDialogFragment::newInstance)
    }

    override fun onFragmentStopped() {
        super.onFragmentStopped()
        previewAdapter.clearViewHolders()
        view?.setOnTouchListener(null)
        // Cancelling before the views are dropped lets the cancel-aware listener skip its end
        // work.
        issueInfoAnimator?.also {
            it.cancel()
            issueInfoAnimator = null
        }
        recyclerView = null
        issueInfoView?.also {
            it.release()
            issueInfoView = null
        }
        issueInfoContainer = null
        pageInfoPlaceholder = null
    }

    /**
     * Maps one presenter state onto the card, the list and the adapter; the nulls are required
     * because references exist only while a view is created.
     */
    private fun updateUi(previewState: PreviewPresenter.PreviewState) {
        logger.info { "updateUi -> $previewState" }

        // All UI references are created in onViewCreated and cleared in
        // onFragmentStopped, so they are required to be set here
        val issueInfoView = requireNotNull(issueInfoView)
        val recyclerView = requireNotNull(recyclerView)
        val infoScrollListener = requireNotNull(infoScrollListener)
        val issueInfoContainer = requireNotNull(issueInfoContainer)
        val pageInfoPlaceholder = pageInfoPlaceholder
        val orientation = resources.configuration.orientation

        // Any state hides the progress bar, including Error.
        progressBar?.visibility = View.GONE

        when (previewState) {
            is PreviewPresenter.PreviewState.NothingAvailable -> {
                // Hide recycler view
                issueInfoView.showIssueInFragment(previewState.issue, this, IssueInfoView.DisplayMode.PREVIEW)
                // With nothing to preview, the adapter is emptied, scroll-driven animations stop
                // and the card is centered.
                previewAdapter.reset()
                infoScrollListener.detach(recyclerView)
                recyclerView.visibility = View.GONE
                hideIssueInfo(orientation)
            }
            is PreviewPresenter.PreviewState.PreviewIssueDownloadAvailable -> {
                issueInfoView.showIssueInFragment(previewState.previewIssue, this, IssueInfoView.DisplayMode.PREVIEW)
                // When a download is available, the list shows the issue through the adapter and
                // the card animates with scrolling.
                previewAdapter.setIssue(previewState.previewIssue)
                infoScrollListener.attach(recyclerView)
                recyclerView.visibility = View.VISIBLE
            }
            is PreviewPresenter.PreviewState.IssueDownloadAvailable -> {
                issueInfoView.showIssueInFragment(previewState.issue, this, IssueInfoView.DisplayMode.PREVIEW)
                previewAdapter.setIssue(previewState.issue)
                infoScrollListener.attach(recyclerView)
                recyclerView.visibility = View.VISIBLE
            }
            is PreviewPresenter.PreviewState.PreviewIssueDownloaded -> {
                val issue = previewState.previewIssue

                // Downloaded previews show their parent issue on the card.
                issueInfoView.showIssueInFragment(issue.parentIssue, this, IssueInfoView.DisplayMode.PREVIEW)
                val bundle = previewState.contentBundle
                val navigation = previewState.tocNavigation

                // Without both a bundle and a navigation there is no table of contents, so the
                // card is centered instead of slid aside.
                if (bundle == null || navigation == null) {
                    hideIssueInfo(orientation)
                    infoScrollListener.detach(recyclerView)
                } else {
                    infoScrollListener.attach(recyclerView)
                    recyclerView.visibility = View.VISIBLE
                    // Gravity is cleared so the card sits at its normal start position before
                    // sliding.
                    issueInfoContainer.layoutParams.run {
                        ViewUtils.setGravity(this, Gravity.NO_GRAVITY)
                    }
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // In landscape, the page-info placeholder is shown; the landscape layout
                        // listener subtracts its height.
                        pageInfoPlaceholder?.visibility = View.VISIBLE
                    }

                    // The adapter receives the content only after the slide-out ends.
                    animateIssueInfoOut(bundle, navigation, issue, previewState.contentProvider)
                }
            }
            is PreviewPresenter.PreviewState.IssueDownloaded -> {
                val issue = previewState.issue

                issueInfoView.showIssueInFragment(issue, this, IssueInfoView.DisplayMode.PREVIEW)

                val bundle = previewState.contentBundle
                val navigation = previewState.tocNavigation
                if (bundle == null || navigation == null) {
                    hideIssueInfo(orientation)
                    infoScrollListener.detach(recyclerView)
                } else {
                    infoScrollListener.attach(recyclerView)
                    recyclerView.visibility = View.VISIBLE
                    issueInfoContainer.layoutParams.run {
                        ViewUtils.setGravity(this, Gravity.NO_GRAVITY)
                    }
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        pageInfoPlaceholder?.visibility = View.VISIBLE
                    }

                    animateIssueInfoOut(bundle, navigation, issue, previewState.contentProvider)
                }
            }
            is PreviewPresenter.PreviewState.Error -> {
                closePreview()
            }
        }
    }

    // region Animations

    private fun animateIssueInfoOut(
        bundle: ContentBundle,
        navigation: Navigation,
        issue: IssueEntity,
        contentProvider: ContentStorage
    ) {
        // Does nothing if the view has already been torn down.
        val issueInfoContainer = issueInfoContainer ?: return

        // Slides the card to the parent's padding edge: translation = -(position - padding). With
        // left 300 and paddingLeft 40, translationX is -260; portrait does the same on the y axis.
        issueInfoAnimator = (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val parent = issueInfoContainer.parent as View
            val paddingLeft = parent.paddingLeft
            val position = issueInfoContainer.left
            issueInfoContainer.animate().translationX((-(position - paddingLeft)).toFloat())
        } else {
            val parent = issueInfoContainer.parent as View
            val paddingTop = parent.paddingTop
            val position = issueInfoContainer.top
            issueInfoContainer.animate().translationY((-(position - paddingTop)).toFloat())
        }).setListener(object : CancelAwareAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Skips tracking and adapter updates if the fragment was removed or the animation
                // was cancelled.
                if (!isAdded() || isCanceled()) {
                    return
                }
                if (issue is PreviewIssue) {
                    trackingService.trackEvent(IssuePreviewTocOpenedEvent(issue.parentIssue))
                } else if (issue is Issue) {
                    trackingService.trackEvent(IssueTocOpenedEvent(issue))
                }
                // Translation is reset after filling the adapter so the card's layout position is
                // used again without a leftover offset.
                previewAdapter.update(issue, navigation, bundle, contentProvider)
                issueInfoContainer.run {
                    translationX = 0f
                    translationY = 0f
                }
            }
        })
            .apply {
                duration = 300L
                start()
            }
    }

    /**
     * Centers the card and hides the list. If the list is already hidden, the centered layout is
     * applied at once; otherwise the card first slides toward the middle and then switches to
     * centered gravity.
     */
    private fun hideIssueInfo(orientation: Int) {
        val issueInfoContainer = issueInfoContainer ?: return
        val recyclerView = recyclerView ?: return
        if (recyclerView.visibility == View.GONE) {
            recyclerView.visibility = View.GONE
            issueInfoContainer.layoutParams.run {
                ViewUtils.setGravity(this, Gravity.CENTER)
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pageInfoPlaceholder?.visibility = View.VISIBLE
            }
            issueInfoView?.requestLayout()
            return
        }
        // Returns before animating if the placeholder or info view is gone.
        val pageInfoPlaceholder = pageInfoPlaceholder ?: return
        val issueInfoView = issueInfoView ?: return
        (if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val parent = issueInfoContainer.parent as View
            val paddingLeft = parent.paddingLeft
            val emptySpace = parent.width - issueInfoContainer.width
            // Translation is half the parent's free space minus padding: parent 1000, card 400 and
            // paddingLeft 40 give (600 - 40) / 2 = 280.
            issueInfoContainer.animate().translationX(((emptySpace - paddingLeft) / 2).toFloat())
        } else {
            val parent = issueInfoContainer.parent as View
            val paddingTop = parent.paddingTop
            val emptySpace = parent.height - issueInfoContainer.height
            issueInfoContainer.animate().translationY(((emptySpace - paddingTop) / 2).toFloat())
        }).setListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // A removed fragment's views are left as they are.
                if (!isAdded) {
                    return
                }
                recyclerView.visibility = View.GONE
                issueInfoContainer.layoutParams.run {
                    ViewUtils.setGravity(this, Gravity.CENTER)
                }
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pageInfoPlaceholder.visibility = View.VISIBLE
                }
                // The translation is cleared after gravity changes so the centered layout takes
                // over from the animated position.
                issueInfoView.requestLayout()
                issueInfoContainer.run {
                    translationX = 0f
                    translationY = 0f
                }
            }
        }).apply {
            duration = 300L
        }.also { it.start() }
    }

    /**
     * An [RecyclerView.OnScrollListener] that animates out issue information when
     * the issue preview is scrolled.
     */
    private class IssueInfoScrollListener(private val issueInfoView: KioskIssueInfoView) : RecyclerView.OnScrollListener(), View.OnLayoutChangeListener {

        /**
         * Remembered so a layout change can recompute progress for the list it is attached to.
         */
        private var attachedRecyclerView: RecyclerView? = null

        private val containerButtons = issueInfoView.findViewById<View>(R.id.container_buttons)!!
        private val txtIssueTitle = issueInfoView.findViewById<View>(R.id.txt_issue_title)!!
        private val txtIssueDescription = issueInfoView.findViewById<View>(R.id.txt_issue_description)!!
        private val containerRatio = issueInfoView.findViewById<View>(R.id.container_ratio)!!
        private val containerThumb = issueInfoView.findViewById<View>(R.id.container_issue_thumb)!!

        /**
         * These animators are never started; their currentPlayTime is set from scroll position, so
         * each runs 0 to 1000 ms of linear progress.
         */
        private val animators = ArrayList<ValueAnimator>(10)


        private fun addAnimator(animator: ValueAnimator) {
            animator.apply {
                duration = 1000
                interpolator = INTERPOLATOR
            }
            animators += animator
        }

        /**
         * Card length along the list's scroll axis: measured height in portrait, measured width
         * otherwise.
         */
        private val infoSize: Int
            get() {
                val isVertical = (issueInfoView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                return if (isVertical) {
                    issueInfoView.measuredHeight
                } else {
                    issueInfoView.measuredWidth
                }
            }

        /**
         * Card start position along the same axis: top in portrait, left otherwise.
         */
        private val infoOffset: Int
            get() {
                val isVertical = (issueInfoView.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                return if (isVertical) {
                    issueInfoView.top
                } else {
                    issueInfoView.left
                }
            }

        /**
         * Builds the collapse animations from measured sizes, so it must run after layout. In
         * portrait, the buttons and title move so their centers land at three quarters of the
         * card's height. Height 400, buttons height 40, padding 10 and buttons top 300 give 400 *
         * 0.75 - 20 - 310 = -30. The thumbnail shrinks and fades, and the description slides and
         * fades. In landscape, the card shifts left by half its width while the thumbnail and
         * description fade.
         */
        private fun buildIntroAnimations(v: View) {
            val isVertical = (v.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)

            if (isVertical) {
                val height = issueInfoView.measuredHeight.toFloat()

                val buttonsHeight = containerButtons.measuredHeight
                val buttonsY = containerRatio.paddingTop + containerButtons.top
                val targetButtonsY = height * 0.75f - buttonsHeight / 2f - buttonsY

                val titleHeight = txtIssueTitle.measuredHeight
                val titleY = containerRatio.paddingTop + txtIssueTitle.top
                val targetTitleY = height * 0.75f - titleHeight / 2f - titleY

                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0F, -height / 2f))
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0F, -height / 2f))
                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_Y, 0F, -height / 2f))
                addAnimator(ObjectAnimator.ofFloat(containerButtons, View.TRANSLATION_Y, 0F, targetButtonsY))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.TRANSLATION_Y, 0F, height / 2f))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.SCALE_X, 1F, 0F))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.SCALE_Y, 1F, 0F))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.ALPHA, 1F, 0F))
                addAnimator(ObjectAnimator.ofFloat(txtIssueTitle, View.TRANSLATION_Y, 0F, targetTitleY))
                addAnimator(ObjectAnimator.ofFloat(txtIssueTitle, View.TRANSLATION_X, 0F, -txtIssueTitle.left.toFloat()))
                addAnimator(ObjectAnimator.ofFloat(txtIssueDescription, View.TRANSLATION_Y, 0F, height / 2f))
                addAnimator(ObjectAnimator.ofFloat(txtIssueDescription, View.TRANSLATION_X, 0F, -txtIssueDescription.left.toFloat()))
                addAnimator(ObjectAnimator.ofFloat(txtIssueDescription, View.ALPHA, 1F, 0F))

                // The top-left pivot makes the thumbnail collapse toward that corner.
                containerThumb.pivotX = 0F
                containerThumb.pivotY = 0F
            } else {
                val width = issueInfoView.measuredWidth.toFloat()

                addAnimator(ObjectAnimator.ofFloat(issueInfoView, View.TRANSLATION_X, 0F, -width / 2f))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.ALPHA, 1F, 0F))
                addAnimator(ObjectAnimator.ofFloat(txtIssueDescription, View.ALPHA, 1F, 0F))
                addAnimator(ObjectAnimator.ofFloat(containerThumb, View.TRANSLATION_X, 0F, width / 2f))
            }
        }

        /**
         * Converts scroll position into play time. While item 0 is visible, its trailing edge is
         * clamped to between half and all of infoSize; otherwise half is used. With infoSize 400,
         * an edge at 400 gives 0 ms, at 300 gives (400 - 300) / 200 * 1000 = 500 ms, and at 200 or
         * less gives 1000 ms, fully collapsed.
         */
        private fun updateAnimationProgress(recyclerView: RecyclerView) {
            val orientation = recyclerView.context.resources.configuration.orientation
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val infoSize = infoSize
                val halfInfoSize = infoSize / 2
                val infoOffset = infoOffset

                val targetStart = if (firstVisibleItemPosition == 0) {
                    // Position 0 reported visible with no child at index 0 is treated as
                    // impossible and throws.
                    val firstChild = recyclerView.getChildAt(0) ?: throw AssertionError("Should never happen")
                    val position = if (orientation == Configuration.ORIENTATION_PORTRAIT) firstChild.bottom else firstChild.right
                    Math.max(halfInfoSize, Math.min(infoSize, position)) + infoOffset
                } else {
                    halfInfoSize + infoOffset
                }

                val animationPlayTime = (infoSize - (targetStart - infoOffset)) / halfInfoSize.toFloat() * 1000L

                animators.forEach { animator ->
                    animator.currentPlayTime = animationPlayTime.toLong()
                }

                // In landscape, page-info overlays are hidden on items before the first fully
                // visible one and shown on items after it; item 0 is skipped.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val issueInfoLeft = issueInfoView.right + issueInfoView.translationX
                    val fullyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    (firstVisibleItemPosition until lastVisibleItemPosition + 1).forEach {
                        // Skips item 0, and every item when no item is fully visible (position
                        // -1).
                        if (it <= 0 || fullyVisibleItemPosition < 0) {
                            return@forEach
                        }

                        val view = layoutManager.findViewByPosition(it) ?: return@forEach
                        val pageInfoView = view.findViewById<View>(R.id.container_page_info) ?: return@forEach
                        when {
                            it < fullyVisibleItemPosition -> pageInfoView.alpha = 0f
                            it > fullyVisibleItemPosition -> pageInfoView.alpha = 1f
                        }
                    }

                    // The first fully visible item fades its page info by how far it sits under
                    // the card's right edge. With edge 500, view left 401 and half size 200, alpha
                    // = 1 - 99/200 ≈ 0.5.
                    val firstCompleteViewOnScreen = fullyVisibleItemPosition

                    if (firstCompleteViewOnScreen > 0 || firstVisibleItemPosition > 0) {
                        val view = layoutManager.findViewByPosition(firstCompleteViewOnScreen) ?: return
                        val shadowHidingMargin = 1
                        val viewLeft = view.left + shadowHidingMargin
                        if (viewLeft < issueInfoLeft) {
                            view.findViewById<View>(R.id.container_page_info)?.alpha = 1 - (issueInfoLeft - viewLeft) / halfInfoSize.toFloat()
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateAnimationProgress(recyclerView)
        }

        /**
         * Only LinearLayoutManager is accepted because progress relies on its visible-position
         * queries. The layout listener defers building animations until the card has measured
         * sizes.
         */
        fun attach(recyclerView: RecyclerView) {
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                throw IllegalArgumentException("Unsupported layout manager")
            }
            recyclerView.addOnScrollListener(this)
            attachedRecyclerView = recyclerView
            issueInfoView.addOnLayoutChangeListener(this)
        }

        fun detach(recyclerView: RecyclerView) {
            recyclerView.removeOnScrollListener(this)
            issueInfoView.removeOnLayoutChangeListener(this)
            attachedRecyclerView = null
        }

        /**
         * Removes itself first so animations are built from the first layout after attach, then
         * syncs them to the current scroll.
         */
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            buildIntroAnimations(v)
            attachedRecyclerView?.let { updateAnimationProgress(it) }
        }


        companion object {
            private val INTERPOLATOR = LinearInterpolator()
        }
    }

    // endregion Animations

    // region Companion

    companion object : mu.KLogging() {

        /**
         * Key for the issue id that newInstance writes and inject reads.
         */
        private const val ARG_ISSUE_ID = "ARG_ISSUE_ID"

        /**
         * Return a new instance of [KioskIssuePreviewFragment]
         */
        @JvmStatic
        fun newInstance(issueId: String): KioskIssuePreviewFragment {
            // The id goes into the arguments so it is still available when the fragment is
            // recreated by the framework.
            return KioskIssuePreviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ISSUE_ID, issueId)
                }
            }
        }
    }

    // endregion Companion
}
