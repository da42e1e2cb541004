/*
 * Holds one page of a cursor-paginated result as a Gson-mapped generic value object. It carries a
 * has-next flag, a total count, the cursor string and the page's nodes. Equality, hashing and text
 * form cover all four fields; totalCount has no getter but still counts.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Page<T> {
    public final List<T> getNodes() {
        return this.nodes;
    }

    public final boolean getHasNextPage() {
        return this.hasNextPage;
    }

    public final String getCursor() {
        return this.cursor;
    }

    /**
     * Stores the nodes reference itself; the cast only widens the element type and makes no copy.
     */
    public Page(boolean hasNextPage, int totalCount, String cursor,  List<? extends T> nodes) {
        this.hasNextPage = hasNextPage;
        this.totalCount = totalCount;
        this.cursor = cursor;
        this.nodes = (List<T>) nodes;
    }

    public String toString() {
        return "Page(hasNextPage=" + this.hasNextPage + ", totalCount=" + this.totalCount + ", cursor=" + this.cursor + ", nodes=" + this.nodes + ")";
    }

    /**
     * hasNextPage counts as 1 or 0, then totalCount, cursor and nodes are folded in with a factor
     * of 31. With hasNextPage true, totalCount 5 and null cursor and nodes: (1 * 31 + 5) * 31 =
     * 1116, then 1116 * 31 = 34596.
     */
    public int hashCode() {
        int intValue = this.hasNextPage ? 1 : 0;

        int hashCode = (((intValue  * 31) + this.totalCount) * 31);
        String str = this.cursor;

        int hashCode2 = (hashCode  + (str != null ? str.hashCode() : 0)) * 31;
        List<T> list = this.nodes;

        return hashCode2  + (list != null ? list.hashCode() : 0);
    }

    /**
     * The type check ignores T, so pages of different element types compare by their contents
     * alone.
     */
    public boolean equals(Object object) {
        if (this != object) {
            if (!(object instanceof Page)) {
                return false;
            }
            Page other = (Page) object;
            if (this.hasNextPage != other.hasNextPage || this.totalCount != other.totalCount || !Intrinsics.areEqual(this.cursor, other.cursor) || !Intrinsics.areEqual(this.nodes, other.nodes)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gson keys match the field names; nodes is read as a list of T.
     */
    @SerializedName("hasNextPage")
    private final boolean hasNextPage;

    @SerializedName("totalCount")
    private final int totalCount;

    @SerializedName("cursor")
    private final String cursor;

    @SerializedName("nodes")
    private final List<T> nodes;
}
