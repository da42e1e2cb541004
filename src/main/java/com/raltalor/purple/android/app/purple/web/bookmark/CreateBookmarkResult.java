/*
 * Wraps the single bookmark returned under the JSON key "bookmark" when one is created; equality
 * and hashing delegate entirely to that Bookmark.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CreateBookmarkResult {

    @SerializedName("bookmark")
    private final Bookmark bookmark;

    /**
     * Rejects a null bookmark on direct construction. hashCode still returns 0 for null, because
     * Gson can fill the field without running this constructor.
     */
    public CreateBookmarkResult(Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        this.bookmark = bookmark;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof CreateBookmarkResult) && Intrinsics.areEqual(this.bookmark, ((CreateBookmarkResult) other).bookmark);
        }
        return true;
    }

    @Override
    public int hashCode() {
        Bookmark bookmark = this.bookmark;
        if (bookmark != null) {
            return bookmark.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "CreateBookmarkResult(bookmark=" + this.bookmark + ")";
    }
}
