/*
 * Presents a preview of a catalog issue as an Issue, with its own id, version, size, publicationId
 * and content list. Its date and cover string come from the full CatalogIssue it holds.
 * getArticles and getPages split its own contents by type through the same CatalogIssueContentsKt
 * helpers that CatalogIssue uses. Equality and hashing include the held issue. This does not loop
 * back, because CatalogIssue leaves its preview out of both.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Page;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogPreviewIssue implements Issue {

    private final String id;

    private final int version;

    private final long contentLength;

    private final String issueId;

    private final String publicationId;

    private final CatalogPublication publication;

    /**
     * Must be non-null before getDate, getCoverUrl, hashCode or toString is called, because those
     * calls read from it.
     */
    private final CatalogIssue issue;

    /**
     * Kept apart from the issue's own contents, so the preview lists only these entries.
     */
    private final List<CatalogIssueContent2> issueContents;

    public CatalogPreviewIssue(String id, int version, long contentLength, String issueId,
                               String publicationId, CatalogPublication publication,
                               CatalogIssue issue, List<CatalogIssueContent2> issueContents) {
        this.id = id;
        this.version = version;
        this.contentLength = contentLength;
        this.issueId = issueId;
        this.publicationId = publicationId;
        this.publication = publication;
        this.issue = issue;
        this.issueContents = issueContents;
    }

    public final CatalogIssue getIssue() {
        return this.issue;
    }

    public final List<CatalogIssueContent2> getIssueContents() {
        return this.issueContents;
    }

    public final String getIssueId() {
        return this.issueId;
    }

    @Override
    public CatalogPublication getInfo() {
        return this.publication;
    }

    @Override
    public Map<String, String> getMetadata() {
        // Always an empty map; the issue's properties are not passed through.
        return MapsKt.emptyMap();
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

    @Override
    public String getTitle() {
        // Built from the preview's own publicationId and id, not the issue's.
        return ContentIdKt.joinIds(this.publicationId, getId());
    }

    @Override
    public List<Article> getArticles() {
        return CatalogIssueContentsKt.toAssets(this.issueContents);
    }

    @Override
    public long getDate() {
        return this.issue.getDate();
    }

    @Override
    public String getCoverUrl() {
        // getCoverUrl on the issue returns its name, so an issue named "Spring" gives "Spring
        // (Preview)".
        return this.issue.getCoverUrl() + " (Preview)";
    }

    @Override
    public List<Page> getPages() {
        return CatalogIssueContentsKt.toContentBundles(this.issueContents);
    }

    public final String getPublicationId() {
        return this.publicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CatalogPreviewIssue) {
                CatalogPreviewIssue other = (CatalogPreviewIssue) o;
                // Includes the whole issue. Because CatalogIssue.equals ignores its preview field,
                // this comparison does not recurse back into this preview.
                if (Intrinsics.areEqual(getId(), other.getId()) && getVersion() == other.getVersion()
                        && getSize() == other.getSize() && Intrinsics.areEqual(this.issueId, other.issueId)
                        && Intrinsics.areEqual(this.publicationId, other.publicationId)
                        && Intrinsics.areEqual(getInfo(), other.getInfo())
                        && Intrinsics.areEqual(this.issue, other.issue)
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
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + getVersion();
        result = result * 31 + Long.hashCode(getSize());
        result = result * 31 + (this.issueId != null ? this.issueId.hashCode() : 0);
        result = result * 31 + (this.publicationId != null ? this.publicationId.hashCode() : 0);
        CatalogPublication publication = getInfo();
        result = result * 31 + (publication != null ? publication.hashCode() : 0);
        // The issue's hashCode also skips its preview, so hashing stops here rather than cycling.
        result = result * 31 + (this.issue != null ? this.issue.hashCode() : 0);
        return result * 31 + (this.issueContents != null ? this.issueContents.hashCode() : 0);
    }

    @Override
    public String getDescription() {
        // Always null here, as is getSubtitle.
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String toString() {
        return "DatabaseCatalogPreviewIssue(id=" + getId() + ", version=" + getVersion() + ", contentLength="
                + getSize() + ", issueId=" + this.issueId + ", publicationId=" + this.publicationId
                + ", publication=" + getInfo() + ", issue=" + this.issue + ", issueContents=" + this.issueContents
                + ")";
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isFree() {
        // Always true here, unlike CatalogIssue, whose isFree always returns false.
        return true;
    }
}
