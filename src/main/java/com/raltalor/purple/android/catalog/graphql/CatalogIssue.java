/*
 * Holds one catalog issue as an immutable value whose Gson field names come from the
 * SerializedName annotations. The constructor rejects null for its required references, while
 * alias, externalIssueId, productId and previewIssue may be null. equals and hashCode both cover
 * all 22 fields in the same order, so two issues are equal only when every field matches,
 * including the nested CatalogPreviewIssue by its own equals. Collections are kept by reference,
 * so changing a list or map after construction changes this issue's equality and hash.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPurchaseOption;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogIssue {

	@SerializedName("id")
	private final String id;

	@SerializedName("publicationId")
	private final String publicationId;

	@SerializedName("version")
	private final int version;

	@SerializedName("name")
	private final String name;

	@SerializedName("description")
	private final String description;

	@SerializedName("alias")
	private final String alias;

	@SerializedName("externalIssueId")
	private final String externalIssueId;

	/**
	 * Compared with == and hashed through Long.hashCode, like contentLength.
	 */
	@SerializedName("publicationDate")
	private final long publicationDate;

	@SerializedName("comingSoon")
	private final boolean comingSoon;

	@SerializedName("index")
	private final int index;

	@SerializedName("contentLength")
	private final long contentLength;

	@SerializedName("numberOfPages")
	private final int numberOfPages;

	@SerializedName("purchasable")
	private final boolean purchasable;

	@SerializedName("purchased")
	private final boolean purchased;

	/**
	 * Compared by set equality, so the order of purchase options does not matter.
	 */
	@SerializedName("purchasedBy")
	private final Set<CatalogPurchaseOption> purchasedBy;

	@SerializedName("productId")
	private final String productId;

	/**
	 * properties and thumbnails are compared by Map equality, which ignores insertion order.
	 */
	@SerializedName("properties")
	private final Map<String, String> properties;

	@SerializedName("thumbnails")
	private final Map<String, String> thumbnails;

	/**
	 * categories and tags are lists, so the same strings in a different order make two issues
	 * unequal, for example [a, b] against [b, a].
	 */
	@SerializedName("categories")
	private final List<String> categories;

	@SerializedName("tags")
	private final List<String> tags;

	/**
	 * Optional preview; null is allowed, equals two nulls, and hashes as 0.
	 */
	@SerializedName("previewIssue")
	private final CatalogPreviewIssue previewIssue;

	/**
	 * Required; the constructor rejects null.
	 */
	@SerializedName("state")
	private final CatalogIssueState state;

	public CatalogIssue(String id, String publicationId, int version, String name,
			String description, String alias, String externalIssueId,
			long publicationDate, boolean comingSoon, int index,
			long contentLength, int numberOfPages, boolean purchasable,
			boolean purchased, Set<? extends CatalogPurchaseOption> purchasedBy,
			String productId, Map<String, String> properties,
			Map<String, String> thumbnails, List<String> categories,
			List<String> tags, CatalogPreviewIssue previewIssue,
			CatalogIssueState state)
	{
		// Gson can fill these final fields without running this constructor, so these checks apply
		// only to direct construction.
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(publicationId, "publicationId");
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(purchasedBy, "purchasedBy");
		Intrinsics.checkNotNullParameter(properties, "properties");
		Intrinsics.checkNotNullParameter(thumbnails, "thumbnails");
		Intrinsics.checkNotNullParameter(categories, "categories");
		Intrinsics.checkNotNullParameter(tags, "tags");
		Intrinsics.checkNotNullParameter(state, "state");
		this.id = id;
		this.publicationId = publicationId;
		this.version = version;
		this.name = name;
		this.description = description;
		this.alias = alias;
		this.externalIssueId = externalIssueId;
		this.publicationDate = publicationDate;
		this.comingSoon = comingSoon;
		this.index = index;
		this.contentLength = contentLength;
		this.numberOfPages = numberOfPages;
		this.purchasable = purchasable;
		this.purchased = purchased;
		// The cast only narrows the wildcard type; the same set object is stored, so
		// getPurchasedBy hands back the caller's own set.
		this.purchasedBy = (Set<CatalogPurchaseOption>) purchasedBy;
		this.productId = productId;
		this.properties = properties;
		this.thumbnails = thumbnails;
		this.categories = categories;
		this.tags = tags;
		this.previewIssue = previewIssue;
		this.state = state;
	}

	public String getAlias() {
		return this.alias;
	}

	public List<String> getCategories() {
		return this.categories;
	}

	public boolean isComingSoon() {
		return this.comingSoon;
	}

	public long getContentLength() {
		return this.contentLength;
	}

	public String getDescription() {
		return this.description;
	}

	public String getExternalIssueId() {
		return this.externalIssueId;
	}

	public String getId() {
		return this.id;
	}

	public int getIndex() {
		return this.index;
	}

	public String getName() {
		return this.name;
	}

	public int getNumberOfPages() {
		return this.numberOfPages;
	}

	public CatalogPreviewIssue getPreviewIssue() {
		return this.previewIssue;
	}

	public String getProductId() {
		return this.productId;
	}

	public Map<String, String> getProperties() {
		return this.properties;
	}

	public long getPublicationDate() {
		return this.publicationDate;
	}

	public String getPublicationId() {
		return this.publicationId;
	}

	public boolean isPurchasable() {
		return this.purchasable;
	}

	public boolean isPurchased() {
		return this.purchased;
	}

	/**
	 * Returns the stored set itself, so mutating it changes this issue's equals and hashCode.
	 */
	public Set<CatalogPurchaseOption> getPurchasedBy() {
		return this.purchasedBy;
	}

	public CatalogIssueState getState() {
		return this.state;
	}

	public List<String> getTags() {
		return this.tags;
	}

	public Map<String, String> getThumbnails() {
		return this.thumbnails;
	}

	public int getVersion() {
		return this.version;
	}

	/**
	 * Identity short-circuits to true; otherwise the other object must be a CatalogIssue whose
	 * fields all match.
	 */
	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CatalogIssue) {
				CatalogIssue issue = (CatalogIssue) other;

				// Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
				// nullable fields such as alias compare without a separate null check.
				if (Intrinsics.areEqual(this.getId(), issue.getId()) && Intrinsics.areEqual(this.getPublicationId(), issue.getPublicationId()) && this.getVersion() == issue.getVersion() && Intrinsics.areEqual(this.getName(), issue.getName()) && Intrinsics.areEqual(this.getDescription(), issue.getDescription()) && Intrinsics.areEqual(this.getAlias(), issue.getAlias()) && Intrinsics.areEqual(this.getExternalIssueId(), issue.getExternalIssueId())) {
					// Primitive fields use == and the rest use areEqual; together the two
					// conditions cover every field. A field added to the class must be added both
					// here and in hashCode to keep the two consistent.
					if (this.getPublicationDate() == issue.getPublicationDate() && this.isComingSoon() == issue.isComingSoon() && this.getIndex() == issue.getIndex() && this.getContentLength() == issue.getContentLength() && this.getNumberOfPages() == issue.getNumberOfPages() && this.isPurchasable() == issue.isPurchasable() && this.isPurchased() == issue.isPurchased() && Intrinsics.areEqual(this.getPurchasedBy(), issue.getPurchasedBy()) && Intrinsics.areEqual(this.getProductId(), issue.getProductId()) && Intrinsics.areEqual(this.getProperties(), issue.getProperties()) && Intrinsics.areEqual(this.getThumbnails(), issue.getThumbnails()) && Intrinsics.areEqual(this.getCategories(), issue.getCategories()) && Intrinsics.areEqual(this.getTags(), issue.getTags()) && Intrinsics.areEqual(this.getPreviewIssue(), issue.getPreviewIssue()) && Intrinsics.areEqual(this.getState(), issue.getState())) {
						return true;
					}
				}

			}

			return false;
		}

		return true;
	}

	/**
	 * Uses the usual 31-multiplier scheme in the same field order as equals.
	 */
	@Override
	public int hashCode() {
		String idValue = this.getId();
		// Each field's hash is added and the sum multiplied by 31 before the next field, with null
		// references adding 0. With an id whose hash is h, the running value after this line is h
		// * 31.
		int hash = (idValue != null ? idValue.hashCode() : 0) * 31;
		String publicationIdValue = this.getPublicationId();
		// version is added as its plain int value before the next multiplication.
		hash = ((hash + (publicationIdValue != null ? publicationIdValue.hashCode() : 0)) * 31 + this.getVersion()) * 31;
		String nameValue = this.getName();
		hash = (hash + (nameValue != null ? nameValue.hashCode() : 0)) * 31;
		String descriptionValue = this.getDescription();
		hash = (hash + (descriptionValue != null ? descriptionValue.hashCode() : 0)) * 31;
		String aliasValue = this.getAlias();
		hash = (hash + (aliasValue != null ? aliasValue.hashCode() : 0)) * 31;
		String externalIssueIdValue = this.getExternalIssueId();
		// Long.hashCode folds a long into an int by XOR of its high and low halves, so 5L hashes
		// to 5.
		hash = ((hash + (externalIssueIdValue != null ? externalIssueIdValue.hashCode() : 0)) * 31 + Long.hashCode(this.getPublicationDate())) * 31;
		// Booleans add 1 for true and 0 for false before the next multiplication.
		hash = ((((hash + (this.isComingSoon() ? 1 : 0)) * 31 + this.getIndex()) * 31 + Long.hashCode(this.getContentLength())) * 31 + this.getNumberOfPages()) * 31;
		hash = (hash + (this.isPurchasable() ? 1 : 0)) * 31;
		hash = (hash + (this.isPurchased() ? 1 : 0)) * 31;
		Set<CatalogPurchaseOption> purchasedByValue = this.getPurchasedBy();
		hash = (hash + (purchasedByValue != null ? purchasedByValue.hashCode() : 0)) * 31;
		String productIdValue = this.getProductId();
		hash = (hash + (productIdValue != null ? productIdValue.hashCode() : 0)) * 31;
		Map<String, String> propertiesValue = this.getProperties();
		hash = (hash + (propertiesValue != null ? propertiesValue.hashCode() : 0)) * 31;
		Map<String, String> thumbnailsValue = this.getThumbnails();
		hash = (hash + (thumbnailsValue != null ? thumbnailsValue.hashCode() : 0)) * 31;
		List<String> categoriesValue = this.getCategories();
		hash = (hash + (categoriesValue != null ? categoriesValue.hashCode() : 0)) * 31;
		List<String> tagsValue = this.getTags();
		hash = (hash + (tagsValue != null ? tagsValue.hashCode() : 0)) * 31;
		CatalogPreviewIssue previewIssueValue = this.getPreviewIssue();
		hash = (hash + (previewIssueValue != null ? previewIssueValue.hashCode() : 0)) * 31;
		CatalogIssueState stateValue = this.getState();
		// The last field is added without a trailing * 31; int overflow along the way simply wraps
		// around.
		return hash + (stateValue != null ? stateValue.hashCode() : 0);
	}

	/**
	 * Renders as DefaultCatalogIssue(id=..., publicationId=..., ...) with every field in
	 * declaration order; collections print through their own toString and nulls print as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DefaultCatalogIssue(id=");
		sb.append(this.getId());
		sb.append(", publicationId=");
		sb.append(this.getPublicationId());
		sb.append(", version=");
		sb.append(this.getVersion());
		sb.append(", name=");
		sb.append(this.getName());
		sb.append(", description=");
		sb.append(this.getDescription());
		sb.append(", alias=");
		sb.append(this.getAlias());
		sb.append(", externalIssueId=");
		sb.append(this.getExternalIssueId());
		sb.append(", publicationDate=");
		sb.append(this.getPublicationDate());
		sb.append(", comingSoon=");
		sb.append(this.isComingSoon());
		sb.append(", index=");
		sb.append(this.getIndex());
		sb.append(", contentLength=");
		sb.append(this.getContentLength());
		sb.append(", numberOfPages=");
		sb.append(this.getNumberOfPages());
		sb.append(", purchasable=");
		sb.append(this.isPurchasable());
		sb.append(", purchased=");
		sb.append(this.isPurchased());
		sb.append(", purchasedBy=");
		sb.append(this.getPurchasedBy());
		sb.append(", productId=");
		sb.append(this.getProductId());
		sb.append(", properties=");
		sb.append(this.getProperties());
		sb.append(", thumbnails=");
		sb.append(this.getThumbnails());
		sb.append(", categories=");
		sb.append(this.getCategories());
		sb.append(", tags=");
		sb.append(this.getTags());
		sb.append(", previewIssue=");
		sb.append(this.getPreviewIssue());
		sb.append(", state=");
		sb.append(this.getState());
		sb.append(")");

		return sb.toString();
	}
}
