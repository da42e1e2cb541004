package com.raltalor.purple.android.app.purple.bundle;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.content.ContentStorage;

import io.reactivex.Single;

/**
 * Loads the content bundle from the pages and TOC files of the issue storage through
 * {@link ContentBundleLoader}.
 */
public class PurpleContentBundleLoader implements BundleLoader {

    /**
     * Takes no arguments, so BundleLoaderFactory can build one for every call.
     */
    public PurpleContentBundleLoader() {
    }

    @NonNull
    @Override
    public Single<ContentBundle> load(@NonNull final ContentStorage contentStorage) {
        // Holds no state and caches nothing; each call forwards to ContentBundleLoader.
        return ContentBundleLoader.loadContentBundle(contentStorage);
    }
}
