/*
 * Holds one table-of-contents entry as an immutable record for Gson, built by
 * ContentMappingKt.toTocEntry and collected in TocResult. Every field is a nullable string copied
 * in unchecked. equals, hashCode and toString each cover all seven fields in declaration order.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TocEntry {
    @SerializedName("pageId")
    private final String pageId;
    @SerializedName("pageAlias")
    private final String pageAlias;
    @SerializedName("title")
    private final String title;
    @SerializedName("section")
    private final String section;
    @SerializedName("shortTitle")
    private final String shortTitle;
    @SerializedName("teaser")
    private final String teaser;
    /**
     * Serialized as thumbnailURL; toTocEntry fills it from the navigation node's icon URL after
     * stripScheme.
     */
    @SerializedName("thumbnailURL")
    private final String thumbnailUrl;

    public TocEntry(String pageId, String pageAlias, String title, String section, String shortTitle, String teaser, String thumbnailUrl) {
        this.pageId = pageId;
        this.pageAlias = pageAlias;
        this.title = title;
        this.section = section;
        this.shortTitle = shortTitle;
        this.teaser = teaser;
        this.thumbnailUrl = thumbnailUrl;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Identity returns true at once. Otherwise the other object must be a TocEntry whose
            // seven strings match pairwise under null-safe Intrinsics.areEqual.
            return (obj instanceof TocEntry) && Intrinsics.areEqual(this.pageId, ((TocEntry) obj).pageId) && Intrinsics.areEqual(this.pageAlias, ((TocEntry) obj).pageAlias) && Intrinsics.areEqual(this.title, ((TocEntry) obj).title) && Intrinsics.areEqual(this.section, ((TocEntry) obj).section) && Intrinsics.areEqual(this.shortTitle, ((TocEntry) obj).shortTitle) && Intrinsics.areEqual(this.teaser, ((TocEntry) obj).teaser) && Intrinsics.areEqual(this.thumbnailUrl, ((TocEntry) obj).thumbnailUrl);
        }
        return true;
    }

    public int hashCode() {
        String pageId = this.pageId;
        int thumbnailHash = 0;
        // Uses the usual multiplier-31 fold with null counting 0. With every field null except
        // thumbnailUrl "a", the result is 97, because each earlier term is 0 and the last field is
        // added without a further multiply.
        int hashCode = (pageId != null ? pageId.hashCode() : 0) * 31;
        String pageAlias = this.pageAlias;
        int hashCodeWithAlias = (hashCode + (pageAlias != null ? pageAlias.hashCode() : 0)) * 31;
        String title = this.title;
        int hashCodeWithTitle = (hashCodeWithAlias + (title != null ? title.hashCode() : 0)) * 31;
        String section = this.section;
        int hashCodeWithSection = (hashCodeWithTitle + (section != null ? section.hashCode() : 0)) * 31;
        String shortTitle = this.shortTitle;
        int hashCodeWithShortTitle = (hashCodeWithSection + (shortTitle != null ? shortTitle.hashCode() : 0)) * 31;
        String teaser = this.teaser;
        int hashCodeWithTeaser = (hashCodeWithShortTitle + (teaser != null ? teaser.hashCode() : 0)) * 31;
        String thumbnailUrl = this.thumbnailUrl;
        // thumbnailHash keeps its initial 0 when thumbnailUrl is null.
        if (thumbnailUrl != null) {
            thumbnailHash = thumbnailUrl.hashCode();
        }
        // The sums are int and wrap on overflow. Equal entries still hash alike because equals
        // compares the same seven fields.
        return hashCodeWithTeaser + thumbnailHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as null, and the thumbnail appears under its JSON spelling
        // thumbnailURL.
        sb.append("TocEntry(pageId=");
        sb.append(this.pageId);
        sb.append(", pageAlias=");
        sb.append(this.pageAlias);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", section=");
        sb.append(this.section);
        sb.append(", shortTitle=");
        sb.append(this.shortTitle);
        sb.append(", teaser=");
        sb.append(this.teaser);
        sb.append(", thumbnailURL=");
        sb.append(this.thumbnailUrl);
        sb.append(")");
        return sb.toString();
    }
}
