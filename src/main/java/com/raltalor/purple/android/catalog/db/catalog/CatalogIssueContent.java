/*
 * Immutable catalog content entry that serves as both a Page and an Article: the id, url and byte
 * length given to the constructor come back through getId, getPath and getSize, and equality and
 * hashing use all three.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.Page;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogIssueContent implements Page, Article {

    private final long contentLength;

    private final String id;

    private final String url;

    /**
     * A null id or url throws before any field is set; contentLength is not checked, so any long,
     * negative included, is kept.
     */
    public CatalogIssueContent(String id, String url, long contentLength) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.url = url;
        this.contentLength = contentLength;
    }

    @Override
    public long getSize() {
        return contentLength;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPath() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof CatalogIssueContent) {
            CatalogIssueContent otherIssueContent = (CatalogIssueContent) other;
            return Intrinsics.areEqual(getId(), otherIssueContent.getId()) && Intrinsics.areEqual(getPath(), otherIssueContent.getPath())
                && getSize() == otherIssueContent.getSize();
        }
        return false;
    }

    /**
     * Example with id hash 1, url hash 2 and size 10: (1*31 + 2)*31 + Long.hashCode(10) = 1023 +
     * 10 = 1033; the int arithmetic wraps on overflow.
     */
    @Override
    public int hashCode() {
        String id = getId();
        int result = (id != null ? id.hashCode() : 0) * 31;
        String url = getPath();
        result = (result + (url != null ? url.hashCode() : 0)) * 31;
        return result + Long.hashCode(getSize());
    }

    @Override
    public String toString() {
        return "CatalogIssueContent(id=" + getId()
                + ", url=" + getPath()
                + ", contentLength=" + getSize() + ")";
    }
}
