/*
 * Shows the pages of one issue in a ViewPager, with a separate container for pages excluded from
 * paging, and drives the toolbar items for table of contents, bookmarks and sharing. onAttach
 * builds and injects the component from the parent fragment, and onCreate makes the adapter.
 * onViewCreated then subscribes to the view model, whose Loaded state reaches applyIssue, which
 * picks the start page from arguments, the activity intent, stored bookmark bytes or the first
 * page. Storytelling actions and action URLs are matched against PurpleUrlPatterns and routed to
 * page navigation, element jumps, browsers, sharing or bookmarks. Whether an excluded page sits on
 * the child back stack decides, through setMaxLifecycle, if this fragment runs RESUMED or only
 * STARTED.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.raltalor.purple.android.app.ActionBarConfig
import com.raltalor.purple.android.app.ActionUrl
import com.raltalor.purple.android.app.ActionUrlHandler
import com.raltalor.purple.android.app.ActionUrlManager
import com.raltalor.purple.android.app.ConfigChangeReceiver
import com.raltalor.purple.android.app.IssueMetaData
import com.raltalor.purple.android.app.ActionBarHost as PurpleActivity
import com.raltalor.purple.android.app.content.PageState
import com.raltalor.purple.android.app.config.AppSettings
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.app.purple.web.DisplayMode
import com.raltalor.purple.android.app.purple.web.InAppBrowserFragment
import com.raltalor.purple.android.app.InAppBrowserOptions
import com.raltalor.purple.android.app.BaseFragment
import com.raltalor.purple.android.colors.ColorUtils
import com.raltalor.purple.android.common.lang.exhaustive
import com.raltalor.purple.android.h.util.ActivityUtils
import com.raltalor.purple.android.h.util.AndroidUtils
import com.raltalor.purple.android.h.util.FragmentTransactions
import com.raltalor.purple.android.links.PurpleUrlPatterns
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader
import com.raltalor.purple.android.commons.bundle.Navigation
import com.raltalor.purple.android.commons.bundle.SharingProperties
import com.raltalor.purple.android.commons.view.ViewUtils
import com.raltalor.purple.android.content.ContentStorage
import com.raltalor.purple.android.analytics.IssueContentContract
import com.raltalor.purple.android.analytics.billing.BillingClient as KioskPurchasesManager
import com.raltalor.purple.android.kiosk.purple.KioskUtils
import com.raltalor.purple.android.kiosk.purple.model.getIssueId
import com.raltalor.purple.android.kiosk.purple.model.Issue as IssueEntity
import com.raltalor.purple.android.presenter.storytelling.MultiIssuePresenterFragment as StorytellingPresenterFragment
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue
import com.raltalor.purple.android.kiosk.purple.model.database.Issue as PurpleIssue
import com.raltalor.purple.android.presenter2.PresenterContext
import com.raltalor.purple.android.presenter2.PresenterFragment
import com.raltalor.purple.android.presenter2.TrackingRegistry
import com.raltalor.purple.android.presenter.storytelling.tracking.model.event.ContentClosedEvent
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentPageOpenedEvent
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentUrlOpenedEvent
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.PreviewTocOpenedEvent
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentSharedEvent as ShareEvent
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.events.ContentTocOpenedEvent as TocOpenedEvent
import com.raltalor.purple.android.presenter.storytelling.tracking.model.screen.ContentScreen
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.screens.PageEvent as PageScreen
import com.raltalor.purple.android.presenter.storytelling.analytics.tracking.screens.TocEvent as TocScreen
import com.raltalor.purple.android.di.IntentLauncher
import com.raltalor.purple.android.presenter.storytelling.url.ShareIntents
import com.raltalor.purple.android.presenter.storytelling.url.SharingManager
import com.raltalor.purple.android.presenter.storytelling.toc.TableOfContentsPopup
import com.raltalor.purple.android.presenter.storytelling.toc.TocConfiguration
import com.raltalor.purple.storytellingengine.android.StateBundle
import com.raltalor.purple.storytellingengine.android.util.UriUtils
import com.raltalor.purple.storytellingengine.android.widget.action.Action
import com.raltalor.purple.storytellingengine.android.widget.action.ActionUrl as ActionUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.JumpToPageAction
import com.raltalor.purple.storytellingengine.android.widget.action.OpenUrlAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction
import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment
import com.raltalor.purple.storytellingengine.android.script.PageScriptEngine as ScriptEngine
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.raltalor.purple.android.presenter.storytelling.url.MultiPageShareDialogFragment

/**
 * A [Fragment] to horizontally scroll through all pages of a specific issue. The horizontal
 * scrolling is implemented with a [ViewPager].
 */
class IssuePagerFragment :
    BaseFragment(),
    StorytellingView,
    ViewPager.OnPageChangeListener,
    ConfigChangeReceiver,
    StorytellingFragmentListener,
    FragmentManager.OnBackStackChangedListener,
    ActionUrlHandler,
    ComponentProvider,
    PageStateLoader {
    /**
     * Menu item references captured in onCreateOptionsMenu; they stay null until the menu is
     * inflated, so every update reaches them through ?.let and does nothing before that.
     */
    private var menuToc: MenuItem? = null

    /**
     * Read back in onCreateOptionsMenu as the previous item, so a re-created menu keeps the
     * visibility and icon that the bookmark state last gave the old one.
     */
    private var menuBookmark: MenuItem? = null

    private var menuShare: MenuItem? = null

    /**
     * Receives the script context of whichever storytelling page is current in the pager or shown
     * in the excluded container, set in onStorytellingFragmentAttached and
     * onStorytellingFragmentLoaded.
     */
    @Inject
    lateinit var scriptEngine: ScriptEngine

    @Inject
    lateinit var storytellingFragmentFactory: StorytellingFragmentFactory

    @Inject
    lateinit var presenterContext: PresenterContext

    @Inject
    lateinit var purpleContentProvider: ContentStorage

    @Inject
    lateinit var trackingService: TrackingRegistry

    /**
     * Per-issue configuration read for the content id and name, the content bundle used for page
     * lookups, and the sharing, bookmark and purchase flags that gate the menu items.
     */
    @Inject
    lateinit var issuePagerConfiguration: StorytellingConfig

    /**
     * ISSUES or ARTICLES; decides whether the ToC item can ever show and which background colour
     * an excluded page gets.
     */
    @Inject
    lateinit var presenterMode: PresenterMode

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<IssuePagerFragmentViewModel>

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var sharingManager: SharingManager

    @Inject
    lateinit var kioskPurchasesManager: KioskPurchasesManager

    /**
     * Assigned in onAttach before inject runs; because it is lateinit, getComponent throws if it
     * is called before attach.
     */
    lateinit var issuePagerFragmentComponent: StorytellingComponent2
        private set

    override fun getComponent(): StorytellingComponent2 = issuePagerFragmentComponent

    private var viewPager: ViewPager? = null

    private var progressBar: ProgressBar? = null

    /**
     * Created in onCreate, so it already exists when onViewCreated hands it to the pager; it holds
     * the loaded issue and the list of paged contents whose positions are the pager positions.
     */
    private var pagesAdapter: StorytellingPagerAdapter? = null

    /**
     * The bundle given to onCreate; it is null only on a fresh start, which applyIssue takes as
     * the sign that initial page arguments, an intent jump or a stored reading position may be
     * applied.
     */
    private var savedState: Bundle? = null

    /**
     * Each of these lazy reads throws IllegalStateException when its argument is absent;
     * newInstance writes all three keys, so a fragment built there only fails if the stored value
     * is null.
     */
    private val contentId by lazy {
        getArgumentsOrThrow(this).getString(ARG_CONTENT_ID) ?: throw IllegalStateException("No content id")
    }

    private val contentName by lazy {
        getArgumentsOrThrow(this).getString(ARG_CONTENT_NAME) ?: throw IllegalStateException("No content name")
    }

    private val contentBundle by lazy {
        getArgumentsOrThrow(this).getParcelable<ContentBundle>(ARG_CONTENT_BUNDLE)
            ?: throw IllegalStateException("No content bundle")
    }

    /**
     * Keyed by contentId, so pagers for different issues under the same owner get separate view
     * models, while a re-created fragment for the same issue gets the existing one back from the
     * store.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(contentId, IssuePagerFragmentViewModel::class.java)
    }

    /**
     * Arrives with the Loaded view state; computeTocSize requires it with checkNotNull, so the ToC
     * can only be sized after the issue has loaded.
     */
    private var tocState: TocConfiguration? = null

    private var tocPopupWindow: TableOfContentsPopup? = null

    /**
     * Cleared in onFragmentStopped, so the view state and notification streams live only while the
     * view is in use.
     */
    private val viewSubscriptions = CompositeDisposable()

    /**
     * Holds at most the latest bookmark-state subscription: onPrepareOptionsMenu clears and
     * replaces it, and it is also cleared with the options menu, on stop and on destroy.
     */
    private val bookmarkSubscriptions = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_issue_pager, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager: ViewPager = view.requireViewById(R.id.pager_storytelling_pages)
        // The adapter from onCreate is attached here but has no pages yet; they appear when
        // applyIssue calls setIssue after the Loaded state.
        viewPager.adapter = pagesAdapter
        viewPager.overScrollMode = View.OVER_SCROLL_NEVER
        viewPager.isAnimationCacheEnabled = false
        // This fragment receives its own page events: scrolling updates the visible rects of the
        // page fragments, and selection refreshes the options menu.
        viewPager.addOnPageChangeListener(this)
        this.viewPager = viewPager

        val progressBar: ProgressBar = view.requireViewById(R.id.progress_pages_loading)
        this.progressBar = progressBar
        ViewUtils.tintProgressBar(progressBar, R.color.presenter_progress_color)

        // Registered here and removed in onFragmentStopped; each change of the excluded-page back
        // stack updates the lifecycle cap and the menu.
        childFragmentManager.addOnBackStackChangedListener(this)

        // Loading shows the spinner, Loaded applies the issue, and both an Error state and a
        // stream error go to showError, which logs and may finish the activity.
        viewSubscriptions += viewModel.viewState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = this::showError,
                onNext = { viewState ->
                    when (viewState) {
                        IssuePagerFragmentViewModel.ViewState.Loading -> showProgressBar()
                        is IssuePagerFragmentViewModel.ViewState.Loaded -> {
                            applyIssue(viewState.issue)
                            // Runs after applyIssue so that updateTocItem sees the new
                            // configuration; until this has run once, computeTocSize and therefore
                            // showToc would throw.
                            setTocState(viewState.tocConfiguration)
                        }
                        is IssuePagerFragmentViewModel.ViewState.Error -> showError(viewState.throwable)
                    }.exhaustive
                },
            )

        // One-shot results of bookmark updates, shown as toasts on the main thread.
        viewSubscriptions += viewModel.notifications
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = this::showError,
                onNext = { note ->
                    when (note) {
                        IssuePagerFragmentViewModel.Notification.BookmarkCreated -> showBookmarkAdded()
                        IssuePagerFragmentViewModel.Notification.BookmarkRemoved -> showBookmarkDeleted()
                    }
                },
            )
    }

    /**
     * Releases everything bound to the view: the subscriptions, the back stack listener, an open
     * ToC popup and the pager and progress references. With viewPager null, saveCurrentPage and
     * onSaveState no longer record a page position.
     */
    override fun onFragmentStopped() {
        super.onFragmentStopped()
        viewSubscriptions.clear()
        childFragmentManager.removeOnBackStackChangedListener(this)
        bookmarkSubscriptions.clear()
        tocPopupWindow?.dismiss()
        tocPopupWindow = null
        viewPager = null
        progressBar = null
    }

    override fun onDestroy() {
        bookmarkSubscriptions.clear()
        super.onDestroy()
    }

    override fun getActionBarConfig(): ActionBarConfig? = null

    override fun onDestroyOptionsMenu() {
        // The bookmark subscription writes into menuBookmark, so it ends together with the menu.
        bookmarkSubscriptions.clear()
        super.onDestroyOptionsMenu()
    }

    /**
     * Stores the content's pageIndex, not the pager position; e.g. with paged contents whose
     * pageIndex values are 0, 2 and 5 and the pager on item 2, the value 5 is stored. The
     * isNotEmpty check keeps an empty adapter from being indexed.
     */
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        val currentItem = viewPager?.currentItem
        val contents = pagesAdapter?.contents
        if (currentItem != null && contents != null && contents.isNotEmpty()) {
            contents[currentItem]?.let { content ->
                outState.putLong(STATE_CURRENT_PAGE, content.pageIndex.toLong())
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A ToC result carries the chosen page in the "index" extra; -1, a missing extra or an
        // index that matches no content leaves the pager where it is.
        if (requestCode == REQUEST_VIEW_TOC && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("index")) {
            val index = data.getIntExtra("index", -1)
            if (index > -1) {
                val content = contentBundle.index.findContentByPageIndex(index) ?: return
                openPage(content)
            }
        }
    }

    /**
     * Builds the component of this fragment from the parent [ContentLoaderFragment] and injects it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        // The component can only be built from the parent's contentLoaderComponent, so any other
        // parent type fails attach with an exception.
        if (parentFragment !is StorytellingIssueFragment) {
            throw IllegalStateException("parentFragment is not ContentLoaderFragment")
        }
        // The builder gets the fragment arguments wrapped in StorytellingArgs; inject must follow
        // build here so that the lateinit fields are set before onCreate creates the adapter with
        // them.
        issuePagerFragmentComponent = parentFragment.contentLoaderComponent.builder
            .setModule(StorytellingArgs(getArgumentsOrThrow(this)))
            .setFragment(this)
            .build()
        issuePagerFragmentComponent.inject(this)
    }

    /**
     * Hands a URI to any activity that can VIEW it and grants read permission for it, so a content
     * URI of an issue file can be read by that app; when no activity handles it, only a warning is
     * logged.
     */
    private fun openExternalUri(uri: Uri) {
        try {
            val sendIntent = Intent(Intent.ACTION_VIEW, uri)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            logger.warn(e) { "Could not open uri: ${e.message}" }
        }
    }

    /**
     * Acts only when the host is a PurpleActivity. forceInApp adds an InAppBrowserFragment with
     * the given button flags and modal mode, otherwise openPageWithOptions is used, with false in
     * its second position. Both paths attach the loaded issue's metadata, read through
     * pagesAdapter!!.
     */
    private fun openWebUri(
        uri: Uri,
        forceInApp: Boolean,
        forceExternal: Boolean,
        hideBackButton: Boolean,
        hideContinueButton: Boolean,
        hideCloseButton: Boolean,
        surfaceInModal: Boolean,
    ) {
        val activity = activity
        if (activity is PurpleActivity) {
            val url = uri.toString()
            val issue = pagesAdapter!!.issue
            val issueMetaData = IssueMetaData(KioskUtils.issueBundle(issue))
            if (forceInApp) {
                activity.addFragment(
                    InAppBrowserFragment.newInstanceWithContext(
                        url,
                        null,
                        forceExternal,
                        hideBackButton,
                        hideContinueButton,
                        hideCloseButton,
                        false,
                        surfaceInModal,
                        issueMetaData,
                    ),
                )
            } else {
                activity.openPageWithOptions(url, false, forceExternal, hideBackButton, hideContinueButton, hideCloseButton, issueMetaData)
            }
        }
    }

    /**
     * Starts the share chooser and records a ShareEvent only when that start did not throw. The
     * event gets the extra parameters of the nearest PresenterFragment ancestor, with keys
     * upper-cased under Locale.ROOT so the result does not depend on the device language; e.g.
     * "source" becomes "SOURCE". Any exception, also one from tracking, is logged and swallowed.
     */
    private fun shareWithTracking(
        shareText: String,
        sharedUrl: String,
        shareContentTitle: String,
    ) {
        try {
            startActivity(ShareIntents.createShareIntent(shareText, requireActivity()))
            val extraParameters = HashMap<String, String>()
            var presenterFragment: Fragment? = parentFragment
            // Walks up the parent chain until a PresenterFragment or the top is reached; reaching
            // the top means the event carries no extra parameters.
            while (presenterFragment !is PresenterFragment && presenterFragment != null) {
                presenterFragment = presenterFragment.parentFragment
            }
            if (presenterFragment != null) {
                extraParameters.putAll((presenterFragment as PresenterFragment).getExtraParameters())
            }
            val trackingEvent = ShareEvent(sharedUrl, shareContentTitle)
            for ((key, value) in extraParameters) {
                trackingEvent.putParameter(key.uppercase(Locale.ROOT), value)
            }
            trackingService.registerTrackingEvent(trackingEvent)
        } catch (e: Exception) {
            logger.debug { "Could not share content" }
        }
    }

    private fun showShareDialog(pageId: String) {
        FragmentTransactions.addFragmentIfAbsent(childFragmentManager, MultiPageShareDialogFragment.TAG) {
            MultiPageShareDialogFragment.COMPANION.create(pageId)
        }
    }

    /**
     * Same chooser start as shareWithTracking but without a tracking event; page shares built by
     * the SharingManager go through here.
     */
    private fun startShareIntent(shareText: String) {
        try {
            startActivity(ShareIntents.createShareIntent(shareText, requireActivity()))
        } catch (e: Exception) {
            logger.debug { "Could not share content" }
        }
    }

    /**
     * Returns the tracking parameters of the page currently shown in the pager.
     */
    fun getContentTrackingParameters(): Map<String, String> {
        // The pager position indexes contentBundle.index.contents directly. Without a view the map
        // stays empty, and a page with no localized title maps to an empty string.
        val map: MutableMap<String, String> = HashMap(1)
        val contents = contentBundle.index.contents
        viewPager?.let {
            val currentItem = it.currentItem
            if (currentItem < contents.size) {
                val content = contents[currentItem]
                if (content != null) {
                    map["CONTENT_PAGE_TITLE"] = ContentBundleLoader.getLocalizedValue(content.titles) ?: ""
                }
            }
        }
        return map
    }

    /**
     * The content id and current page written here are what bookmarks store, and what applyIssue
     * and restoreCurrentPage read back from the serialized bytes.
     */
    fun createPagerState(): StateBundle {
        val pagerState = StateBundle()
        saveCurrentPage(pagerState)
        return pagerState
    }

    /**
     * Runs on the main thread because it reads the pager and child fragments and draws the view.
     * It returns null when no issue is loaded or no current page can be found, otherwise whatever
     * the view model returns for the screenshot and serialized pager state.
     */
    suspend fun createBookmark(
        userUid: String,
        bookmarkId: String,
    ): PageState? {
        return withContext(Dispatchers.Main) {
            val adapter = pagesAdapter
            if (adapter != null) {
                val issue = adapter.issue
                if (issue != null) {
                    val content = findCurrentContent()
                    if (content != null) {
                        val bitmap = captureBitmap()
                        val pagerState = createPagerState()
                        return@withContext viewModel.createBookmark(
                            userUid,
                            bookmarkId,
                            issue,
                            content,
                            bitmap,
                            pagerState.serialize(),
                        )
                    }
                }
            }
            null
        }
    }

    /**
     * The bookmark web bridge's way in to [createBookmark].
     */
    override fun loadContentBundle(
        publicationId: String,
        contentId: String,
        continuation: Continuation<in PageState>,
    ): Any? {
        // Starts the suspend createBookmark on the caller's continuation: the call returns the
        // result directly or COROUTINE_SUSPENDED and resumes the continuation later. The cast lets
        // the nullable result reach a continuation typed for PageState. publicationId is passed as
        // userUid and contentId as bookmarkId.
        @Suppress("UNCHECKED_CAST")
        return (suspend { createBookmark(publicationId, contentId) })
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<PageState?>)
    }

    /**
     * A StorytellingFragment in the excluded container wins over the pager. Otherwise the pager
     * position indexes the contents with excluded pages filtered out, e.g. contents [A, B
     * excluded, C] at position 1 give C; an out-of-range position gives null.
     */
    internal fun findCurrentContent(): Content? {
        // check, if we currently show an "excluded" page
        val excludedPageFragment =
            childFragmentManager.findFragmentById(R.id.container_excluded_page)
        if (excludedPageFragment is StorytellingFragment) {
            return excludedPageFragment.content
        }

        val pagePosition = viewPager!!.currentItem

        val contents = contentBundle.index.contents.filter { !it.isExcludeFromPaging }
        return if (pagePosition >= 0 && pagePosition < contents.size) {
            contents[pagePosition]
        } else {
            null
        }
    }

    /**
     * Once the pager settles, each StorytellingFragment child is handed a fresh empty Rect through
     * updateRect, as also happens on every scroll step below.
     */
    override fun onPageScrollStateChanged(state: Int) {
        // called when the ViewPager stops scrolling
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            val fragments = childFragmentManager.fragments
            val visibleRect = Rect()
            for (fragment in fragments) {
                if (fragment is StorytellingFragment) {
                    fragment.updateRect(visibleRect)
                }
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // called when the ViewPager is scrolling
        val fragments = childFragmentManager.fragments
        val visibleRect = Rect()
        for (fragment in fragments) {
            if (fragment is StorytellingFragment) {
                fragment.updateRect(visibleRect)
            }
        }
    }

    /**
     * Screen size and orientation feed both computeTocSize and computeTocPosition, so an open ToC
     * popup is resized and moved instead of keeping its old geometry.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val tocPopupWindow = tocPopupWindow
        if (tocPopupWindow != null) {
            val computedTocSize = computeTocSize()
            tocPopupWindow.updatePosition(computeTocPosition(computedTocSize), computedTocSize)
        }
    }

    override fun onPageSelected(position: Int) {
        // Makes the activity prepare the menu again, which in onPrepareOptionsMenu re-subscribes
        // the bookmark state for the newly selected page and updates the ToC and share items.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Sets the ToC and share visibility at once and also asks for a full menu preparation, so the
     * bookmark state follows the new page too.
     */
    private fun updateOptionsMenu() {
        updateTocItem()
        updateShareItem()
        requireActivity().invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept for applyIssue, which only runs after the Loaded state arrives and needs to know
        // whether this is a fresh start.
        this.savedState = savedInstanceState
        setHasOptionsMenu(true)

        // Needs the injected factory, purchases manager and presenter mode, which onAttach has set
        // before onCreate runs.
        pagesAdapter = StorytellingPagerAdapter(this, storytellingFragmentFactory, kioskPurchasesManager, presenterMode)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Share and ToC start hidden and are shown later by updateShareItem and updateTocItem; the
        // bookmark item starts disabled until a bookmark state arrives.
        menuInflater.inflate(R.menu.fragment_storytelling_magazine_presenter, menu)
        val shareItem = menu.findItem(R.id.menu_share)
        shareItem.isVisible = false
        setIconForState(
            shareItem,
            R.bool.presenter_content_share_custom_icon_enabled,
            R.drawable.presenter_content_share_icon,
            R.drawable.presenter_content_share_custom_icon,
        )
        menuShare = shareItem

        // A menuBookmark from an earlier menu carries the visibility and icon the bookmark state
        // gave it; only the first menu falls back to the config flags: bookmarks enabled and
        // available and no purchase required.
        val formerIcon = menuBookmark
        val bookmarkItem = menu.findItem(R.id.menu_add_bookmark)
        bookmarkItem.isEnabled = false
        bookmarkItem.isVisible = formerIcon?.isVisible
            ?: (issuePagerConfiguration.isBookmarksEnabled && issuePagerConfiguration.isBookmarksAvailable && !issuePagerConfiguration.isPurchaseRequired)
        if (formerIcon != null) {
            bookmarkItem.icon = formerIcon.icon
        } else {
            setIconForState(
                bookmarkItem,
                R.bool.presenter_bookmark_custom_icon_enabled,
                R.drawable.presenter_bookmark_icon,
                R.drawable.presenter_bookmark_custom_icon,
            )
        }
        menuBookmark = bookmarkItem

        val tocItem = menu.findItem(R.id.menu_open_toc)
        tocItem.isVisible = false
        setIconForState(
            tocItem,
            R.bool.presenter_toc_custom_icon_enabled,
            R.drawable.btn_presenter_toc,
            R.drawable.btn_presenter_toc_custom,
        )
        menuToc = tocItem
    }

    /**
     * Visible only when sharing and the share icon are both enabled, the issue needs no purchase,
     * and canShowMenu finds the pager shown with nothing on top of it.
     */
    private fun updateShareItem() {
        menuShare?.let { item ->
            val shareEnabled = issuePagerConfiguration.isSharingEnabled && issuePagerConfiguration.isShareIconEnabled
            val notPreview = !issuePagerConfiguration.isPurchaseRequired
            val canShow = canShowMenu()
            item.isVisible = shareEnabled && notPreview && canShow
        }
    }

    /**
     * In ISSUES mode the item needs a loaded TocConfiguration with the ToC enabled and a visible
     * pager; ARTICLES mode never shows it.
     */
    private fun updateTocItem() {
        menuToc?.let { item ->
            item.isVisible =
                when (presenterMode) {
                    PresenterMode.ISSUES -> (tocState?.isTocEnabled ?: false) && canShowMenu()
                    PresenterMode.ARTICLES -> false
                }
        }
    }

    /**
     * The event carries the issue's content id and name and the page shown at the moment of the
     * click, which may be null.
     */
    private fun trackOpenUrl(url: String) {
        val currentContent = findCurrentContent()
        trackingService.registerTrackingEvent(
            ContentUrlOpenedEvent(
                url,
                issuePagerConfiguration.contentId,
                issuePagerConfiguration.contentName,
                currentContent,
            ),
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                presenterContext.close()
                return true
            }

            // Screenshot, current page and pager state are captured before the toggle. The item
            // stays disabled until setBookmarkVisible enables it on the next bookmark state;
            // before an issue is loaded nothing happens, but the click is still consumed.
            R.id.menu_add_bookmark -> {
                val bitmap = captureBitmap()
                val content = findCurrentContent()
                val state = createPagerState()
                pagesAdapter?.issue?.let { issue ->
                    // disable the menu item while in transit
                    item.isEnabled = false
                    viewModel.updateBookmark(issue, content, bitmap, IssuePagerFragmentViewModel.BookmarkAction.TOGGLE, state)
                }
                return true
            }

            R.id.menu_open_toc -> {
                this.showToc()
                return true
            }

            R.id.menu_share -> {
                val issue = pagesAdapter?.issue
                val content = findCurrentContent()
                if (issue != null && content != null) {
                    shareContent(issue, content)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Scrolls within the page currently shown, preferring the excluded page; otherwise the first
     * value of the adapter's currentFragment pair is the page that receives the scroll.
     */
    private fun jumpToElement(
        actionUrl: String,
        align: JumpToElementAlignment,
    ) {
        val fragmentManager = childFragmentManager
        val excludedPageFragment = fragmentManager.findFragmentById(R.id.container_excluded_page)
        if (excludedPageFragment is StorytellingFragment) {
            excludedPageFragment.scrollToElement(actionUrl, align)
        } else {
            pagesAdapter?.currentFragment?.let { reference ->
                reference.first?.scrollToElement(actionUrl, align)
            }
        }
    }

    /**
     * An unknown page id is only logged, leaving the pager where it is; openPageByIndex below does
     * the same for a page index.
     */
    private fun openPageById(pageId: String) {
        val content = issuePagerConfiguration.contentBundle.index.findContentById(pageId)
        if (content == null) {
            logger.debug { "Could not find page with id $pageId" }
            return
        }
        openPage(content)
    }

    private fun openPageByIndex(pageIndex: Int) {
        val content = issuePagerConfiguration.contentBundle.index.findContentByPageIndex(pageIndex)
        if (content == null) {
            logger.debug { "Could not find page with index $pageIndex" }
            return
        }
        openPage(content)
    }

    /**
     * Handles links that open an issue, optionally at a page and element. The issue part must be
     * an alias equal to the loaded issue's subtitle, the word "current", or this issue's id,
     * otherwise false leaves the link to other handlers. The URI fragment names the element and
     * the align query parameter its alignment. E.g. issue "current", page "current" and fragment
     * "video1" scroll the shown page to video1 and return true.
     */
    private fun handleJumpToElement(data: Uri): Boolean {
        val uriString = data.toString()
        val openIssueByIdAndPageMatcher: Matcher =
            PurpleUrlPatterns.OPEN_ISSUE_BY_ID_AND_PAGE.matcher(uriString)
        val openIssueByIdMatcher: Matcher = PurpleUrlPatterns.OPEN_ISSUE_BY_ID.matcher(uriString)
        var pageId: String? = null
        val issueId: String
        if (openIssueByIdAndPageMatcher.matches()) {
            issueId = openIssueByIdAndPageMatcher.group(1)
            pageId = openIssueByIdAndPageMatcher.group(2)
        } else {
            if (!openIssueByIdMatcher.matches()) {
                return false
            }
            issueId = openIssueByIdMatcher.group(1)
        }
        val issueMatcher: Matcher = PurpleUrlPatterns.ALIAS.matcher(issueId)
        if (issueMatcher.matches()) {
            val aliasValue = issueMatcher.group(1)
            if (aliasValue != ((pagesAdapter?.issue as? PurpleIssue)?.subtitle ?: "")) {
                return false
            }
        } else if ("current" != issueId) {
            // the issue has to be the presented one
            if (issueId != getIssueId(issuePagerConfiguration.contentId)) {
                return false
            }
        }

        logger.debug { "Jump to element: $data" }
        val targetUrl = data.fragment
        val align = JumpToElementAlignment.parse(data.getQueryParameter(URL_PARAMETER_PAGE_ALIGN))
        // Without a page, "current" returns false, and a blank fragment also ends in false; an
        // element given for another issue reference opens the page with pageIndex 0 at that
        // element.
        if (pageId.isNullOrBlank()) {
            if ("current" == issueId) {
                return false
            }
            if (!targetUrl.isNullOrBlank()) {
                val content = issuePagerConfiguration.contentBundle.index.findContentByPageIndex(0)
                if (content != null) {
                    openPageAtElement(content, JumpTarget.create(targetUrl, align))
                    return true
                }
                logger.debug { "Could not find page: $pageId" }
            }
        } else {
            if ("current" == pageId) {
                // Page "current" with no element counts as handled without doing anything, so the
                // link is not passed on.
                if (targetUrl.isNullOrBlank()) {
                    return true
                }
                jumpToElement(targetUrl, align)
                return true
            }
            val issue = issuePagerConfiguration.contentBundle.index
            val pageAliasMatcher: Matcher = PurpleUrlPatterns.ALIAS.matcher(pageId)
            val pageIndexMatcher: Matcher = PurpleUrlPatterns.PAGE_INDEX.matcher(pageId)
            // The order matters: a value matching the alias pattern is only looked up as an alias
            // and never falls back to index or id, even when no alias matches.
            val content: Content? =
                when {
                    // First the pageId represents an alias
                    pageAliasMatcher.matches() -> issue.findContentByAlias(
                        Uri.decode(pageAliasMatcher.group(1) ?: ""),
                    )
                    // Now the pageId represents an index
                    pageIndexMatcher.matches() -> issue.findContentByPageIndex(
                        (pageIndexMatcher.group(1) ?: "").toInt(),
                    )
                    // At last the pageId should represent an id
                    else -> issue.findContentById(pageId)
                }
            if (content != null) {
                openPageAtElement(content, JumpTarget.create(targetUrl, align))
                return true
            }
            logger.debug { "Could not find page: $pageId" }
        }
        return false
    }

    /**
     * With sharing enabled for all pages, shareable pages are those with sharing properties, or
     * every page when force content sharing is on. Otherwise the current page is shared by itself
     * if it can be, falling back to sharing the issue; with sharing off, the issue is always
     * shared.
     */
    private fun shareContent(
        issue: IssueEntity,
        content: Content,
    ) {
        val issuePagerViewState: StorytellingConfig = viewModel.issuePagerConfiguration
        val hasPublicContent: Boolean = issuePagerViewState.isForceContentSharingEnabled
        val hasSharing: Boolean = issuePagerViewState.isSharingEnabled
        if (hasSharing && issuePagerViewState.isSharingEnabledForAllPages) {
            val index = issuePagerViewState.contentBundle.index
            val publicPages: Int = index.contents.size
            val shareablePages: Int =
                if (hasPublicContent) publicPages else {
                    index.contents.count { page -> page.sharing != null }
                }

            // E.g. 10 pages with 3 shareable: 10 is not 1 and 3 > 0, so the multi-page dialog
            // opens; a one-page issue whose page is shareable shares it directly; no shareable
            // page shares the issue.
            if (publicPages == 1 && shareablePages == 1) {
                // single page share
                shareContentByAlias(content, CURRENT_CONTENT_ALIAS)
            } else if (shareablePages > 0) {
                shareContentOf(content)
            } else {
                shareIssue(issue)
            }
        } else if (!hasSharing || !shareContentByAlias(content, CURRENT_CONTENT_ALIAS)) {
            shareIssue(issue)
        }
    }

    /**
     * Returns whether a share was started. "." stands for the passed current page, while any other
     * alias is looked up in the index. A blank alias, an unknown page or a page without sharing
     * properties while force sharing is off returns false, so callers can fall back.
     */
    private fun shareContentByAlias(
        currentContent: Content?,
        contentAlias: String,
    ): Boolean {
        val issuePagerViewState: StorytellingConfig = viewModel.issuePagerConfiguration

        if (!contentAlias.isBlank()) {
            var content = currentContent
            if (CURRENT_CONTENT_ALIAS != contentAlias) {
                content = issuePagerViewState.contentBundle.index.findContentByAlias(contentAlias)
            }
            if (content != null) {
                val sharing: SharingProperties? = content.sharing
                val hasPublicShare: Boolean = issuePagerViewState.isForceContentSharingEnabled
                if (sharing != null || hasPublicShare) {
                    startShareIntent(
                        sharingManager.buildSharingText(
                            content.id,
                            content.alias,
                            sharing,
                            issuePagerViewState.identifier,
                        ),
                    )
                    return true
                }
            }
        }
        return false
    }

    /**
     * Shares the link built from the content id; when the SharingManager builds no URL, nothing is
     * shared and nothing is tracked. The tracked title is the issue's coverUrl field.
     */
    private fun shareIssue(issue: IssueEntity) {
        val sharedUrl: String = viewModel.issuePagerConfiguration.contentId
        val shareContentTitle = issue.coverUrl
        sharingManager.buildContentUrl(sharedUrl)?.let { shareText ->
            shareWithTracking(shareText, sharedUrl, shareContentTitle)
        }
    }

    private fun shareContentOf(content: Content) {
        content.id?.let { showShareDialog(it) }
    }

    /**
     * Any open popup is dismissed first, so at most one exists. The new popup is placed in the
     * activity's content view at the computed position and takes the decor view's system UI flags;
     * dismissing it clears the field. Preview issues, which need a purchase, record a different
     * ToC event.
     */
    private fun showToc() {
        tocPopupWindow?.dismiss()
        tocPopupWindow = null
        trackingService.registerTrackingScreen(TocScreen(contentId, contentName))
        val activity: Activity = requireActivity()
        val tocSize = computeTocSize()
        val tocPosition = computeTocPosition(tocSize)
        val tocPopupWindow =
            TableOfContentsPopup(context, this, contentBundle, purpleContentProvider, tocState, findCurrentContent(), tocSize)
        tocPopupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, tocPosition.x, tocPosition.y)
        tocPopupWindow.contentView.systemUiVisibility = activity.window.decorView.systemUiVisibility
        tocPopupWindow.setOnDismissListener { this.tocPopupWindow = null }
        val tocContentId = issuePagerConfiguration.contentId
        val tocContentName = issuePagerConfiguration.contentName
        if (issuePagerConfiguration.isPurchaseRequired) {
            trackingService.registerTrackingEvent(PreviewTocOpenedEvent(tocContentId, tocContentName))
        } else {
            trackingService.registerTrackingEvent(TocOpenedEvent(tocContentId, tocContentName))
        }
        this.tocPopupWindow = tocPopupWindow
    }

    /**
     * The popup is right-aligned: x is the screen width minus the popup width, e.g. 1200 − 400 =
     * 800. On tablets y is the toolbar's window y plus its height, so the popup sits below the
     * toolbar; elsewhere y is 0.
     */
    private fun computeTocPosition(size: TableOfContentsPopup.Size): TableOfContentsPopup.Position {
        val activity: Activity = requireActivity()
        val res: Resources = resources
        val screenWidth: Int = res.displayMetrics.widthPixels
        return if (AndroidUtils.isTablet(activity)) {
            val toolbar = (activity as PurpleActivity).toolbar
            val toolbarLocation = intArrayOf(0, 0)
            var toolbarHeight = 0
            if (toolbar != null) {
                toolbar.getLocationInWindow(toolbarLocation)
                toolbarHeight = toolbar.height
            }
            TableOfContentsPopup.Position(screenWidth - size.width, toolbarLocation[1] + toolbarHeight)
        } else {
            TableOfContentsPopup.Position(screenWidth - size.width, 0)
        }
    }

    /**
     * Phone portrait uses the full screen width; phone landscape uses the ToC width; both take the
     * height below the toolbar's top. Tablets also subtract the toolbar height and in portrait cap
     * at 65 %, e.g. screen height 2000, toolbar at 50 and 100 high give min(1300, 1850) = 1300.
     */
    private fun computeTocSize(): TableOfContentsPopup.Size {
        val res: Resources = resources
        val displayMetrics: DisplayMetrics = res.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        var toolbarLocationY: Int
        val actionBarHeight: Int
        if (activity is PurpleActivity) {
            val toolbar = (activity as PurpleActivity).toolbar
            if (toolbar != null) {
                val toolbarLocation = IntArray(2)
                toolbar.getLocationOnScreen(toolbarLocation)
                toolbarLocationY = toolbarLocation[1]
                actionBarHeight = toolbar.height
            } else {
                actionBarHeight = 0
                toolbarLocationY = 0
            }
        } else {
            actionBarHeight = 0
            toolbarLocationY = 0
        }
        // A toolbar reported at y 0, or no toolbar at all, in fullscreen mode takes the status bar
        // height as the top offset instead.
        if (toolbarLocationY == 0) {
            val visibility = requireActivity().window.decorView.systemUiVisibility
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                toolbarLocationY = getStatusBarHeight()
            }
        }

        val orientation = res.configuration.orientation

        // Throws IllegalStateException when no TocConfiguration has arrived yet.
        val tocState: TocConfiguration = checkNotNull(tocState)
        val tocStyle = tocState.tocStyle
        val withoutPageLabels = !tocState.isPageLabelsEnabled
        val tocResponsive = !tocState.isThumbsEnabled

        // The narrow width applies only to ToCs without thumbnails whose style is SMALL, or LARGE
        // without page labels; both widths are capped at the screen width.
        val tocWidth =
            if ((tocStyle == TocStyle.SMALL || (tocStyle == TocStyle.LARGE && withoutPageLabels)) && tocResponsive) {
                min(screenWidth, res.getDimensionPixelSize(R.dimen.presenter_toc_width_small))
            } else {
                min(screenWidth, res.getDimensionPixelSize(R.dimen.presenter_toc_width_large))
            }

        return if (AndroidUtils.isPhone(requireContext())) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                TableOfContentsPopup.Size(screenWidth, screenHeight - toolbarLocationY)
            } else {
                TableOfContentsPopup.Size(tocWidth, screenHeight - toolbarLocationY)
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                TableOfContentsPopup.Size(
                    tocWidth,
                    min(screenHeight * 65 / 100, screenHeight - toolbarLocationY - actionBarHeight),
                )
            } else {
                TableOfContentsPopup.Size(tocWidth, screenHeight - toolbarLocationY - actionBarHeight)
            }
        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found and 0 is returned.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Returns false for hosts other than PurpleActivity and for schemes that are not HTTP, so
     * showAction can fall back to the action URL manager. A URI without a scheme names a file of
     * the issue, and only its last segment is kept, e.g. "media/docs/a.pdf" becomes "a.pdf".
     * showControls false hides the continue and close buttons and passes true in the forceExternal
     * position.
     */
    private fun openExternalOrWeb(
        uri: Uri,
        modal: Boolean,
        showControls: Boolean,
    ): Boolean {
        val activity = activity
        if (activity !is PurpleActivity) {
            return false
        }
        if (uri.scheme.isNullOrEmpty()) {
            // a relative path points to a file of the issue
            val fileUri = IssueContentContract.HELPER.buildIssueUri(
                requireContext(),
                getIssueId(contentId),
                uri.toString().substringAfterLast('/'),
            )
            val issueMetaData = IssueMetaData(KioskUtils.issueBundle(pagesAdapter!!.issue))
            activity.openPageWithOptions(fileUri.toString(), modal, !showControls, false, !showControls, !showControls, issueMetaData)
        } else {
            if (!UriUtils.isHttpUri(uri)) {
                return false
            }
            val issueMetaData = IssueMetaData(KioskUtils.issueBundle(pagesAdapter!!.issue))
            activity.openPageWithOptions(uri.toString(), modal, !showControls, false, !showControls, !showControls, issueMetaData)
        }
        return true
    }

    private fun openExternalUrl(url: String) {
        // A blank URL is dropped without opening anything.
        if (!url.isBlank()) {
            IntentLauncher.openUrl(requireActivity(), url)
        }
    }

    /**
     * Dispatches a storytelling action by its type. OpenUrl tries an in-issue jump first, then,
     * unless the action is action-URL-only, an in-app web or issue-file page, and finally the
     * action URL manager; each success is tracked, a failure is only logged. Web and file actions
     * choose the in-app browser or an external app by their target, and other targets are ignored.
     */
    override fun showAction(storytellingAction: Action) {
        logger.debug { "Handling action: $storytellingAction" }
        if (storytellingAction is JumpToPageAction) {
            openPageById(storytellingAction.pageId)
        } else if (storytellingAction is OpenUrlAction) {
            val url = storytellingAction.url
            val uri = Uri.parse(url)
            if (!handleJumpToElement(uri)) {
                // try to open the url in the app first
                if (!storytellingAction.isActionUrlOnly &&
                    openExternalOrWeb(
                        uri,
                        storytellingAction.isModal,
                        storytellingAction.isShowControls,
                    )
                ) {
                    trackOpenUrl(url)
                    return
                }
                if (!actionUrlManager.handleActionUrl(uri.toString())) {
                    logger.debug { "Could not handle action: $storytellingAction" }
                } else {
                    trackOpenUrl(url)
                }
            } else {
                trackOpenUrl(url)
            }
        } else if (storytellingAction is STOpenWebUrlAction) {
            when (storytellingAction.target) {
                STOpenWebUrlAction.Target.INTERNAL -> {
                    // Forcing external also hides the continue button; modal mode decides
                    // surfaceInModal, and in-app display is always requested here.
                    val surfaceInModal = storytellingAction.mode == STOpenWebUrlAction.Mode.MODAL
                    val forceExternal = storytellingAction.isForceExternal
                    val hideContinueButton = forceExternal || storytellingAction.isHideContinueButton
                    val hideCloseButton = storytellingAction.isHideCloseButton
                    val hideBackButton = storytellingAction.isHideBackButton
                    val openUri = storytellingAction.url.toUri()
                    openWebUri(
                        openUri,
                        true,
                        forceExternal,
                        hideBackButton,
                        hideContinueButton,
                        hideCloseButton,
                        surfaceInModal,
                    )
                }
                STOpenWebUrlAction.Target.EXTERNAL -> {
                    openExternalUrl(storytellingAction.url)
                }
                else -> {
                }
            }
        } else if (storytellingAction is ActionUrlAction) {
            val actionUrl = storytellingAction.url
            if (!actionUrlManager.handleActionUrl(actionUrl)) {
                logger.debug { "Could not handle action url: $actionUrl" }
            }
        } else if (storytellingAction is STOpenFileAction) {
            // Without a context the file action is dropped, since building an issue file URI needs
            // one.
            val context = context ?: return
            val hosterPath = storytellingAction.url
            var localFileUri = hosterPath.toUri()
            // A relative path names a file of the issue, and only its last segment is kept for the
            // issue URI.
            if (localFileUri.scheme.isNullOrBlank()) {
                // a relative path points to a file of the issue
                localFileUri = IssueContentContract.HELPER.buildIssueUri(
                    context,
                    getIssueId(contentId),
                    hosterPath.substringAfterLast('/'),
                )
            }
            when (storytellingAction.target) {
                STOpenFileAction.Target.INTERNAL -> {
                    val surfaceInModal = storytellingAction.mode == STOpenFileAction.Mode.MODAL
                    val forceExternal = storytellingAction.isForceExternal
                    val hideContinueButton = forceExternal || storytellingAction.isHideContinueButton
                    val hideCloseButton = storytellingAction.isHideCloseButton
                    openWebUri(
                        localFileUri,
                        true,
                        forceExternal,
                        storytellingAction.isHideBackButton,
                        hideContinueButton,
                        hideCloseButton,
                        surfaceInModal,
                    )
                }
                STOpenFileAction.Target.EXTERNAL -> {
                    openExternalUri(localFileUri)
                }
                else -> {
                }
            }
        }
    }

    override fun onPause() {
        // Registered in onResume and removed here, so action URLs reach this pager only while it
        // is resumed, which setFragmentResumed prevents while an excluded page is on the back
        // stack.
        actionUrlManager.removeActionUrlHandler(this)
        super.onPause()
    }

    /**
     * Tries the URL patterns in a fixed order, and returning true claims the URL. Share and
     * share-issue URLs are only claimed while canShowMenu holds, so a covered pager leaves them to
     * others. Navigation URLs are claimed even when no page matches. A share-by-alias URL that
     * cannot be shared returns false without trying the bookmark and jump patterns.
     */
    override fun handleActionUrl(actionUrl: ActionUrl): Boolean {
        val uri = actionUrl.uri
        val uriString = uri.toString()
        val pageIdUrl: Matcher = PurpleUrlPatterns.NAVIGATE_BY_ID.matcher(uriString)
        val aliasUrl: Matcher = PurpleUrlPatterns.NAVIGATE_BY_ALIAS.matcher(uriString)
        val pageIndexUrl: Matcher = PurpleUrlPatterns.NAVIGATE_BY_INDEX.matcher(uriString)
        val bookmarkUrl: Matcher = PurpleUrlPatterns.ADD_BOOKMARK.matcher(uriString)
        val shareByAliasUrl: Matcher = PurpleUrlPatterns.SHARE_BY_ALIAS.matcher(uriString)
        val shareIssueUrl: Matcher = PurpleUrlPatterns.SHARE_ISSUE.matcher(uri.toString())
        val shareUrl: Matcher = PurpleUrlPatterns.SHARE.matcher(uri.toString())
        val contentBundle = issuePagerConfiguration.contentBundle
        val index = contentBundle.index
        if (shareUrl.matches() && canShowMenu()) {
            val issue = pagesAdapter?.issue
            val content = findCurrentContent()
            if (issue != null && content != null) {
                shareContent(issue, content)
            }
            return true
        }
        if (shareIssueUrl.matches()) {
            if (issuePagerConfiguration.isSharingEnabled && canShowMenu()) {
                pagesAdapter?.issue?.let { shareIssue(it) }
                return true
            }
        }
        if (aliasUrl.matches()) {
            index.findContentByAlias(aliasUrl.group(1))?.let { content ->
                openPage(content)
            }
            return true
        }
        if (pageIndexUrl.matches()) {
            val pageIndex = pageIndexUrl.group(1).toInt()
            index.findContentByPageIndex(pageIndex)?.let { content ->
                openPage(content)
            }
            return true
        }
        if (pageIdUrl.matches()) {
            index.findContentById(pageIdUrl.group(1))?.let { content ->
                openPage(content)
            }
            return true
        }
        if (PurpleUrlPatterns.OPEN_TOC.matcher(uriString).matches()) {
            val navigation: Navigation? = ContentBundleLoader.findTableOfContentsNavigation(contentBundle)
            // A ToC navigation with at most one node is treated as no ToC; the URL is still
            // claimed.
            if (navigation != null && navigation.navigationNodes.size > 1) {
                showToc()
            } else {
                logger.debug { "No ToC available for: " + issuePagerConfiguration.contentName }
            }
            return true
        }
        if (shareByAliasUrl.matches()) {
            val contentAlias = shareByAliasUrl.group(1)
            val currentItem: Content? = findCurrentContent()
            if (shareContentByAlias(currentItem, contentAlias)) {
                return true
            }
        } else {
            if (bookmarkUrl.matches()) {
                addBookmark()
                return true
            }
            if (handleJumpToElement(uri)) {
                return true
            }
        }
        return false
    }

    /**
     * Opens a specific page in the first "standard" pager slot (not in the "excluded" pager slot).
     */
    private fun openPage(content: Content) {
        openPageInternal(content, true, null)
    }

    /**
     * Opens a specific page in the first "standard" pager slot (not in the "excluded" pager slot)
     * and scrolls to a given position in the page
     */
    private fun openPageAtElement(
        content: Content,
        position: JumpTarget?,
    ) {
        openPageInternal(content, true, position)
    }

    /**
     * Excluded pages go into container_excluded_page, replacing any other excluded page and, when
     * shouldAddToBackStack is set, pushing EXCLUDED_PAGE so back returns to the pager; the page
     * already shown there only scrolls. Paged content pops every back stack entry, removes any
     * excluded page and moves the pager.
     */
    private fun openPageInternal(
        content: Content,
        shouldAddToBackStack: Boolean,
        position: JumpTarget? = null,
    ) {
        val fragmentManager = childFragmentManager

        val adapter = checkNotNull(pagesAdapter)

        if (content.isExcludeFromPaging) {
            val excludePageFragment = fragmentManager
                .findFragmentById(R.id.container_excluded_page)
            if (excludePageFragment is StorytellingFragment) {
                val fragmentContent = excludePageFragment.content
                if (fragmentContent.id == content.id) {
                    if (position != null) {
                        excludePageFragment.scrollToElement(
                            position.elementId,
                            position.alignment,
                        )
                    }
                    return
                }
            }

            val fragmentArguments = StorytellingFragment.StorytellingArguments()
            fragmentArguments.withContent(content)

            when (presenterMode) {
                PresenterMode.ISSUES ->
                    fragmentArguments.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.presenter_background_color),
                    )
                PresenterMode.ARTICLES ->
                    fragmentArguments.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.kiosk_channel_article_pager_background_color),
                    )
            }

            fragmentArguments.setPreviewContent(issuePagerConfiguration.isPurchaseRequired)

            val fragment = storytellingFragmentFactory.createStorytellingFragment(fragmentArguments)

            if (position != null) {
                // The scroll request is set on the new fragment before its transaction is
                // committed.
                fragment.scrollToElement(position.elementId, position.alignment)
            }
            check(Looper.getMainLooper().thread == Thread.currentThread()) {
                "Invalid usage: Can only be called from main thread"
            }
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.container_excluded_page, fragment)
            if (shouldAddToBackStack) {
                transaction.addToBackStack(EXCLUDED_PAGE)
            }
            transaction.commit()

            // executePendingTransactions makes the page present at once, so findCurrentContent and
            // saveCurrentPage see it; then this fragment is capped at STARTED while the excluded
            // page covers it.
            fragmentManager.executePendingTransactions()
            setFragmentResumed(false)
        } else {
            // The pager position comes from the adapter's list of paged contents, not from the
            // content's pageIndex.
            val pagePosition = adapter.contents.indexOf(content)
            if (fragmentManager.backStackEntryCount > 0) {
                FragmentTransactions.popAllBackStack(fragmentManager)
            }

            val oldFragment = fragmentManager.findFragmentById(R.id.container_excluded_page)
            if (oldFragment != null) {
                fragmentManager.beginTransaction().remove(oldFragment).commitNow()
            }

            val pager = viewPager
            var parentPresenter: Fragment? = parentFragment
            // The nearest MultiIssuePresenterFragment ancestor, if there is one, is told to hide
            // its progress indicator.
            while (parentPresenter != null && parentPresenter !is StorytellingPresenterFragment) {
                parentPresenter = parentPresenter.parentFragment
            }
            (parentPresenter as StorytellingPresenterFragment?)?.hideProgress()
            if (pager != null) {
                // When the pager is already on the page no selection event follows, so the scroll
                // happens here and the fragment is resumed directly. Otherwise the jump target is
                // stored in the adapter for that position before the pager moves.
                if (pager.currentItem == pagePosition) {
                    if (position != null) {
                        adapter.currentFragment?.let { reference ->
                            reference.first?.scrollToElement(
                                position.elementId,
                                position.alignment,
                            )
                        }
                    }
                    setFragmentResumed(true)
                } else {
                    if (position != null) {
                        adapter.setJumpTarget(pagePosition, position)
                    }
                    pager.currentItem = pagePosition
                }
            }
        }
    }

    /**
     * Stores the content id and a pageIndex, preferring the excluded page. Without a view or a
     * loaded adapter only the content id is stored.
     */
    private fun saveCurrentPage(pagerState: StateBundle) {
        pagerState.putString(STATE_CONTENT_ID, contentId)
        val excludePageFragment = childFragmentManager
            .findFragmentById(R.id.container_excluded_page)
        if (excludePageFragment is StorytellingFragment) {
            val fragmentContent = excludePageFragment.content
            pagerState.putLong(STATE_CURRENT_PAGE, fragmentContent.pageIndex.toLong())
        } else {
            val contents = pagesAdapter?.contents
            if (contents != null) {
                val pager = viewPager
                if (pager != null) {
                    val selectedItem = pager.currentItem
                    if (contents.size > selectedItem) {
                        pagerState.putLong(STATE_CURRENT_PAGE, contents[selectedItem].pageIndex.toLong())
                    }
                }
            }
        }
    }

    /**
     * Caps this fragment's lifecycle in its own fragment manager: STARTED pauses it, which removes
     * the action URL handler, and RESUMED lets it resume again. It must run on the main thread,
     * and the transaction is committed asynchronously.
     */
    private fun setFragmentResumed(resumed: Boolean) {
        val fm = requireFragmentManager()
        check(Looper.getMainLooper().thread == Thread.currentThread()) {
            "Invalid usage: Can only be called from main thread"
        }
        val transaction = fm.beginTransaction()
        transaction.setMaxLifecycle(
            this,
            if (resumed) Lifecycle.State.RESUMED else Lifecycle.State.STARTED,
        )
        transaction.commit()
    }

    private fun restoreCurrentPage(pagerState: StateBundle) {
        if (pagerState.contains(STATE_CURRENT_PAGE)) {
            // STATE_CURRENT_PAGE holds the content's pageIndex, not the pager position. For paged
            // content it is converted to the pager position through the adapter's list.
            val currentPageIndex = pagerState.getLong(STATE_CURRENT_PAGE, -1L).toInt()
            val nextContent = contentBundle.index.findContentByPageIndex(currentPageIndex)
            // An unknown page, or one missing from the adapter, leaves the pager unchanged, and
            // the current item is only set when it differs.
            if (nextContent != null) {
                if (nextContent.isExcludeFromPaging) {
                    openPage(nextContent)
                } else {
                    val pager = viewPager
                    val pagePosition = pagesAdapter?.contents?.indexOf(nextContent) ?: -1
                    if (pager != null && pagePosition >= 0 && pager.currentItem != pagePosition) {
                        pager.currentItem = pagePosition
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Records the page screen for whatever page is shown on resume, including when returning
        // from an excluded page.
        findCurrentContent()?.let { content ->
            trackingService.registerTrackingScreen(
                PageScreen(
                    contentId,
                    contentName,
                    content,
                ),
            )
        }

        // Paging is set to false on resume and back to true in onSaveInstanceState.
        pagesAdapter?.setPagingEnabled(false)
        actionUrlManager.addActionUrlHandler(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        pagesAdapter?.setPagingEnabled(true)
        super.onSaveInstanceState(outState)
    }

    override fun showError() {
        viewModel.markAvailable()
    }

    override fun showIssues() {
        viewModel.markUnloaded()
    }

    override fun hideActions() {
        viewModel.markUnavailable()
        // Besides the view model update, records that this content was closed.
        trackingService.registerTrackingEvent(
            ContentClosedEvent(
                contentId,
                contentName,
            ),
        )
    }

    override fun setProgressVisible(url: Boolean) {
        val bundleUrl: String = issuePagerConfiguration.contentId
        val uid: String = getIssueId(bundleUrl)
        val appSettings: AppSettings = presenterContext.config
        if (appSettings.isAppPushEnabled) {
            val purpleUrlString: String = if (url) appSettings.appUrl else appSettings.resourcesUrl
            val openURL: Uri = purpleUrlString.toUri()
            val inAppBrowserConfig: InAppBrowserOptions =
                InAppBrowserOptions.fromActionUrl(
                    ActionUrl(openURL),
                    false,
                    true,
                )
            val forceInApp: Boolean = (inAppBrowserConfig.displayMode == DisplayMode.EMBEDDED)
            openWebUri(
                openURL,
                forceInApp,
                inAppBrowserConfig.isForceExternal,
                inAppBrowserConfig.isHideBackButton,
                inAppBrowserConfig.isHideContinueButton,
                inAppBrowserConfig.isHideCloseButton,
                forceInApp,
            )
        } else {
            actionUrlManager.handleActionUrl(String.format(Locale.ENGLISH, BUY_URL, uid))
        }
    }

    private fun showPager() {
        // The pager appears and the spinner hides only when an issue is applied; showProgressBar
        // leaves the pager's visibility as it is.
        progressBar?.isVisible = false
        viewPager?.isVisible = true
    }

    private fun showProgressBar() {
        progressBar?.isVisible = true
    }

    private fun showError(throwable: Throwable) {
        logger.warn(throwable) { "Could not load issue: ${throwable.message}" }

        // only try to close the activity if the view was initialized
        if (view != null) {
            activity?.supportFinishAfterTransition()
        }
    }

    /**
     * Picks the start page once the issue is loaded. On a fresh start the order is: initial page
     * id, alias or index from the arguments; then a jump-to-element extra in the activity intent;
     * then a stored reading position; otherwise the first page. It then records the content screen
     * and refreshes the menu.
     */
    private fun applyIssue(issue: IssueEntity) {
        val pagesAdapter = checkNotNull(this.pagesAdapter)

        val arguments: Bundle = getArgumentsOrThrow(this)
        val intent = requireActivity().intent
        val hasInitialPageId: Boolean = arguments.containsKey(STATE_INITIAL_PAGE_ID)
        val hasInitialPageAlias: Boolean = arguments.containsKey(STATE_INITIAL_PAGE_ALIAS)
        val hasInitialPageIndex: Boolean = arguments.containsKey(STATE_INITIAL_PAGE_INDEX)
        val hasJumpToId: Boolean = intent.hasExtra(EXTRA_JUMP_TO_ELEMENT)
        showPager()
        val savedState = this.savedState
        // True only on a fresh start; after re-creation the arguments and intent are not applied
        // again.
        val restorePageState = savedState == null
        val restoredState: StateBundle? =
            if (hasInitialPageIndex || hasJumpToId || !restorePageState || issuePagerConfiguration.isPurchaseRequired) {
                null
            } else {
                val binaryState: ByteArray? = if (arguments.containsKey(ARG_BOOKMARK)) {
                    arguments.getParcelable<PageState>(ARG_BOOKMARK)?.state
                } else {
                    presenterContext.navigator.loadBytes(contentId)
                }
                if (binaryState != null) {
                    try {
                        // Unreadable bytes are logged and treated as no stored position.
                        StateBundle.fromBytes(binaryState)
                    } catch (e: IOException) {
                        logger.debug { "Could not restore page state: ${e.message}" }
                        null
                    }
                } else {
                    null
                }
            }

        val index = contentBundle.index
        // Must come before any openPageInternal call, since pager positions are taken from the
        // adapter's contents.
        pagesAdapter.setIssue(issue, index)
        viewPager?.requestLayout()

        val contents = index.contents
        val hasContents = contents.isNotEmpty()
        if (restorePageState && (hasInitialPageId || hasInitialPageAlias || hasInitialPageIndex)) {
            // open the initial page given in the arguments
            val initialPageContent = when {
                hasInitialPageId -> index.findContentById(arguments.getString(STATE_INITIAL_PAGE_ID) ?: "")
                hasInitialPageAlias -> index.findContentByAlias(arguments.getString(STATE_INITIAL_PAGE_ALIAS) ?: "")
                hasInitialPageIndex -> index.findContentByPageIndex(arguments.getInt(STATE_INITIAL_PAGE_INDEX, 0))
                else -> null
            }
            if (initialPageContent != null) {
                // Passing false keeps the start page off the back stack, so back does not return
                // to the pager from it.
                openPageInternal(initialPageContent, false)
            }
        } else if (hasJumpToId && restorePageState) {
            val intentExtra = intent.getStringExtra(EXTRA_JUMP_TO_ELEMENT) ?: return
            handleJumpToElement(Uri.parse(intentExtra))
        } else if (restoredState != null && restoredState.contains(STATE_CURRENT_PAGE)) {
            // restore the page from the bookmark or the last reading position
            val nextContent = index.findContentByPageIndex(
                restoredState.getLong(STATE_CURRENT_PAGE, -1L).toInt(),
            )
            if (nextContent != null) {
                openPageInternal(nextContent, false)
                // setting the current item of the pager does not trigger this for the first page
                if (!nextContent.isExcludeFromPaging && pagesAdapter.contents.indexOf(nextContent) == 0) {
                    onPageSelected(0)
                }
            }
        } else if (savedState != null && savedState.containsKey(STATE_CURRENT_PAGE)) {
            index.findContentByPageIndex(savedState.getLong(STATE_CURRENT_PAGE, -1L).toInt())
        } else {
            // An excluded first page opens in the excluded container; otherwise page 0 is shown
            // and onPageSelected is called by hand, because the pager reports no selection for it.
            if (hasContents && contents[0].isExcludeFromPaging) {
                openPageInternal(contents[0], false)
            } else if (hasContents) {
                onPageSelected(0)
            }
        }

        // Issue attributes and metadata are merged into one map; on equal keys the metadata value
        // wins.
        val contentDimensions: Map<String, String> =
            issue.info.attributes +
                issue.metadata

        trackingService.registerTrackingScreen(
            ContentScreen(
                contentId,
                contentName,
                contentDimensions,
            ),
        )

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Re-subscribes to the bookmark state of the current page on every preparation, dropping the
     * stream of the previous page. Unknown leaves the item as it is, Hidden hides it, Disabled
     * shows it disabled, and Enabled picks the add or active icon by whether the page already has
     * bookmarks.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val content = findCurrentContent()
        if (content != null) {
            bookmarkSubscriptions.clear()
            bookmarkSubscriptions += viewModel.bookmarkState(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bookmarkState ->
                        when (bookmarkState) {
                            IssuePagerFragmentViewModel.BookmarkState.Unknown -> Unit
                            IssuePagerFragmentViewModel.BookmarkState.Hidden -> setBookmarkVisible(false)
                            IssuePagerFragmentViewModel.BookmarkState.Disabled -> {
                                // setBookmarkVisible always enables the item, so disabling has to
                                // follow it.
                                setBookmarkVisible(true)
                                menuBookmark?.isEnabled = false
                            }
                            is IssuePagerFragmentViewModel.BookmarkState.Enabled -> {
                                if (bookmarkState.bookmarks.isEmpty()) {
                                    setBookmarkAddIcon()
                                } else {
                                    setBookmarkActiveIcon()
                                }
                                setBookmarkVisible(true)
                            }
                        }.exhaustive
                    },
                    { throwable -> logger.debug { "Could not load bookmark state: ${throwable.message}" } },
                )
        }
        updateTocItem()
        updateShareItem()
    }

    override fun onBackStackChanged() {
        if (pagesAdapter != null) {
            // An empty back stack means only the pager shows, so the fragment may resume; any
            // entry, such as an excluded page, caps it at STARTED.
            setFragmentResumed(childFragmentManager.backStackEntryCount == 0)
        }
        updateOptionsMenu()
    }

    override fun onNewIntent(intent: Intent) {
        // A bookmark for this content, matched by its pageUrl against contentId, is removed from
        // the intent so it is not applied again. The back stack is popped down to and including
        // the external fragment entry, and the pager moves to the bookmarked page. Bookmarks for
        // other content stay in the intent.
        if (intent.hasExtra(EXTRA_BOOKMARK)) {
            val pageState = intent.getParcelableExtra<PageState>(EXTRA_BOOKMARK)!!
            if (contentId == pageState.pageUrl) {
                intent.removeExtra(EXTRA_BOOKMARK)
                try {
                    childFragmentManager.popBackStack(externalFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                    // move the pager to the page of the bookmark
                    restoreCurrentPage(StateBundle.fromBytes(pageState.state))
                } catch (e: IOException) {
                    logger.warn(e) { "Could not restore bookmark state: ${e.message}" }
                }
            }
        }
        super.onNewIntent(intent)
    }

    /**
     * @return true if this fragment is added, visible and no other fragment is shown on top of it
     */
    fun canShowMenu(): Boolean {
        if (!isAdded) {
            return false
        }
        return FragmentTransactions.isHierarchyVisible(this) &&
            childFragmentManager.findFragmentById(R.id.container_fragment) == null
    }

    fun navigateToPage(pageIndex: Int) {
        openPageByIndex(pageIndex)
    }

    /**
     * Closes the table of contents, so that it opens at its start again; the issue pager only
     * asks for position 0.
     */
    fun setTocPosition(position: Int) {
        tocPopupWindow?.dismiss()
        tocPopupWindow = null
    }

    /**
     * Records both an opened-page event and a page screen for the given content.
     */
    fun trackContentPage(content: Content) {
        trackingService.registerTrackingEvent(
            ContentPageOpenedEvent(
                contentId,
                contentName,
                content,
            ),
        )
        trackingService.registerTrackingScreen(
            PageScreen(
                contentId,
                contentName,
                content,
            ),
        )
    }

    /**
     * Same capture as the menu toggle, but with ADD_ALWAYS; the add-bookmark action URL comes
     * through here.
     */
    private fun addBookmark() {
        val bitmap = captureBitmap()
        val content = findCurrentContent()
        val pagerState = createPagerState()
        pagesAdapter?.issue?.let { issue ->
            viewModel.updateBookmark(issue, content, bitmap, IssuePagerFragmentViewModel.BookmarkAction.ADD_ALWAYS, pagerState)
        }
    }

    /**
     * Draws the whole fragment view into a bitmap sized to its visible rect. Outside landscape the
     * height is width × 0.75, e.g. width 1080 gives 810, so only the top of the view is kept. A
     * missing view or a zero-sized rect gives null.
     */
    private fun captureBitmap(): Bitmap? {
        val visibleRect = Rect()
        val contentView = view
        if (contentView != null) {
            contentView.getLocalVisibleRect(visibleRect)
            val width = visibleRect.width()
            val height = visibleRect.height()
            if (width > 0 && height > 0) {
                val res: Resources = contentView.resources
                val bitmap = Bitmap.createBitmap(
                    width,
                    if (res.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) Math.round(width * 0.75f) else height,
                    Bitmap.Config.ARGB_8888,
                )
                contentView.draw(Canvas(bitmap))
                return bitmap
            }
            logger.debug { "Invalid view size: ${width}x$height" }
        } else {
            logger.debug { "No view available" }
        }
        return null
    }

    private fun setBookmarkActiveIcon() {
        menuBookmark?.let { menuItem ->
            setIconForState(
                menuItem,
                R.bool.presenter_bookmark_custom_icon_enabled,
                R.drawable.ic_action_bookmark_default_active,
                R.drawable.presenter_bookmark_custom_icon_active,
            )
            // The title changes with the icon: the active icon gets the delete tooltip, and
            // setBookmarkAddIcon restores the add tooltip.
            menuItem.setTitle(R.string.bookmarks_delete_tooltip_android)
        }
    }

    private fun setBookmarkVisible(visible: Boolean) {
        menuBookmark?.let { menuItem ->
            menuItem.isVisible = visible && !issuePagerConfiguration.isPurchaseRequired
            menuItem.isEnabled = true
        }
    }

    /**
     * A boolean resource decides: the custom icon is used as it is, while the default icon is
     * tinted with the action bar icon colour.
     */
    private fun setIconForState(
        menuItem: MenuItem,
        currentEnabledFlag: Int,
        defaultMenuIcon: Int,
        customMenuIcon: Int,
    ) {
        if (resources.getBoolean(currentEnabledFlag)) {
            menuItem.setIcon(customMenuIcon)
        } else {
            menuItem.setIcon(defaultMenuIcon)
            menuItem.icon =
                ColorUtils.tintDrawable(
                    context,
                    menuItem.icon,
                    R.color.app_actionbar_icon_color,
                )
        }
    }

    private fun setTocState(tocState: TocConfiguration) {
        this.tocState = tocState
        updateTocItem()
    }

    private fun setBookmarkAddIcon() {
        menuBookmark?.let { menuItem ->
            setIconForState(
                menuItem,
                R.bool.presenter_bookmark_custom_icon_enabled,
                R.drawable.presenter_bookmark_icon,
                R.drawable.presenter_bookmark_custom_icon,
            )
            menuItem.setTitle(R.string.bookmarks_add_tooltip_android)
        }
    }

    /**
     * Passes the script context of the current or the excluded page to the script engine.
     */
    override fun onStorytellingFragmentAttached(fragment: StorytellingFragment) {
        val reference = pagesAdapter?.currentFragment
        // Identity hashes compare the attached fragment with the adapter's current page and with
        // the fragment in the excluded container; a page attached off screen does not change the
        // script context.
        if ((reference != null && System.identityHashCode(reference.first) == System.identityHashCode(fragment)) ||
            System.identityHashCode(childFragmentManager.findFragmentById(R.id.container_excluded_page)) ==
            System.identityHashCode(fragment)
        ) {
            scriptEngine.setScriptContext(fragment.scriptContext)
        }
    }

    /**
     * Passes the script context of the current page to the script engine and updates the menu.
     */
    fun onStorytellingFragmentLoaded(fragment: StorytellingFragment) {
        val reference = pagesAdapter?.currentFragment
        if (reference != null && System.identityHashCode(reference.first) == System.identityHashCode(fragment)) {
            scriptEngine.setScriptContext(fragment.scriptContext)
        }
        if (reference != null) {
            // The menu is refreshed only when the second value of the adapter's currentFragment
            // pair equals the pager's current item.
            if (reference.second == viewPager?.currentItem) {
                updateOptionsMenu()
            }
        }
    }

    private fun showBookmarkAdded() {
        showBookmarkToast(
            R.string.bookmark_added,
        )
    }

    private fun showBookmarkDeleted() {
        showBookmarkToast(
            R.string.bookmark_deleted,
        )
    }

    private fun showBookmarkToast(bookmarkMessage: Int) {
        // The toast uses a custom layout and sits 105 dp below the top of the screen.
        val toastView = layoutInflater.inflate(R.layout.toast_bookmark_change, null)
        toastView.requireViewById<TextView>(R.id.text).setText(bookmarkMessage)
        val appToast = Toast(requireContext())
        appToast.setGravity(
            Gravity.TOP,
            0,
            AndroidUtils.dpToPx(requireContext(), 105f),
        )
        appToast.duration = Toast.LENGTH_SHORT
        appToast.view = toastView
        appToast.show()
    }

    private object NoShareActivityMessage : Function0<Any> {
        override fun invoke(): Any = "No activity to handle the share intent"
    }

    private class SoftBookmarkDeserializeErrorMessage(val exception: IOException) : Function0<Any> {
        override fun invoke(): Any {
            return "Could not deserialize soft-bookmark: ${exception.message}"
        }
    }

    private class ErrorMessage(val throwable: Throwable) : Function0<Any> {
        override fun invoke(): Any {
            return "Error: ${throwable.message}"
        }
    }

    private class ScreenshotSizeErrorMessage(val width: Int, val height: Int) : Function0<Any> {
        override fun invoke(): Any {
            return "Could not create screenshot, width: $width height: $height"
        }
    }

    private object ScreenshotNoViewErrorMessage : Function0<Any> {
        override fun invoke(): Any {
            return "Could not create screenshot, no view available"
        }
    }

    private class JumpToElementUrlMessage(val uri: Uri) : Function0<Any> {
        override fun invoke(): Any {
            return "jump to element url: $uri"
        }
    }

    private class UnknownPageJumpMessage(val ref: Ref.ObjectRef<String?>) : Function0<Any> {
        override fun invoke(): Any {
            return "Unknown page for jump to element url: ${ref.element}"
        }
    }

    private class UnknownPageJumpFallbackMessage(val ref: Ref.ObjectRef<String?>) : Function0<Any> {
        override fun invoke(): Any {
            return "Unknown page for jump to element url: ${ref.element}"
        }
    }

    private class PageIdNotFoundMessage(val pageId: String) : Function0<Any> {
        override fun invoke(): Any {
            return "Cannot jump to page: page with id $pageId not found"
        }
    }

    private class PageIndexNotFoundMessage(val pageIndex: Int) : Function0<Any> {
        override fun invoke(): Any {
            return "Cannot jump to page: page with index $pageIndex not found"
        }
    }

    private class StateRestoreErrorMessage(val exception: IOException) : Function0<Any> {
        override fun invoke(): Any {
            return "Error restoring storytelling state: ${exception.message}"
        }
    }

    private object BookmarkMenuErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            logger.error(throwable, BookmarkMenuErrorMessage(throwable))
        }

        private class BookmarkMenuErrorMessage(val throwable: Throwable) : Function0<Any> {
            override fun invoke(): Any {
                return "Could not update bookmark menu item: ${throwable.message}"
            }
        }
    }

    private class StorytellingActionLogMessage(val action: Action) : Function0<Any> {
        override fun invoke(): Any = "onStorytellingAction[action=$action]"
    }

    private class OpenEventUnhandledMessage(val action: Action) : Function0<Any> {
        override fun invoke(): Any = "OpenEvent was not handled: $action"
    }

    private class ActionUrlUnhandledMessage(val actionUrl: String?) : Function0<Any> {
        override fun invoke(): Any = "Action url was not handled: $actionUrl"
    }

    private class ExternalUrlErrorMessage(val exception: ActivityNotFoundException) : Function0<Any> {
        override fun invoke(): Any = "Could not open url externally: ${exception.message}"
    }

    private object NoShareActivityFallbackMessage : Function0<Any> {
        override fun invoke(): Any = "No activity to handle the share intent"
    }

    private class ShareDialogFragmentProvider(val tag: String?) : FragmentTransactions.FragmentProvider {
        override fun get(): androidx.fragment.app.DialogFragment = MultiPageShareDialogFragment.COMPANION.create(tag)
    }

    /**
     * KLogging supplies the logger used by the fragment's methods.
     */
    companion object : mu.KLogging() {
        private const val REQUEST_VIEW_TOC = 1

        // alias for the current content
        private const val CURRENT_CONTENT_ALIAS = "."

        private const val STATE_CONTENT_ID = "STATE_CONTENT_ID"
        /**
         * Holds a content pageIndex as a long, both in the saved instance bundle and in the
         * serialized StateBundle.
         */
        private const val STATE_CURRENT_PAGE = "STATE_CURRENT_PAGE"
        /**
         * Optional start-page argument keys; applyIssue checks whether they are present, and
         * newInstance writes them only for non-null values.
         */
        private const val STATE_INITIAL_PAGE_ID = "arg_initial_page_id"
        private const val STATE_INITIAL_PAGE_ALIAS = "arg_initial_page_alias"
        private const val STATE_INITIAL_PAGE_INDEX = "arg_initial_page_index"

        private const val ARG_ISSUE_ID = "ARG_ISSUE_ID"
        private const val ARG_CONTENT_ID = "ARG_CONTENT_ID"
        private const val ARG_CONTENT_NAME = "ARG_CONTENT_NAME"
        private const val ARG_CONTENT_VERSION = "ARG_CONTENT_VERSION"
        private const val ARG_CONTENT_BUNDLE = "ARG_CONTENT_BUNDLE"
        private const val ARG_BOOKMARK = "ARG_BOOKMARK"
        private const val ARG_DISABLE_TOC_BUTTON = "ARG_DISABLE_TOC_BUTTON"
        private const val ARG_TOC_STYLE = "ARG_TOC_STYLE"
        private const val ARG_TOC_PAGE_LABELS_ENABLED = "ARG_TOC_PAGE_LABELS_ENABLED"
        private const val ARG_PREVIEW = "ARG_PREVIEW"
        private const val ARG_FORCE_CONTENT_SHARING_ENABLED = "ARG_FORCE_CONTENT_SHARING_ENABLED"
        private const val ARG_CONTENT_SHARE_ICON_DISABLED = "ARG_CONTENT_SHARE_ICON_DISABLED"
        private const val EXCLUDED_PAGE = "EXCLUDED_PAGE"

        private const val EXTRA_JUMP_TO_ELEMENT = "EXTRA_JUMP_TO_ELEMENT"
        private const val EXTRA_BOOKMARK = "EXTRA_BOOKMARK"

        private const val URL_PARAMETER_PAGE_ALIGN = "align"

        /**
         * The %s placeholder is filled with the issue id returned by getIssueId.
         */
        private const val BUY_URL = "purple://kiosk/issue/%s/purchase"

        /**
         * Back stack name that onNewIntent pops inclusively when a bookmark for this content
         * arrives.
         */
        val externalFragmentTag = "EXTERNAL_FRAGMENT"

        /**
         * Stores the issue's title as the content id and its coverUrl as the content name, which
         * the lazy contentId and contentName read back. The preview flag is whether the issue is a
         * PreviewIssue. Initial page and bookmark keys are written only when non-null, so
         * applyIssue's containsKey checks stay false otherwise.
         */
        fun newInstance(
            baseIssue: IssueEntity,
            contentBundle: ContentBundle,
            disableTocButton: Boolean,
            tocStyle: TocStyle,
            tocPageLabelsEnabled: Boolean,
            forceContentSharingEnabled: Boolean,
            contentShareIconDisabled: Boolean,
            initialPageId: String?,
            initialPageAlias: String?,
            initialPageIndex: Int?,
            bookmark: PageState?,
        ): IssuePagerFragment {
            val fragment = IssuePagerFragment()
            val arguments = Bundle()
            arguments.putString(ARG_ISSUE_ID, baseIssue.id)
            arguments.putString(ARG_CONTENT_ID, baseIssue.title)
            arguments.putString(ARG_CONTENT_NAME, baseIssue.coverUrl)
            arguments.putInt(ARG_CONTENT_VERSION, baseIssue.version)
            arguments.putParcelable(ARG_CONTENT_BUNDLE, contentBundle)
            arguments.putBoolean(ARG_DISABLE_TOC_BUTTON, disableTocButton)
            arguments.putInt(ARG_TOC_STYLE, tocStyle.ordinal)
            arguments.putBoolean(ARG_TOC_PAGE_LABELS_ENABLED, tocPageLabelsEnabled)
            arguments.putBoolean(ARG_PREVIEW, baseIssue is PreviewIssue)
            arguments.putBoolean(ARG_FORCE_CONTENT_SHARING_ENABLED, forceContentSharingEnabled)
            arguments.putBoolean(ARG_CONTENT_SHARE_ICON_DISABLED, contentShareIconDisabled)
            if (initialPageId != null) {
                arguments.putString(STATE_INITIAL_PAGE_ID, initialPageId)
            }
            if (initialPageAlias != null) {
                arguments.putString(STATE_INITIAL_PAGE_ALIAS, initialPageAlias)
            }
            if (initialPageIndex != null) {
                arguments.putInt(STATE_INITIAL_PAGE_INDEX, initialPageIndex)
            }
            if (bookmark != null) {
                arguments.putParcelable(ARG_BOOKMARK, bookmark)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}

/**
 * The fragment's arguments; throws when the fragment was created without them.
 */
private fun getArgumentsOrThrow(fragment: Fragment): Bundle = fragment.requireArguments()
