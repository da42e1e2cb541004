/*
 * Sorts issue bookmarks by their page state's last-modified value, newest first, returning a new
 * list. BookmarksViewModel applies it to every list it emits.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import io.reactivex.functions.Function;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

final class SortBookmarksMapper<T, R> implements Function<List<BookmarkAdapter.IssueBookmark>, List<? extends BookmarkAdapter.IssueBookmark>> {
    public static final SortBookmarksMapper INSTANCE = new SortBookmarksMapper();

    private SortBookmarksMapper() {
    }

    @Override
    public final List<BookmarkAdapter.IssueBookmark> apply(final List<BookmarkAdapter.IssueBookmark> list) {
        // newest bookmarks first
        return CollectionsKt.sortedWith(list, new Comparator<BookmarkAdapter.IssueBookmark>() {
            @Override
            public final int compare(BookmarkAdapter.IssueBookmark firstBookmark, BookmarkAdapter.IssueBookmark secondBookmark) {
                // The arguments are swapped to reverse the natural order. For example, if the
                // first bookmark was modified at 100 and the second at 200, compareValues(200,
                // 100) is positive, so the second comes first. Nulls count as smaller, so they end
                // up last, and equal values keep their input order.
                return ComparisonsKt.compareValues(secondBookmark.getBookmark().getLastModified(), firstBookmark.getBookmark().getLastModified());
            }
        });
    }
}
