/*
 * Carries the title and description for creating a bookmark, serialized by Gson under "title" and
 * "description". Either may be null, since the constructor checks neither. Equality and hashing
 * cover both fields.
 */
package com.raltalor.purple.android.app.purple.web.bookmark;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CreateBookmarkParams {

    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    public CreateBookmarkParams(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CreateBookmarkParams) {
                CreateBookmarkParams bookmarkParams = (CreateBookmarkParams) other;
                if (Intrinsics.areEqual(this.title, bookmarkParams.title) && Intrinsics.areEqual(this.description, bookmarkParams.description)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Example: title "a" (hash 97) with a null description gives 97 * 31 + 0 = 3007. Swapping the
     * values gives 0 * 31 + 97 = 97, because only the title is multiplied.
     */
    @Override
    public int hashCode() {
        String title = this.title;
        int result = (title != null ? title.hashCode() : 0) * 31;
        String description = this.description;
        return result + (description != null ? description.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CreateBookmarkParams(title=" + this.title + ", description=" + this.description + ")";
    }
}
