/*
 * Shows kiosk search results for one phrase and opens the issue behind a tapped result. A
 * SearchViewModel, kept per random search id stored in the arguments, emits states that the view
 * subscription turns into loading, error, empty or list views, and its idle state starts the
 * search. Result taps from SearchResultAdapter reach handlePageResult, which opens the page,
 * offers a purchase dialog or shows an unavailable-issue dialog whose positive answer returns
 * through onDialogResult. Fields are filled by inject, so the adapter, view model and click
 * handling must only be touched after it has run.
 */
package com.raltalor.purple.android.kiosk.purple.search

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltalor.purple.android.app.ActionBarConfig
import com.raltalor.purple.android.app.IssueDownloadState
import com.raltalor.purple.android.app.IssueInstallState
import com.raltalor.purple.android.app.TransitionType
import com.raltalor.purple.android.app.menu.AppMenuController
import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt
import com.raltalor.purple.android.app.purple.IssueVisibilityPolicy
import com.raltalor.purple.android.app.purple.R
import com.raltalor.purple.android.app.purple.kiosk.KioskRouter
import com.raltalor.purple.android.analytics.ApplicationComponents
import com.raltalor.purple.android.analytics.IssueStore
import com.raltalor.purple.android.analytics.billing.BillingClient
import com.raltalor.purple.android.di.DialogResultListener
import com.raltalor.purple.android.context.LiveDataUtils
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.kiosk.purple.IssueContentComponent
import com.raltalor.purple.android.kiosk.purple.KioskComponent
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration
import com.raltalor.purple.android.kiosk.purple.KioskFragmentBase
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory
import com.raltalor.purple.android.kiosk.purple.KioskMenuProvider
import com.raltalor.purple.android.kiosk.purple.KioskNavigationModule
import com.raltalor.purple.android.kiosk.purple.KioskPresenter
import com.raltalor.purple.android.kiosk.purple.KioskUtils
import com.raltalor.purple.android.kiosk.purple.PaidIssueDialogFragment
import com.raltalor.purple.android.kiosk.purple.analytics.event.IssueOpenedEvent
import com.raltalor.purple.android.kiosk.purple.model.database.Issue
import com.raltalor.purple.android.kiosk.purple.model.network.Identifiable
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mu.KLogging
import java.util.UUID

/**
 * Combines the kiosk fragment base with dialog-result and click callbacks; the retry button is its
 * only click target.
 */
class KioskSearchFragment : KioskFragmentBase(true), DialogResultListener, View.OnClickListener {

    companion object : KLogging() {

        /**
         * Each call draws a fresh UUID, so two searches for the same phrase get separate view
         * models; an empty phrase is accepted and only changes the action bar title.
         */
        fun newInstance(searchPhrase: String): KioskSearchFragment {
            val fragment = KioskSearchFragment()
            val args = Bundle()
            val identifier = UUID.randomUUID().toString()
            args.putString("ARG_ID", identifier)
            args.putString("ARG_SEARCH_PHRASE", searchPhrase)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before inject has
     * run.
     */
    lateinit var dependencies: KioskPresenter

    lateinit var kioskContext: ApplicationComponents

    lateinit var kioskConfigurationManager: KioskConfiguration

    lateinit var kioskPurchasesManager: BillingClient

    lateinit var issueContentManager: IssueStore

    lateinit var kioskFragmentFactory: KioskFragmentFactory

    lateinit var downloadableIssueService: IssueApi

    lateinit var appMenuManager: AppMenuController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! calls here and below throw if fragment_kiosk_search lacks the id; requireView
        // throws if no view exists yet.
        requireView().findViewById<RecyclerView>(R.id.recycler_search_results)!!.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@KioskSearchFragment.searchResultAdapter
        }

        requireView().findViewById<Button>(R.id.btn_retry)!!.apply {
            setOnClickListener(this@KioskSearchFragment)
        }

        requireView().findViewById<TextView>(R.id.txt_empty_search_result_view)!!.apply {
            visibility = View.GONE
        }

        // This subscription lives in disposables, which is cleared in onFragmentStopped. A
        // CompositeDisposable that has been disposed also disposes anything added to it later.
        disposables += searchViewModel.viewState.subscribe({ state ->
            when (state) {
                // An idle state starts the search, so the first emission of a fresh view model
                // triggers the request without any user action.
                SearchViewModel.SearchState.IdleState.INSTANCE -> {
                    searchViewModel.search()
                }
                SearchViewModel.SearchState.SearchingState.INSTANCE -> {
                    showLoading()
                }
                SearchViewModel.SearchState.OfflineState.INSTANCE -> {
                    // Offline and other errors differ only in the message text shown.
                    showErrorState(offline = true)
                }
                is SearchViewModel.SearchState.LoadedState -> {
                    showSearchResults(state.searchResults)
                }
                is SearchViewModel.SearchState.ErrorState -> {
                    showErrorState(false)
                }
            }
        }, { throwable ->
            logger.error(throwable) { "Error during search state update: ${throwable.message}" }
        })

        // Restores the scroll position saved by onSaveState under the same key; nothing is
        // restored on a first creation.
        savedInstanceState?.run {
            requireView().findViewById<RecyclerView>(R.id.recycler_search_results)!!
                .layoutManager
                ?.onRestoreInstanceState(this.getParcelable("RECYCLER_LAYOUT_MANAGER"))
        }
    }

    override fun onDialogResult(fragment: DialogFragment, resultCode: Int) {
        // Only the positive button of IssueUnavailableDialogFragment acts; any other dialog or
        // button is ignored.
        if (fragment is IssueUnavailableDialogFragment && resultCode == DialogInterface.BUTTON_POSITIVE) {
            val issueId = fragment.issueId
            // ofType drops a fetched value that is not an Issue, which then ends the stream
            // without either callback running.
            downloadableIssueService.fetchIssue(issueId)
                    .ofType(Issue::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onSuccess = { baseIssue ->
                        if (kioskPurchasesManager.isPurchased(baseIssue)) {
                            // A purchased issue is handed to the content store; otherwise a
                            // fragment built from the issue title is shown instead.
                            issueContentManager.selectIssue(baseIssue)
                        } else {
                            val fragmentForIssue = kioskFragmentFactory.createFragmentForIssue(
                                    baseIssue.title, false)
                            kioskContext.showFragment(fragmentForIssue)
                        }
                    }, onError = { error ->
                        logger.error(error) { "Could not handle dialog fragment $fragment  dismiss with code \$ resultCode" }
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Item clicks become a LATEST-backpressure Flowable, so only the newest click is kept if
        // delivery falls behind, and are wrapped as LiveData observed with this fragment as owner.
        LiveDataUtils.observeWith(LiveDataReactiveStreams.fromPublisher(searchResultAdapter.observeItemClicks()
                .toFlowable(BackpressureStrategy.LATEST)), this) { result ->
                    if (result != null) {
                        handlePageResult(result)
                    }
                }
    }


    /**
     * Decides what a tapped result does, for example: installed, visible, not purchased gives the
     * paid dialog; not installed and not downloading gives the unavailable dialog; not installed
     * but downloading does nothing.
     */
    private fun handlePageResult(pageResult: PageDto) {
        val issue = pageResult.issue.issueModel

        val visible = issue.isVisible()
        val hasAccessRight = kioskPurchasesManager.isPurchased(issue)

        // blockingFirst waits on the calling thread until the store emits a first state for this
        // issue.
        val state = issueContentManager.observeIssueStateFor(issue).blockingFirst()

        val available = state.installState === IssueInstallState.COMPLETELY_INSTALLED
        val downloading = state.downloadState === IssueDownloadState.DOWNLOADING
        // Channel issues follow the available path whatever their install state.
        val isChannelArticle = KioskUtils.isChannelIssue(issue)

        if (available || isChannelArticle) {
            // The purchase check applies only to visible issues; an issue that is not visible
            // opens even without an access right.
            if (visible && !hasAccessRight) {
                val paidIssueDialogFragment = PaidIssueDialogFragment.newInstance(
                    issue,
                    false,
                    IssueExtensionsKt.isPurchaseOptionsAvailable(issue, kioskConfigurationManager)
                )
                paidIssueDialogFragment.show(parentFragmentManager, PaidIssueDialogFragment.TAG)
            } else {
                val currentPageIndex = pageResult.pageIndex

                val parent = parentFragment
                // When the parent is an IssueVisibilityPolicy and shouldShowIssue returns true for
                // this page, the method stops without navigating or tracking.
                if (parent is IssueVisibilityPolicy
                    && parent.shouldShowIssue(pageResult.issue.issueModel, currentPageIndex)
                ) {
                    return
                }

                // Channel issues get a channel bundle with no extra value; others carry just the
                // page index.
                val bundle = if (isChannelArticle) {
                    KioskUtils.channelBundle(issue, currentPageIndex, null)
                } else {
                    KioskUtils.bundleWithPageIndex(issue, currentPageIndex)
                }

                kioskContext.navigateTo(issue.id, bundle, TransitionType.FADE)
                // The opened event is tracked only after navigation and only when an issue
                // listener exists.
                kioskContext.getIssueListener()?.trackEvent(IssueOpenedEvent(issue))
            }
        } else if (!downloading) {
            // Shown on the child fragment manager; its button result comes back to this fragment,
            // which implements DialogResultListener.
            val dialog: DialogFragment =
                IssueUnavailableDialogFragment.newInstance(issue, hasAccessRight)
            dialog.show(childFragmentManager, IssueUnavailableDialogFragment.TAG)
        }
    }

    /**
     * Builds a component with a navigation module on this fragment's child manager only when the
     * application is a KioskRouter whose module is a KioskMenuProvider; otherwise the base class
     * decides.
     */
    override fun resolveComponentFallback(fallbackFragment: Fragment?, context: Context): KioskComponent {
        val applicationContext = context.applicationContext
        if (applicationContext is KioskRouter) {
            val kioskModule = applicationContext.kioskModule
            if (kioskModule is KioskMenuProvider) {
                val componentBuilder = kioskModule.kioskScope.kioskComponentBuilder()
                componentBuilder.activity(requireActivity())
                componentBuilder.navigationModule(
                    KioskNavigationModule(
                        requireActivity(),
                        childFragmentManager
                    )
                )
                return componentBuilder.build()
            }
        }
        return super.resolveComponentFallback(fallbackFragment, context)
    }


    /**
     * clear in onFragmentStopped disposes the subscriptions but keeps this container usable, so
     * the next onViewCreated can add to it again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Read lazily from the arguments; missing values throw IllegalStateException on first access.
     */
    private val searchId: String by lazy {
        requireBundleOf(this).getString("ARG_ID") ?: throw IllegalStateException("No searchId")
    }

    private val searchPhrase: String by lazy {
        requireBundleOf(this).getString("ARG_SEARCH_PHRASE") ?: throw IllegalStateException("No phrase")
    }

    /**
     * Needs a context and appMenuManager, so its first use in onCreate must follow attach and
     * inject.
     */
    private val searchResultAdapter by lazy {
        SearchResultAdapter(requireContext(), appMenuManager, this)
    }

    // One view model per search, keyed by the generated search id
    private val searchViewModel: SearchViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(searchId, SearchViewModel::class.java)
    }

    private lateinit var searchFragmentComponent: IssueContentComponent

    /**
     * The search-results title appears only once results are loaded and the phrase is non-empty,
     * e.g. loaded with an empty phrase still shows the plain search title.
     */
    override fun getActionBarConfig(): ActionBarConfig {
        val title = if (searchViewModel.currentState is SearchViewModel.SearchState.LoadedState &&
            !TextUtils.isEmpty(searchPhrase)
        ) {
            getString(R.string.search_results_for_android, searchPhrase)
        } else {
            getString(R.string.search_for)
        }

        return ActionBarConfig(true, false, false, title, false, false, true, false)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kiosk_search, container, false)
    }

    override fun inject(component: KioskComponent) {
        // pageKey stays null when the parent is not an IssueVisibilityPolicy.
        val pageKey = (parentFragment as? IssueVisibilityPolicy)?.key

        searchFragmentComponent = component.issueContentComponentBuilder().apply {
            // The component hands its required "issue id" to the view model as the search phrase and
            // its optional "content URL" as the issue id.
            setContentUrl(pageKey)
            setIssueId(searchPhrase)
        }.build().also {
            it.inject(this)
        }
    }

    /**
     * Only the progress bar and retry container change here; the list and empty-result text keep
     * their previous visibility.
     */
    private fun showErrorState(offline: Boolean) {
        if (offline) {
            requireView().findViewById<TextView>(R.id.txt_error_message)!!.apply {
                setText(R.string.kiosk_search_error_offline)
            }
        } else {
            requireView().findViewById<TextView>(R.id.txt_error_message)!!.apply {
                setText(R.string.search_error_unknown)
            }
        }
        requireView().findViewById<ProgressBar>(R.id.progress_search)!!.apply {
            visibility = View.GONE
        }
        requireView().findViewById<LinearLayout>(R.id.container_retry)!!.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Leaves the list and empty-result text untouched, so old results stay visible under the
     * progress bar during a retry.
     */
    private fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.container_retry)!!.apply {
            visibility = View.GONE
        }
        requireView().findViewById<ProgressBar>(R.id.progress_search)!!.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Sets the title directly as well, because getActionBarConfig may have been evaluated before
     * the loaded state arrived.
     */
    private fun showSearchResults(searchResults: List<Identifiable>) {
        applyTitle(getString(R.string.search_results_for_android, searchPhrase))

        requireView().findViewById<ProgressBar>(R.id.progress_search)!!.apply {
            visibility = View.GONE
        }

        if (searchResults.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txt_empty_search_result_view)!!.apply {
                visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<TextView>(R.id.txt_empty_search_result_view)!!.apply {
                visibility = View.GONE
            }
        }

        // The adapter gets the list even when it is empty, after the empty-result text has been
        // toggled.
        searchResultAdapter.submitItems(searchResults)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_retry -> {
                // Retry reuses the same view model, whose new states flow back through the
                // existing view subscription.
                searchViewModel.search()
            }
        }
    }

    override fun onFragmentStopped() {
        super.onFragmentStopped()
        // Stops state updates while stopped; they resume only when onViewCreated subscribes again.
        disposables.clear()
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        // view may be null when state is saved without a view, in which case nothing is stored.
        view?.findViewById<RecyclerView>(R.id.recycler_search_results)
            ?.layoutManager
            ?.let {
                outState.putParcelable(
                    "RECYCLER_LAYOUT_MANAGER",
                    it.onSaveInstanceState()
                )
            }
    }
}
