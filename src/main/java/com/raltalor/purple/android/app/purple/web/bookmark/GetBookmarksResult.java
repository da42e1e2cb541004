/*
 * Holds the list of bookmarks read from the JSON key "bookmarks". Equality and hashing delegate to
 * the list, so they depend on element order and on Bookmark.equals and Bookmark.hashCode.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GetBookmarksResult {

    @SerializedName("bookmarks")
    private final List<Bookmark> bookmarks;

    /**
     * The reference is stored as given. Later changes to the passed list are therefore visible
     * through this object and change its hash.
     */
    public GetBookmarksResult(List<Bookmark> bookmarks) {
        Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
        this.bookmarks = bookmarks;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof GetBookmarksResult) && Intrinsics.areEqual(this.bookmarks, ((GetBookmarksResult) other).bookmarks);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<Bookmark> list = this.bookmarks;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "GetBookmarksResult(bookmarks=" + this.bookmarks + ")";
    }
}
