/*
 * Turns the possibly absent result of loading a content bundle into the triple of storage, bundle
 * and table-of-contents navigation that the downloaded preview states carry, keeping the storage
 * the bundle was read from.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.google.common.base.Optional;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.content.ContentStorage;

import io.reactivex.functions.Function;

import kotlin.Triple;

final class ContentBundleToNavigationState<T, R> implements Function<Optional<ContentBundle>, Triple<? extends ContentStorage, ? extends ContentBundle, ? extends Navigation>> {
    final ContentStorage $contentStorage;

    ContentBundleToNavigationState(ContentStorage contentStorage) {
        this.$contentStorage = contentStorage;
    }

    @Override
    public final Triple<ContentStorage, ContentBundle, Navigation> apply(Optional<ContentBundle> it) {
        // An absent Optional puts null in the bundle slot, and that same null is what gets passed
        // to the navigation lookup.
        return new Triple<>(this.$contentStorage, it.orNull(), ContentBundleLoader.findTableOfContentsNavigation(it.orNull()));
    }
}
