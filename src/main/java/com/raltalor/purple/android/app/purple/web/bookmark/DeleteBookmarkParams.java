/*
 * Names the bookmark to delete by its id, sent under the JSON key "id" as in Bookmark. The id may
 * be null, since the constructor does not check it.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteBookmarkParams {

    @SerializedName("id")
    private final String bookmarkId;

    public DeleteBookmarkParams(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public final String getBookmarkId() {
        return this.bookmarkId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof DeleteBookmarkParams) && Intrinsics.areEqual(this.bookmarkId, ((DeleteBookmarkParams) other).bookmarkId);
        }
        return true;
    }

    /**
     * Returns the id's own String hash, or 0 when the id is null, so two params with null ids are
     * equal and hash alike.
     */
    @Override
    public int hashCode() {
        String bookmarkId = this.bookmarkId;
        if (bookmarkId != null) {
            return bookmarkId.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "DeleteBookmarkParams(id=" + this.bookmarkId + ")";
    }
}
