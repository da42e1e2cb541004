package com.raltalor.purple.android.kiosk.purple;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import io.reactivex.functions.Function;

/**
 * Null publications become Optional.absent so that "not found" reaches the success callback.
 */
final class PublicationOptionalMapper<T, R> implements Function<Publication, Optional<Publication>> {

    public static final PublicationOptionalMapper INSTANCE = new PublicationOptionalMapper();

    PublicationOptionalMapper() {
    }

    @Override
    public final Optional<Publication> apply(Publication it) {
        Optional<Publication> optional = Optional.fromNullable(it);
        return optional;
    }
}
