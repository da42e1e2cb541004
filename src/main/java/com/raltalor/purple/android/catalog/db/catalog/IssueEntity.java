/*
 * Immutable value for one catalog issue: its id and version, name, optional alias, external id and
 * product id, length, publication date, purchase flags with the purchase options behind them, two
 * other flags, a string property map and the owning publication id. Code creates it either through
 * the full constructor or through a second one that swaps masked arguments for defaults and then
 * delegates. Equality and hashing cover all fifteen fields, comparing the set and the map by
 * content.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IssueEntity {

    @NonNull
    private final String id;

    private final int version;

    @NonNull
    private final String name;

    @Nullable
    private final String alias;

    @Nullable
    private final String externalId;

    private final long contentLength;

    private final long publicationDate;

    @Nullable
    private final String productId;

    /**
     * isPurchasable and isPurchased are stored independently; nothing here ties isPurchased to a
     * non-empty purchasedBy.
     */
    private final boolean isPurchasable;

    private final boolean isPurchased;

    @NonNull
    private final Set<CatalogPurchaseOption> purchasedBy;

    private final boolean isComingSoon;

    private final boolean deleteOnLogout;

    @NonNull
    private final Map<String, String> properties;

    @NonNull
    private final String publicationId;

    /**
     * Main constructor: stores each argument as given, with no runtime check of the NonNull
     * annotations.
     */
    public IssueEntity(
            @NonNull String id, int version, @NonNull String name, @Nullable String alias,
            @Nullable String externalId, long contentLength, long publicationDate,
            @Nullable String productId, boolean isPurchasable, boolean isPurchased,
            @NonNull Set<? extends CatalogPurchaseOption> purchasedBy, boolean isComingSoon, boolean deleteOnLogout,
            @NonNull Map<String, String> properties, @NonNull String publicationId
    ) {
        this.id = id;
        this.version = version;
        this.name = name;
        this.alias = alias;
        this.externalId = externalId;
        this.contentLength = contentLength;
        this.publicationDate = publicationDate;
        this.productId = productId;
        this.isPurchasable = isPurchasable;
        this.isPurchased = isPurchased;
        // The wildcard set is only cast, not copied, so the entity keeps the caller's own set.
        // properties below is likewise stored by reference, so later changes to either show
        // through here.
        this.purchasedBy = (Set<CatalogPurchaseOption>) purchasedBy;
        this.isComingSoon = isComingSoon;
        this.deleteOnLogout = deleteOnLogout;
        this.properties = properties;
        this.publicationId = publicationId;
    }

    // Replaces the arguments whose bit is set in the mask with their default values.
    public IssueEntity(
            String id, int version, String name, String alias,
            String externalId, long contentLength, long publicationDate,
            String productId, boolean isPurchasable, boolean isPurchased,
            Set purchasedBy, boolean isComingSoon, boolean deleteOnLogout,
            Map properties, String publicationId, int defaultsMask, DefaultConstructorMarker marker
    ) {
        // Bit k of the mask stands for parameter k, counted from 0: 0x8 alias, 0x10 externalId,
        // 0x80 productId, then 0x100 through 0x2000 for isPurchasable, isPurchased, purchasedBy,
        // isComingSoon, deleteOnLogout and properties. Defaults are null for the three strings,
        // false for every flag except isPurchased, which defaults to true, an empty set, and an
        // empty map. With mask 0x208, alias becomes null and isPurchased becomes true whatever was
        // passed; id, version, name, contentLength, publicationDate and publicationId have no bit
        // and always pass through.
        this(id, version, name, (defaultsMask & 8) != 0 ? null : alias, (defaultsMask & 0x10) != 0 ? null : externalId,
                contentLength, publicationDate, (defaultsMask & 0x80) != 0 ? null : productId,
                (defaultsMask & 0x100) != 0 ? false : isPurchasable, (defaultsMask & 0x200) != 0 ? true : isPurchased,
                (defaultsMask & 0x400) != 0 ? SetsKt.emptySet() : purchasedBy,
                (defaultsMask & 0x800) != 0 ? false : isComingSoon, (defaultsMask & 0x1000) != 0 ? false : deleteOnLogout,
                (defaultsMask & 0x2000) != 0 ? MapsKt.emptyMap() : properties, publicationId);
    }

    @Nullable
    public String getAlias() {
        return this.alias;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public boolean getDeleteOnLogout() {
        return this.deleteOnLogout;
    }

    @Nullable
    public String getExternalId() {
        return this.externalId;
    }

    @NonNull
    public String getId() {
        return this.id;
    }

    @NonNull
    public String getName() {
        return this.name;
    }

    @Nullable
    public String getProductId() {
        return this.productId;
    }

    @NonNull
    public Map<String, String> getProperties() {
        return this.properties;
    }

    public long getPublicationDate() {
        return this.publicationDate;
    }

    @NonNull
    public String getPublicationId() {
        return this.publicationId;
    }

    /**
     * Returns the stored set itself, so callers share the same instance and see any change made to
     * it.
     */
    @NonNull
    public Set<CatalogPurchaseOption> getPurchasedBy() {
        return this.purchasedBy;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isComingSoon() {
        return this.isComingSoon;
    }

    public boolean isPurchasable() {
        return this.isPurchasable;
    }

    public boolean isPurchased() {
        return this.isPurchased;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof IssueEntity)) {
            return false;
        }

        IssueEntity that = (IssueEntity) other;

        // Compares all fifteen fields; purchasedBy and properties use Set and Map equality, so two
        // entities built from distinct but equal collections are equal.
        return Intrinsics.areEqual(this.id, that.id) &&
                this.version == that.version &&
                Intrinsics.areEqual(this.name, that.name) &&
                Intrinsics.areEqual(this.alias, that.alias) &&
                Intrinsics.areEqual(this.externalId, that.externalId) &&
                this.contentLength == that.contentLength &&
                this.publicationDate == that.publicationDate &&
                Intrinsics.areEqual(this.productId, that.productId) &&
                this.isPurchasable == that.isPurchasable &&
                this.isPurchased == that.isPurchased &&
                Intrinsics.areEqual(this.purchasedBy, that.purchasedBy) &&
                this.isComingSoon == that.isComingSoon &&
                this.deleteOnLogout == that.deleteOnLogout &&
                Intrinsics.areEqual(this.properties, that.properties) &&
                Intrinsics.areEqual(this.publicationId, that.publicationId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, folded with 31; each boolean adds 1
        // for true and 0 for false, and each long goes through Long.hashCode.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + version;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (alias != null ? alias.hashCode() : 0);
        result = 31 * result + (externalId != null ? externalId.hashCode() : 0);
        result = 31 * result + Long.hashCode(contentLength);
        result = 31 * result + Long.hashCode(publicationDate);
        result = 31 * result + (productId != null ? productId.hashCode() : 0);
        result = 31 * result + (isPurchasable ? 1 : 0);
        result = 31 * result + (isPurchased ? 1 : 0);
        result = 31 * result + (purchasedBy != null ? purchasedBy.hashCode() : 0);
        result = 31 * result + (isComingSoon ? 1 : 0);
        result = 31 * result + (deleteOnLogout ? 1 : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (publicationId != null ? publicationId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, including the whole properties map and purchase set.
        return "CatalogIssueEntity(" +
                "id=" + this.id + ", " +
                "version=" + this.version + ", " +
                "name=" + this.name + ", " +
                "alias=" + this.alias + ", " +
                "externalId=" + this.externalId + ", " +
                "contentLength=" + this.contentLength + ", " +
                "publicationDate=" + this.publicationDate + ", " +
                "productId=" + this.productId + ", " +
                "isPurchasable=" + this.isPurchasable + ", " +
                "isPurchased=" + this.isPurchased + ", " +
                "purchasedBy=" + this.purchasedBy + ", " +
                "isComingSoon=" + this.isComingSoon + ", " +
                "deleteOnLogout=" + this.deleteOnLogout + ", " +
                "properties=" + this.properties + ", " +
                "publicationId=" + this.publicationId + ")";
    }

    /**
     * Holds no members; its marker constructor forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new IssueEntity.Companion((DefaultConstructorMarker) null);
    }
}
