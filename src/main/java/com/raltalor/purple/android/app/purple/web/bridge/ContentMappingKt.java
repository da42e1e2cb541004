/*
 * Converts bundle model objects into the flat bridge records IssuePage and TocEntry. Each
 * localized field is resolved through ContentBundleLoader.getLocalizedValue, and each URL field is
 * passed through JavascriptApiUtilKt.stripScheme when it is non-null. Every other value is copied
 * across unchanged. Both functions are static and keep no state, taking the source object as their
 * only input.
 */
package com.raltalor.purple.android.app.purple.web.bridge;

import com.raltalor.purple.android.app.purple.web.JavascriptApiUtilKt;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.bundle.SharingProperties;

import kotlin.jvm.internal.Intrinsics;

public final class ContentMappingKt {
    /**
     * A null content throws before any getter runs. The localized section fills
     * IssuePage.shortTitle, and the preview flag fills showPurchaseSuggestion.
     */
    public static final IssuePage toIssuePage(Content content) {
        Intrinsics.checkNotNullParameter(content, "$this$toIssuePage");
        String id = content.getId();
        int pageIndex = content.getPageIndex();
        int pageNumber = content.getPageNumber();
        String pageLabel = content.getPageLabel();
        String title = ContentBundleLoader.getLocalizedValue(content.getTitles());
        String section = ContentBundleLoader.getLocalizedValue(content.getSections());
        String alias = content.getAlias();
        boolean isPreviewContent = content.isPreviewContent();
        boolean isPlaceholder = content.isPlaceholder();
        String targetUrl = content.getTargetUrl();
        String sharingUrl = null;
        // Null URLs skip stripScheme and stay null in the result.
        String strippedTargetUrl = targetUrl != null ? JavascriptApiUtilKt.stripScheme(targetUrl) : null;
        boolean isExcludeFromPaging = content.isExcludeFromPaging();
        String thumbnailUrl = content.getThumbnailUrl();
        String strippedThumbnailUrl = thumbnailUrl != null ? JavascriptApiUtilKt.stripScheme(thumbnailUrl) : null;
        // sharingEnabled is true exactly when a SharingProperties object exists; without one,
        // sharingText and sharingUrl both stay null.
        boolean sharingEnabled = content.getSharing() != null;
        SharingProperties sharing = content.getSharing();
        String sharingText = sharing != null ? sharing.getText() : null;
        SharingProperties sharingForUrl = content.getSharing();
        if (sharingForUrl != null) {
            sharingUrl = sharingForUrl.getExternalUrl();
        }
        // Arguments are positional and several neighbours share a type, so reordering them still
        // compiles but silently moves values between fields.
        return new IssuePage(id, pageIndex, pageNumber, pageLabel, title, section, alias, isPreviewContent, isPlaceholder, isExcludeFromPaging, strippedTargetUrl, strippedThumbnailUrl, sharingEnabled, sharingText, sharingUrl, content.getCustomData());
    }

    public static final TocEntry toTocEntry(NavigationNode navigationNode) {
        Intrinsics.checkNotNullParameter(navigationNode, "$this$toTocEntry");
        String pageId = navigationNode.getPageId();
        String pageAlias = navigationNode.getPageAlias();
        String title = ContentBundleLoader.getLocalizedValue(navigationNode.getTitles());
        String section = ContentBundleLoader.getLocalizedValue(navigationNode.getSections());
        String shortTitle = navigationNode.getShortTitle();
        String teaser = ContentBundleLoader.getLocalizedValue(navigationNode.getDescriptions());
        String iconUrl = navigationNode.getIconUrl();
        // The node's icon URL ends up in TocEntry.thumbnailUrl, and the descriptions supply the
        // teaser.
        String strippedIconUrl = iconUrl != null ? JavascriptApiUtilKt.stripScheme(iconUrl) : null;
        return new TocEntry(pageId, pageAlias, title, section, shortTitle, teaser, strippedIconUrl);
    }
}
