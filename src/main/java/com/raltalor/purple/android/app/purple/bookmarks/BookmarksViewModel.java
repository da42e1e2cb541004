/*
 * Turns stored bookmark page states into LiveData holding bookmarks paired with their issues,
 * newest first. On first read, getBookmarks builds one stream. Each list from the repository
 * triggers an issue fetch for every bookmark; bookmarks whose fetch fails or finds nothing are
 * dropped, and the rest are collected and sorted by SortBookmarksMapper. The LiveData is built
 * once per view model, so every observer shares the same stream.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModel;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.app.content.PageStateRepository;
import com.raltalor.purple.android.kiosk.purple.IssueApi;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Flowable;
import io.reactivex.MaybeSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BookmarksViewModel extends ViewModel {

    private final PageStateRepository bookmarkManager;

    private final ApplicationComponents kioskContext;

    /**
     * Created on the first getBookmarks call and then reused for the view model's lifetime.
     */
    private final Lazy bookmarksLazy = LazyKt.lazy(new BookmarksViewModel.BookmarksLiveDataProvider());

    @Inject
    public BookmarksViewModel(PageStateRepository bookmarkManager, ApplicationComponents kioskContext) {
        this.bookmarkManager = bookmarkManager;
        this.kioskContext = kioskContext;
    }

    public final LiveData<List<BookmarkAdapter.IssueBookmark>> getBookmarks() {
        return (LiveData) this.bookmarksLazy.getValue();
    }

    private class BookmarksLiveDataProvider extends Lambda<LiveData<List<BookmarkAdapter.IssueBookmark>>> implements Function0<LiveData<List<BookmarkAdapter.IssueBookmark>>> {
        BookmarksLiveDataProvider() {
            super(0);
        }

        @Override
        public final LiveData<List<BookmarkAdapter.IssueBookmark>> invoke() {
            // switchMapSingle cancels the fetch batch still running for an older repository list.
            // Only results for the newest list are emitted.
            Flowable<List<BookmarkAdapter.IssueBookmark>> bookmarksFlow = bookmarkManager //
                    .observeAll().switchMapSingle(new Function<List<? extends PageState>, SingleSource<? extends List<BookmarkAdapter.IssueBookmark>>>() {
                @Override
                public final SingleSource<? extends List<BookmarkAdapter.IssueBookmark>> apply(final List<? extends PageState> bookmarks) {
                    // flatMapMaybe runs the fetches concurrently and collects them in completion
                    // order. The later sort gives the list its defined order.
                    return Flowable.fromIterable(bookmarks).flatMapMaybe(new Function<PageState, MaybeSource<? extends BookmarkAdapter.IssueBookmark>>() {
                        @Override
                        public final MaybeSource<? extends BookmarkAdapter.IssueBookmark> apply(final PageState bookmark) {
                            IssueApi api = kioskContext.getIssueApi();
                            String pageUrl = bookmark.getPageUrl();
                            // A bookmark without a page URL is looked up with an empty string.
                            // onErrorComplete turns a failed fetch into an empty result, so that
                            // one bookmark is left out instead of the whole list failing.
                            return api.fetchIssue(ContentIdExtensionsKt.toIssueId(pageUrl != null ? pageUrl : "")) //
                                    .map(new Function<Issue, BookmarkAdapter.IssueBookmark>() {
                                        @Override
                                        public final BookmarkAdapter.IssueBookmark apply(Issue it) {
                                            PageState pageState = bookmark;
                                            return new BookmarkAdapter.IssueBookmark(pageState, it);
                                        }
                                    }).onErrorComplete();
                        }
                    }) //
                            .toList();
                }
            }).map(SortBookmarksMapper.INSTANCE);
            // LiveDataReactiveStreams subscribes to the stream while the LiveData has active
            // observers and cancels the subscription when it has none.
            LiveData data = LiveDataReactiveStreams.fromPublisher(bookmarksFlow);
            return data;
        }
    }
}
