/*
 * Fetches the issue on the io scheduler when constructed and publishes Loading, then Loaded with a
 * table of contents setup built from the content bundle, or Error, on a stream that replays its
 * latest value. The host sets an availability stream through the mark methods; it starts Unloaded,
 * so bookmark state reads Disabled until markAvailable is called. bookmarkState combines both
 * streams for one page. updateBookmark looks up stored bookmarks off the main thread and builds
 * new ones through createBookmark. Bookmark changes are reported on a notifications stream that
 * does not replay.
 */
package com.raltalor.purple.android.presenter.storytelling

import android.graphics.Bitmap
import android.text.TextUtils

import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.commons.bundle.ContentBundle
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader.findTableOfContentsNavigation
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader.getLocalizedValue
import com.raltalor.purple.android.DisposableViewModel
import com.raltalor.purple.android.app.content.PageState
import com.raltalor.purple.android.app.content.PageStateRepository
import com.raltalor.purple.android.core.rx.extensions.plusAssign
import com.raltalor.purple.android.kiosk.purple.IssueApi
import com.raltalor.purple.android.kiosk.purple.model.Issue
import com.raltalor.purple.android.presenter.storytelling.toc.TocConfiguration
import com.raltalor.purple.android.presenter2.PresenterContext
import com.raltalor.purple.storytellingengine.android.StateBundle

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import java.io.IOException
import java.util.Arrays

class IssuePagerFragmentViewModel(
    val issuePagerConfiguration: StorytellingConfig,
    private val presenterContext: PresenterContext,
    private val downloadableIssueService: IssueApi,
    private val presenterMode: PresenterMode,
    private val bookmarkManager: PageStateRepository
) : DisposableViewModel() {

    companion object : mu.KLogging()

    /**
     * Only Available lets bookmarkState look up stored bookmarks; Unloaded and Unavailable both
     * yield Disabled.
     */
    sealed class Availability {
        object Unavailable : Availability()
        object Available : Availability()
        object Unloaded : Availability()
    }

    /**
     * A BehaviorSubject, so each new subscriber to viewState gets the latest state at once,
     * starting from Loading.
     */
    private val viewStateSubject = BehaviorSubject.createDefault<ViewState>(ViewState.Loading)
    /**
     * Serialized because createBookmark posts here from the io thread inside updateBookmark, while
     * other callers may post from the main thread.
     */
    private val notificationsSubject: Subject<Notification> = PublishSubject.create<Notification>().toSerialized()
    /**
     * Serialized so the mark methods can push values from any thread.
     */
    private val issueStateSubject: Subject<Availability> = BehaviorSubject
        .createDefault<Availability>(Availability.Unloaded).toSerialized()
    /**
     * hide() gives outside code read-only streams, so only this class can push values into the
     * subjects.
     */
    val viewState: Observable<ViewState> = viewStateSubject.hide()
    val notifications: Observable<Notification> = notificationsSubject.hide()

    init {
        // No observeOn is applied, so the Loaded or Error state, and the table of contents scan
        // inside onSuccess, run on the io scheduler unless fetchIssue switches threads.
        disposables += downloadableIssueService
            .fetchIssue(issuePagerConfiguration.identifier)
            .toSingle()
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { viewStateSubject += ViewState.Error(it) },
                onSuccess = {
                    val contentBundle = issuePagerConfiguration.contentBundle
                    val tocConfiguration = tocConfiguration(contentBundle)
                    viewStateSubject += ViewState.Loaded(it, tocConfiguration)
                }
            )
    }

    /**
     * Scans the navigation nodes once and sets each flag the first time any node has a page label,
     * an icon url, or a localized title or section. It stops early once all three are set.
     * Navigation with one node or none counts as no navigation, so a bundle whose table of
     * contents has one node gives a disabled table of contents and all three flags false.
     */
    private fun tocConfiguration(contentBundle: ContentBundle): TocConfiguration {
        val navigation = findTableOfContentsNavigation(contentBundle)
        val hasNavigation = (navigation != null) && (navigation.navigationNodes.size > 1)
        val tocEnabled = issuePagerConfiguration.isTocEnabled

        var hasPageLabel = false
        var hasIcon = false
        var hasTitle = false

        if (hasNavigation) {
            // The non-null assertion relies on hasNavigation, which is true only when navigation
            // was found.
            navigation!!.navigationNodes.apply {
                for (node in this) {
                    if (hasPageLabel && hasIcon && hasTitle) {
                        break
                    }
                    if (!TextUtils.isEmpty(node.pageLabel)) {
                        hasPageLabel = true
                    }
                    if (!TextUtils.isEmpty(node.iconUrl)) {
                        hasIcon = true
                    }
                    // A node counts toward hasTitle when either its localized title or its
                    // localized section is non-empty.
                    val title = getLocalizedValue(node.titles)
                    val section = getLocalizedValue(node.sections)
                    if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(section)) {
                        hasTitle = true
                    }
                }
            }
        }
        // The TOC is enabled only with navigation and when the configuration enables it; page labels
        // are shown only when the configuration enables them (isPreview).
        return TocConfiguration(
            (hasNavigation && tocEnabled),
            (issuePagerConfiguration.isPreview && hasPageLabel),
            hasIcon,
            hasTitle,
            issuePagerConfiguration.tocStyle
        )
    }

    /**
     * Fills the object from bookmarkManager.current with issue and content data, saves it through
     * saveThumbnail and returns that call's result, then emits BookmarkCreated. updateBookmark can
     * call it from the io thread. A null state leaves whatever state the current object already
     * holds.
     */
    fun createBookmark(
        title: String? = null,
        pageTitle: String? = null,
        issue: Issue,
        currentContent: Content,
        thumbnail: Bitmap?,
        state: ByteArray? = null
    ): PageState {
        var bookmarkTitle = title
        var bookmarkPageTitle = pageTitle
        val newBookmark = bookmarkManager.current
        if (bookmarkTitle == null) {
            // In ISSUES mode the title is the content's localized title; in ARTICLES mode it is
            // issue.coverUrl.
            bookmarkTitle = when (presenterMode) {
                PresenterMode.ISSUES -> getLocalizedValue(currentContent.titles)
                PresenterMode.ARTICLES -> issue.coverUrl
            }
        }
        if (bookmarkPageTitle == null) {
            // In ARTICLES mode the display name is the info name of a database Issue, or of a
            // PreviewIssue's parent issue. Any other Issue type gets null.
            bookmarkPageTitle = when (presenterMode) {
                PresenterMode.ISSUES -> issue.coverUrl
                PresenterMode.ARTICLES -> when (issue) {
                    is com.raltalor.purple.android.kiosk.purple.model.database.Issue -> issue.info.name
                    is com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue -> issue.parentIssue.info.name
                    else -> null
                }
            }
        }
        newBookmark.section = presenterContext.presenterPlugin.name
        newBookmark.title = bookmarkTitle
        newBookmark.displayName = bookmarkPageTitle
        newBookmark.setPageIndex(currentContent.pageIndex)
        newBookmark.pageLabel = currentContent.pageLabel
        if (state != null) newBookmark.state = state
        newBookmark.pageUrl = issue.title
        newBookmark.pageId = currentContent.id
        newBookmark.pageAlias = currentContent.alias
        val sharing = currentContent.sharing
        // When sharing data is present, the bookmark is marked downloaded, and its publicationId
        // and issueId are taken from the sharing text and externalUrl.
        if (sharing != null) {
            newBookmark.isDownloaded = true
            newBookmark.publicationId = sharing.text
            newBookmark.issueId = sharing.externalUrl
        }
        val bookmark = bookmarkManager.saveThumbnail(newBookmark, thumbnail)
        notificationsSubject += Notification.BookmarkCreated
        return bookmark
    }

    /**
     * Configurations without bookmarks or without the bookmark icon always get Hidden.
     */
    fun bookmarkState(content: Content): Observable<BookmarkState> {
        if (issuePagerConfiguration.isBookmarksEnabled && issuePagerConfiguration.isBookmarksAvailable) {
            // combineLatest emits a new pair whenever either the view state or the availability
            // changes. concatMap subscribes to the inner streams in order and starts the next one
            // only when the current one completes.
            return Observables.combineLatest(viewState, issueStateSubject).concatMap {
                val (state, issuePlayerState) = it
                when (issuePlayerState) {
                    Availability.Unavailable, Availability.Unloaded -> Observable.just(BookmarkState.Disabled)
                    // When the issue is available, the latest state is used only if it is Loaded.
                    // A Loading or Error state produces no element, so that pair emits nothing.
                    Availability.Available -> Observable.just(state)
                            .ofType<ViewState.Loaded>()
                            .firstElement()
                            .flatMapObservable { viewState ->
                                if (viewState.issue.isFree) {
                                    // Free issues never show the bookmark control, even when
                                    // bookmarks are configured.
                                    Observable.just(BookmarkState.Hidden)
                                } else {
                                    // Looked up by content id and page index; each emission
                                    // becomes Enabled with the current list.
                                    bookmarkManager.observeByIssueIdAndIndex(
                                        issuePagerConfiguration.contentId,
                                        content.pageIndex
                                    ).toObservable().map { BookmarkState.Enabled(it) }
                                }
                            }
                }
            }
        }
        return Observable.just(BookmarkState.Hidden)
    }

    /**
     * Runs the whole decision on the io scheduler and returns at once. When the work completes
     * without error, the thumbnail is recycled on the main thread; an error is only logged. Null
     * content makes it a no-op.
     */
    fun updateBookmark(
        issue: Issue,
        currentContent: Content?,
        thumbnail: Bitmap?,
        action: BookmarkAction,
        storytellingState: StateBundle
    ) {
        Completable.fromAction {
            if (currentContent == null) return@fromAction
            val identifier = issuePagerConfiguration.contentId
            val index = currentContent.pageIndex
            // Reads the page's bookmarks once. If the stream completes without emitting, an empty
            // list is used, so the page is treated as having no bookmarks.
            val bookmarks = bookmarkManager
                .observeByIssueIdAndIndex(identifier, index)
                .blockingFirst(emptyList())
            val hasBookmarks = bookmarks.isNotEmpty()
            // parcel stays null when serialization throws IOException. The ADD_ALWAYS comparison
            // then matches only bookmarks whose state is also null, because Arrays.equals treats
            // two nulls as equal.
            var parcel: ByteArray? = null
            try {
                parcel = storytellingState.serialize()
            } catch (e: IOException) {
                Companion.logger.warn(e) { "Could not set state of bookmark: ${e.message}" }
            }
            when (action) {
                // ADD_ONCE creates a bookmark only when the page has none.
                BookmarkAction.ADD_ONCE ->
                    if (!hasBookmarks) createBookmark(
                        issue = issue,
                        currentContent = currentContent,
                        thumbnail = thumbnail,
                        state = storytellingState.serialize()
                    )
                // Adds another bookmark for the same page unless one already stores byte-equal
                // state. For example, two bookmarks on page 3 with different serialized story
                // states can coexist.
                BookmarkAction.ADD_ALWAYS -> {
                    val alreadyExists = bookmarks.any {
                        Arrays.equals(it.state, parcel)
                    }
                    if (alreadyExists) Companion.logger.debug { "bookmark already exists" } else {
                        createBookmark(
                            issue = issue,
                            currentContent = currentContent,
                            thumbnail = thumbnail,
                            state = storytellingState.serialize()
                        )
                    }
                }
                // TOGGLE creates a bookmark when the page has none, and otherwise calls removePage
                // for this content id and page index.
                BookmarkAction.TOGGLE ->
                    if (!hasBookmarks) createBookmark(
                        issue = issue,
                        currentContent = currentContent,
                        thumbnail = thumbnail,
                        state = storytellingState.serialize()
                    ) else if (bookmarkManager.removePage(identifier, index)) {
                        // only reported when something was actually removed
                        notificationsSubject += Notification.BookmarkRemoved
                    }
                // Unlike TOGGLE, REMOVE emits no notification.
                BookmarkAction.REMOVE -> if (hasBookmarks) {
                    bookmarkManager.removePage(identifier, index)
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { thumbnail?.recycle() },
                { e -> Companion.logger.error(e) { "Error creating bookmark: ${e.message}" } }
            )
    }

    /**
     * Each mark call feeds a new availability value into every active bookmarkState combination.
     */
    fun markAvailable() {
        issueStateSubject += Availability.Available
    }

    fun markUnloaded() {
        issueStateSubject += Availability.Unloaded
    }

    fun markUnavailable() {
        issueStateSubject += Availability.Unavailable
    }

    /**
     * These events go through a PublishSubject, so a subscriber sees only the events emitted after
     * it subscribes.
     */
    sealed class Notification {
        object BookmarkCreated : Notification()
        object BookmarkRemoved : Notification()
    }

    sealed class ViewState {
        data class Loaded(val issue: Issue, val tocConfiguration: TocConfiguration) : ViewState()
        data class Error(val throwable: Throwable) : ViewState()
        object Loading : ViewState() {
            /**
             * Returns the simple class name, so a logged Loading state reads as its name.
             */
            override fun toString() = javaClass.simpleName
        }
    }

    sealed class BookmarkState {
        /**
         * Gives each state object its simple class name as its string form, for example Hidden.
         */
        override fun toString() = javaClass.simpleName

        object Unknown : BookmarkState()
        object Hidden : BookmarkState()
        object Disabled : BookmarkState()
        data class Enabled(val bookmarks: List<PageState>) : BookmarkState()
    }

    /**
     * Chooses which branch updateBookmark takes for the current page, based on whether bookmarks
     * already exist there.
     */
    enum class BookmarkAction {
        TOGGLE, ADD_ALWAYS, REMOVE, ADD_ONCE
    }
}
