/*
 * Same wrapping step, used by showIssuePurchaseScreen. Found and missing issues both arrive as one
 * Optional value in the success callback.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.google.common.base.Optional;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;

import io.reactivex.functions.Function;

final class IssueOptionalMapper2<T, R> implements Function<IssueEntity, Optional<IssueEntity>> {

    public static final IssueOptionalMapper2 INSTANCE = new IssueOptionalMapper2();

    IssueOptionalMapper2() {
    }

    @Override
    public final Optional<IssueEntity> apply(IssueEntity it) {
        Optional<IssueEntity> optional = Optional.fromNullable(it);
        return optional;
    }
}
