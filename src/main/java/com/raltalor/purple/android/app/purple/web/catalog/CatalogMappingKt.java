/*
 * Builds local issue objects from catalog database rows by copying selected getters and attaching
 * a caller-supplied CatalogIssueState. Both functions are static, take the source row as their
 * first argument and hold no state.
 */
package com.raltalor.purple.android.app.purple.web.catalog;

import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.catalog.graphql.CatalogIssueState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps catalog issues and preview issues to their local representations.
 */
public final class CatalogMappingKt {

    public static final LocalCatalogIssue toLocalCatalogIssue(CatalogIssue $this$toLocalCatalogIssue, CatalogIssueState state) {
        // Throws if either argument is null, before any getter is read.
        Intrinsics.checkNotNullParameter($this$toLocalCatalogIssue, "$this$toLocalCatalogIssue");
        Intrinsics.checkNotNullParameter(state, "state");
        String id = $this$toLocalCatalogIssue.getId();
        String name = $this$toLocalCatalogIssue.getCoverUrl();
        int version = $this$toLocalCatalogIssue.getVersion();
        String publicationId = $this$toLocalCatalogIssue.getSubtitle2();
        // The constructor receives id, version, the cover URL, the subtitle2 value and the state,
        // in that order, which differs from the order the values are read above.
        return new LocalCatalogIssue(id, version, name, publicationId, state);
    }

    public static final LocalCatalogPreviewIssue toLocalCatalogPreviewIssue(CatalogPreviewIssue $this$toLocalCatalogPreviewIssue, CatalogIssueState previewIssueState) {
        Intrinsics.checkNotNullParameter($this$toLocalCatalogPreviewIssue, "$this$toLocalCatalogPreviewIssue");
        Intrinsics.checkNotNullParameter(previewIssueState, "previewIssueState");
        // Passes id, version, publicationId, issueId and the preview state straight through, in
        // that order.
        return new LocalCatalogPreviewIssue($this$toLocalCatalogPreviewIssue.getId(), $this$toLocalCatalogPreviewIssue.getVersion(), $this$toLocalCatalogPreviewIssue.getPublicationId(), $this$toLocalCatalogPreviewIssue.getIssueId(), previewIssueState);
    }
}
