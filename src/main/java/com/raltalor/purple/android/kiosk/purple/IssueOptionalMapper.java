/*
 * RxJava map step for showIssueDetailsByAlias that wraps the found entity in a Guava Optional. An
 * empty result never reaches it; the caller's defaultIfEmpty turns that case into
 * Optional.absent().
 */
package com.raltalor.purple.android.kiosk.purple;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.functions.Function;

final class IssueOptionalMapper<T, R> implements Function<IssueEntity, Optional<IssueEntity>> {

    public static final IssueOptionalMapper INSTANCE = new IssueOptionalMapper();

    IssueOptionalMapper() {
    }

    @Override
    public final Optional<IssueEntity> apply(IssueEntity it) {
        Optional<IssueEntity> optional = Optional.fromNullable(it);
        return optional;
    }
}
