/*
 * Carries the id and name of the content being presented, and derives from them the values the
 * injection factories hand out: the id, the name, a bundle id computed from the id, and the bundle
 * loader.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.app.purple.bundle.BundleLoader;
import com.raltalor.purple.android.app.purple.bundle.PurpleContentBundleLoader;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;

public final class ContentArgs {
    @NonNull
    private final String contentId;
    @NonNull
    private final String contentName;

    public ContentArgs(@NonNull String contentId, @NonNull String contentName) {
        this.contentId = contentId;
        this.contentName = contentName;
    }

    @NonNull
    public final String getContentId() {
        return contentId;
    }

    @NonNull
    public final String getContentName() {
        return contentName;
    }

    /**
     * The bundle id is the issue id taken from contentId, so it changes whenever the id
     * does.
     */
    @NonNull
    public final String getBundleId() {
        return ContentIdKt.getIssueId(contentId);
    }

    /**
     * Returns the passed loader unchanged, typed as BundleLoader. Neither stored field takes part,
     * so the loader chosen does not depend on the content.
     */
    @NonNull
    public final BundleLoader asBundleLoader(@NonNull PurpleContentBundleLoader purpleContentBundleLoader) {
        return purpleContentBundleLoader;
    }
}
