/*
 * Holds one catalog issue as stored and exposes it through the Listable accessors, mostly by
 * returning a field unchanged. Its single content list is split by type into articles and pages by
 * the CatalogIssueContentsKt helpers, and a new list is built on each call. Every field is final
 * except preview, which is attached after construction through setPreview. Equality, hashing and
 * the text form cover every field except preview.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.Page;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Several Listable accessors return fields under other names: getCoverUrl gives name,
 * getDescription gives externalId, getSubtitle gives alias, getSubtitle2 gives publicationId,
 * isVisible gives purchasable and getSize gives contentLength. equals, hashCode and toString read
 * the fields through these accessors, so changing one of them also changes equality and hashing.
 */
public final class CatalogIssue implements Listable {

    private final String id;

    private final int version;

    private final String name;

    private final String alias;

    private final String externalId;

    private final long contentLength;

    private final long publicationDate;

    private final boolean purchasable;

    private final boolean purchased;

    /**
     * The set passed to the constructor is kept as the same object, so later changes to it by the
     * caller show up here and in equals and hashCode.
     */
    private final Set<CatalogPurchaseOption> purchasedBy;

    private final String productId;

    private final String publicationId;

    private final boolean comingSoon;

    private final boolean deleteOnLogout;

    private final Map<String, String> properties;

    private final CatalogPublication publication;

    /**
     * Holds entries of all types in one list; getArticles and getPages each filter it by type.
     */
    private final List<CatalogIssueContent2> issueContents;

    /**
     * This is the only field that can change after construction. It is transient, so Java
     * serialization skips it, and it is left out of equals, hashCode and toString.
     */
    private transient CatalogPreviewIssue preview;

    public CatalogIssue(String id, int version, String name, String alias, String externalId,
                        long contentLength, long publicationDate, boolean purchasable, boolean purchased,
                        Set<? extends CatalogPurchaseOption> purchasedBy, String productId, String publicationId,
                        boolean comingSoon, boolean deleteOnLogout, Map<String, String> properties,
                        CatalogPublication publication,
                        List<CatalogIssueContent2> issueContents) {
        this.id = id;
        this.version = version;
        this.name = name;
        this.alias = alias;
        this.externalId = externalId;
        this.contentLength = contentLength;
        this.publicationDate = publicationDate;
        this.purchasable = purchasable;
        this.purchased = purchased;
        // The cast is unchecked and only widens the declared element type; the same set object is
        // stored.
        this.purchasedBy = (Set<CatalogPurchaseOption>) purchasedBy;
        this.productId = productId;
        this.publicationId = publicationId;
        this.comingSoon = comingSoon;
        this.deleteOnLogout = deleteOnLogout;
        this.properties = properties;
        this.publication = publication;
        this.issueContents = issueContents;
    }

    /**
     * A CatalogPreviewIssue needs its CatalogIssue in its constructor, so the issue has to exist
     * before the preview and is linked to it here. The setter does not check that
     * preview.getIssue() is this issue.
     */
    public final void setPreview(CatalogPreviewIssue preview) {
        this.preview = preview;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    public final boolean isDeleteOnLogout() {
        return this.deleteOnLogout;
    }

    public final List<CatalogIssueContent2> getIssueContents() {
        return this.issueContents;
    }

    @Override
    public Map<String, String> getMetadata() {
        return this.properties;
    }

    @Override
    public long getSize() {
        return this.contentLength;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public int getVersion() {
        return this.version;
    }

    public final String getName() {
        return this.name;
    }

    public final CatalogPreviewIssue getPreview() {
        return this.preview;
    }

    @Override
    public String getTitle() {
        // Passes publicationId first and id second, so the order of the two parts of the title
        // comes from this call.
        return ContentIdKt.joinIds(getSubtitle2(), getId());
    }

    @Override
    public List<Article> getArticles() {
        // Builds a new list on each call that keeps only the ASSET entries. It is empty when there
        // are none.
        return CatalogIssueContentsKt.toAssets(this.issueContents);
    }

    @Override
    public String getDescription() {
        return this.externalId;
    }

    @Override
    public CatalogPublication getInfo() {
        return this.publication;
    }

    public final Set<CatalogPurchaseOption> getPurchasedBy() {
        return this.purchasedBy;
    }

    @Override
    public String getSubtitle() {
        return this.alias;
    }

    @Override
    public long getDate() {
        return this.publicationDate;
    }

    public final boolean isComingSoon() {
        return this.comingSoon;
    }

    @Override
    public String getCoverUrl() {
        // Returns the name field unchanged.
        return this.name;
    }

    @Override
    public String getSubtitle2() {
        return this.publicationId;
    }

    @Override
    public boolean isVisible() {
        // Reports the purchasable flag.
        return this.purchasable;
    }

    @Override
    public List<Page> getPages() {
        // Like getArticles, but it keeps only the CONTENT_BUNDLE entries. An entry of any other
        // type appears in neither list.
        return CatalogIssueContentsKt.toContentBundles(this.issueContents);
    }

    /**
     * Returns the same field as getProductId.
     */
    public String getProductIdOrNull() {
        return this.productId;
    }

    public final boolean isPurchased() {
        return this.purchased;
    }

    /**
     * Every field must be given, because there are no defaults. The new instance starts with no
     * preview until setPreview is called on it.
     */
    public final CatalogIssue copy(String id, int version, String name, String alias, String externalId,
                                   long contentLength, long publicationDate, boolean purchasable, boolean purchased,
                                   Set<? extends CatalogPurchaseOption> purchasedBy, String productId,
                                   String publicationId, boolean comingSoon, boolean deleteOnLogout,
                                   Map<String, String> properties, CatalogPublication publication,
                                   List<CatalogIssueContent2> issueContents) {
        return new CatalogIssue(id, version, name, alias, externalId, contentLength, publicationDate, purchasable,
                purchased, purchasedBy, productId, publicationId, comingSoon, deleteOnLogout, properties,
                publication, issueContents);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogIssue) {
                CatalogIssue other = (CatalogIssue) o;
                // Compares every field except preview. Intrinsics.areEqual treats two nulls as
                // equal, so missing values on both sides still match.
                if (Intrinsics.areEqual(getId(), other.getId()) && getVersion() == other.getVersion()
                        && Intrinsics.areEqual(this.name, other.name)
                        && Intrinsics.areEqual(getSubtitle(), other.getSubtitle())
                        && Intrinsics.areEqual(getDescription(), other.getDescription())
                        && getSize() == other.getSize() && getDate() == other.getDate()
                        && isVisible() == other.isVisible() && this.purchased == other.purchased
                        && Intrinsics.areEqual(this.purchasedBy, other.purchasedBy)
                        && Intrinsics.areEqual(getProductId(), other.getProductId())
                        && Intrinsics.areEqual(getSubtitle2(), other.getSubtitle2())
                        && this.comingSoon == other.comingSoon && this.deleteOnLogout == other.deleteOnLogout
                        && Intrinsics.areEqual(getMetadata(), other.getMetadata())
                        && Intrinsics.areEqual(getInfo(), other.getInfo())
                        && Intrinsics.areEqual(this.issueContents, other.issueContents)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String id = getId();
        // Combines the same fields in the same order as equals, multiplying by 31 before each
        // field and counting null as 0. For example, id null and version 3 give 0 * 31 + 3 = 3
        // after the second step.
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + getVersion();
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        String alias = getSubtitle();
        result = result * 31 + (alias != null ? alias.hashCode() : 0);
        String externalId = getDescription();
        result = result * 31 + (externalId != null ? externalId.hashCode() : 0);
        // Long.hashCode XORs the high and low 32 bits, so a contentLength of 5 contributes 5.
        result = result * 31 + Long.hashCode(getSize());
        result = result * 31 + Long.hashCode(getDate());
        result = result * 31 + (isVisible() ? 1 : 0);
        result = result * 31 + (this.purchased ? 1 : 0);
        result = result * 31 + (this.purchasedBy != null ? this.purchasedBy.hashCode() : 0);
        String productId = getProductId();
        result = result * 31 + (productId != null ? productId.hashCode() : 0);
        String publicationId = getSubtitle2();
        result = result * 31 + (publicationId != null ? publicationId.hashCode() : 0);
        result = result * 31 + (this.comingSoon ? 1 : 0);
        result = result * 31 + (this.deleteOnLogout ? 1 : 0);
        Map<String, String> properties = getMetadata();
        result = result * 31 + (properties != null ? properties.hashCode() : 0);
        CatalogPublication publication = getInfo();
        result = result * 31 + (publication != null ? publication.hashCode() : 0);
        return result * 31 + (this.issueContents != null ? this.issueContents.hashCode() : 0);
    }

    @Override
    public boolean isDownloaded() {
        // Always false here, whatever the field values; isLocked and isFree also always return
        // false.
        return false;
    }

    @Override
    public String toString() {
        return "DatabaseCatalogIssue(id=" + getId() + ", version=" + getVersion() + ", name=" + this.name
                + ", alias=" + getSubtitle() + ", externalId=" + getDescription() + ", contentLength=" + getSize()
                + ", publicationDate=" + getDate() + ", isPurchasable=" + isVisible() + ", isPurchased="
                + this.purchased + ", purchasedBy=" + this.purchasedBy + ", productId=" + getProductId()
                + ", publicationId=" + getSubtitle2() + ", isComingSoon=" + this.comingSoon + ", deleteOnLogout="
                + this.deleteOnLogout + ", properties=" + getMetadata() + ", publication=" + getInfo()
                + ", issueContents=" + this.issueContents + ")";
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isFree() {
        return false;
    }

}
