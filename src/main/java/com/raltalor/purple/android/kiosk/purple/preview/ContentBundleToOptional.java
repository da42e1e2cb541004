/*
 * Wraps a loaded content bundle in a Guava Optional, with null becoming absent, so a failed load
 * can later be replaced by an absent value in the same stream.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.google.common.base.Optional;
import com.raltalor.purple.android.commons.bundle.ContentBundle;

import io.reactivex.functions.Function;

final class ContentBundleToOptional<T, R> implements Function<ContentBundle, Optional<ContentBundle>> {
    public static final ContentBundleToOptional INSTANCE = new ContentBundleToOptional();

    ContentBundleToOptional() {
    }

    @Override
    public final Optional<ContentBundle> apply(ContentBundle it) {
        Optional<ContentBundle> optional = Optional.fromNullable(it);
        return optional;
    }
}
