/*
 * Holds one page of an issue as an immutable record that Gson writes field by field, using the
 * @SerializedName keys rather than the Java names. Instances are built by
 * ContentMappingKt.toIssuePage and gathered into PagesResult. equals, hashCode and toString each
 * walk all sixteen fields in declaration order. A field added to the class must therefore be added
 * to all three and to the constructor, so that equal objects keep hashing alike.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class IssuePage {
    @SerializedName("id")
    private final String id;
    @SerializedName("pageIndex")
    private final int pageIndex;
    @SerializedName("pageNumber")
    private final int pageNumber;
    @SerializedName("pageLabel")
    private final String pageLabel;
    @SerializedName("title")
    private final String title;
    @SerializedName("shortTitle")
    private final String shortTitle;
    @SerializedName("alias")
    private final String alias;
    @SerializedName("showPurchaseSuggestion")
    private final boolean showPurchaseSuggestion;
    @SerializedName("placeholder")
    private final boolean placeholder;
    @SerializedName("excludeFromPaging")
    private final boolean excludeFromPaging;
    /**
     * The JSON keys targetURL, thumbnailURL and sharingURL spell URL in capitals, unlike the Java
     * fields. Renaming a field leaves the JSON unchanged, while editing an annotation changes the
     * key that readers see.
     */
    @SerializedName("targetURL")
    private final String targetUrl;
    @SerializedName("thumbnailURL")
    private final String thumbnailUrl;
    @SerializedName("sharingEnabled")
    private final boolean sharingEnabled;
    @SerializedName("sharingText")
    private final String sharingText;
    @SerializedName("sharingURL")
    private final String sharingUrl;
    /**
     * customData is copied straight from the content, with no conversion.
     */
    @SerializedName("customData")
    private final String customData;

    /**
     * Nothing here checks for null, so any String field may be null, and the methods below treat
     * null as a valid value.
     */
    public IssuePage(String id, int pageIndex, int pageNumber, String pageLabel, String title, String shortTitle, String alias, boolean showPurchaseSuggestion, boolean placeholder, boolean excludeFromPaging, String targetUrl, String thumbnailUrl, boolean sharingEnabled, String sharingText, String sharingUrl, String customData) {
        this.id = id;
        this.pageIndex = pageIndex;
        this.pageNumber = pageNumber;
        this.pageLabel = pageLabel;
        this.title = title;
        this.shortTitle = shortTitle;
        this.alias = alias;
        this.showPurchaseSuggestion = showPurchaseSuggestion;
        this.placeholder = placeholder;
        this.excludeFromPaging = excludeFromPaging;
        this.targetUrl = targetUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.sharingEnabled = sharingEnabled;
        this.sharingText = sharingText;
        this.sharingUrl = sharingUrl;
        this.customData = customData;
    }

    /**
     * Identity short-circuits to true. Otherwise the other object must be an IssuePage whose
     * strings match under null-safe Intrinsics.areEqual and whose ints and booleans match by ==,
     * checked in declaration order and stopping at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IssuePage) && Intrinsics.areEqual(this.id, ((IssuePage) obj).id) && this.pageIndex == ((IssuePage) obj).pageIndex && this.pageNumber == ((IssuePage) obj).pageNumber && Intrinsics.areEqual(this.pageLabel, ((IssuePage) obj).pageLabel) && Intrinsics.areEqual(this.title, ((IssuePage) obj).title) && Intrinsics.areEqual(this.shortTitle, ((IssuePage) obj).shortTitle) && Intrinsics.areEqual(this.alias, ((IssuePage) obj).alias) && this.showPurchaseSuggestion == ((IssuePage) obj).showPurchaseSuggestion && this.placeholder == ((IssuePage) obj).placeholder && this.excludeFromPaging == ((IssuePage) obj).excludeFromPaging && Intrinsics.areEqual(this.targetUrl, ((IssuePage) obj).targetUrl) && Intrinsics.areEqual(this.thumbnailUrl, ((IssuePage) obj).thumbnailUrl) && this.sharingEnabled == ((IssuePage) obj).sharingEnabled && Intrinsics.areEqual(this.sharingText, ((IssuePage) obj).sharingText) && Intrinsics.areEqual(this.sharingUrl, ((IssuePage) obj).sharingUrl) && Intrinsics.areEqual(this.customData, ((IssuePage) obj).customData);
        }
        return true;
    }

    public int hashCode() {
        String id = this.id;
        // Folds the fields with multiplier 31, counting a null string as 0. With a null id,
        // pageIndex 2 and pageNumber 3, the value so far is ((0*31+2)*31+3)*31 = 2015 before
        // pageLabel is added.
        int result = (((id != null ? id.hashCode() : 0) * 31 + this.pageIndex) * 31 + this.pageNumber) * 31;
        String pageLabel = this.pageLabel;
        result = (result + (pageLabel != null ? pageLabel.hashCode() : 0)) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        String shortTitle = this.shortTitle;
        result = (result + (shortTitle != null ? shortTitle.hashCode() : 0)) * 31;
        String alias = this.alias;
        result = (result + (alias != null ? alias.hashCode() : 0)) * 31;
        // Booleans add 1 for true and 0 for false before the next multiply by 31.
        result = (result + (this.showPurchaseSuggestion ? 1 : 0)) * 31;
        result = (result + (this.placeholder ? 1 : 0)) * 31;
        result = (result + (this.excludeFromPaging ? 1 : 0)) * 31;
        String targetUrl = this.targetUrl;
        result = (result + (targetUrl != null ? targetUrl.hashCode() : 0)) * 31;
        String thumbnailUrl = this.thumbnailUrl;
        result = (result + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0)) * 31;
        result = (result + (this.sharingEnabled ? 1 : 0)) * 31;
        String sharingText = this.sharingText;
        result = (result + (sharingText != null ? sharingText.hashCode() : 0)) * 31;
        String sharingUrl = this.sharingUrl;
        // int arithmetic wraps silently on overflow, so large results can turn negative without
        // error. Equal objects still get equal hashes because equals covers the same fields.
        result = (result + (sharingUrl != null ? sharingUrl.hashCode() : 0)) * 31;
        String customData = this.customData;
        return result + (customData != null ? customData.hashCode() : 0);
    }

    /**
     * Output names the three URL fields with their JSON spelling, such as targetURL, and prints
     * null for null strings.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IssuePage(id=");
        sb.append(this.id);
        sb.append(", pageIndex=");
        sb.append(this.pageIndex);
        sb.append(", pageNumber=");
        sb.append(this.pageNumber);
        sb.append(", pageLabel=");
        sb.append(this.pageLabel);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", shortTitle=");
        sb.append(this.shortTitle);
        sb.append(", alias=");
        sb.append(this.alias);
        sb.append(", showPurchaseSuggestion=");
        sb.append(this.showPurchaseSuggestion);
        sb.append(", placeholder=");
        sb.append(this.placeholder);
        sb.append(", excludeFromPaging=");
        sb.append(this.excludeFromPaging);
        sb.append(", targetURL=");
        sb.append(this.targetUrl);
        sb.append(", thumbnailURL=");
        sb.append(this.thumbnailUrl);
        sb.append(", sharingEnabled=");
        sb.append(this.sharingEnabled);
        sb.append(", sharingText=");
        sb.append(this.sharingText);
        sb.append(", sharingURL=");
        sb.append(this.sharingUrl);
        sb.append(", customData=");
        sb.append(this.customData);
        sb.append(")");
        return sb.toString();
    }
}
