/*
 * Immutable value for the preview attached to a catalog issue: an id, version, content length,
 * optional page count and required state. equals and hashCode cover all five fields, and
 * CatalogIssue relies on them when it compares or hashes its previewIssue.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogPreviewIssue {

	@SerializedName("id")
	private final String id;

	@SerializedName("version")
	private final int version;

	@SerializedName("contentLength")
	private final long contentLength;

	/**
	 * Boxed and nullable, unlike the int page count in CatalogIssue. Two previews with null counts
	 * compare equal, and a null count hashes as 0.
	 */
	@SerializedName("numberOfPages")
	private final Integer numberOfPages;

	@SerializedName("state")
	private final CatalogIssueState state;

	public CatalogPreviewIssue(String id, int version, long contentLength, Integer numberOfPages, CatalogIssueState state) {
		// Only id and state are checked, so numberOfPages may be null.
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(state, "state");

		this.id = id;
		this.version = version;
		this.contentLength = contentLength;
		this.numberOfPages = numberOfPages;
		this.state = state;
	}

	public long getContentLength() {
		return this.contentLength;
	}

	public String getId() {
		return id;
	}

	public Integer getNumberOfPages() {
		return this.numberOfPages;
	}

	public CatalogIssueState getState() {
		return this.state;
	}

	public int getVersion()
	{
		return this.version;
	}

	@Override
	public boolean equals(Object other) {
		if (this != other) {
			if (other instanceof CatalogPreviewIssue) {
				CatalogPreviewIssue issue = (CatalogPreviewIssue) other;

				if (Intrinsics.areEqual(this.getId(), issue.getId()) && this.getVersion() == issue.getVersion() && this.getContentLength() == issue.getContentLength() && Intrinsics.areEqual(this.getNumberOfPages(), issue.getNumberOfPages()) && Intrinsics.areEqual(this.getState(), issue.getState())) {
					return true;
				}
			}

			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		String idValue = this.getId();
		// Hashes id, then version, then contentLength through Long.hashCode, multiplying by 31
		// after each, in the same field order that equals checks.
		int hash = (((idValue != null ? idValue.hashCode() : 0) * 31 + this.getVersion()) * 31 + Long.hashCode(this.getContentLength())) * 31;
		Integer numberOfPagesValue = this.getNumberOfPages();
		hash = (hash + (numberOfPagesValue != null ? numberOfPagesValue.hashCode() : 0)) * 31;
		CatalogIssueState stateValue = this.getState();
		return hash + (stateValue != null ? stateValue.hashCode() : 0);
	}

	/**
	 * Prints every field in declaration order under the DefaultCatalogPreviewIssue( prefix.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DefaultCatalogPreviewIssue(id=");
		sb.append(this.getId());
		sb.append(", version=");
		sb.append(this.getVersion());
		sb.append(", contentLength=");
		sb.append(this.getContentLength());
		sb.append(", numberOfPages=");
		sb.append(this.getNumberOfPages());
		sb.append(", state=");
		sb.append(this.getState());
		sb.append(")");

		return sb.toString();
	}
}
