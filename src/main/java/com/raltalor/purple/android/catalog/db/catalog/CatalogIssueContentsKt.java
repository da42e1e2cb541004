package com.raltalor.purple.android.catalog.db.catalog;

import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.Page;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

/**
 * Splits issue contents by type into the two views the model expects.
 */
public final class CatalogIssueContentsKt {
    /** Keeps the contents of type ASSET and turns each into a content item. */
    public static final List<Article> toAssets(List<CatalogIssueContent2> $this$assets) {
        // Filters then maps lazily, then collects into a new list in the input's order. Types
        // other than ASSET are dropped, and an empty input gives an empty list.
        return SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence($this$assets),
                it -> it.getType() == CatalogIssueContentType.ASSET),
                it -> new CatalogIssueContent(it.getId(), it.getUrl(), it.getContentLength())));
    }

    /** Keeps the contents of type CONTENT_BUNDLE and turns each into a content item. */
    public static final List<Page> toContentBundles(List<CatalogIssueContent2> $this$contentBundles) {
        // Same conversion as toAssets, but it keeps only CONTENT_BUNDLE entries. Each item is
        // built from the id, URL and length.
        return SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence($this$contentBundles),
                it -> it.getType() == CatalogIssueContentType.CONTENT_BUNDLE),
                it -> new CatalogIssueContent(it.getId(), it.getUrl(), it.getContentLength())));
    }
}
