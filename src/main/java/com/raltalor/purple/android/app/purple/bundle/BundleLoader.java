package com.raltalor.purple.android.app.purple.bundle;

import androidx.annotation.NonNull;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.content.ContentStorage;

import io.reactivex.Single;

/**
 * Reads the content bundle (pages and table of contents) of an issue from its storage.
 */
public interface BundleLoader {

    /**
     * Never returns null; the bundle or the failure arrives through the Single.
     */
    @NonNull
    Single<ContentBundle> load(@NonNull ContentStorage contentStorage);
}
