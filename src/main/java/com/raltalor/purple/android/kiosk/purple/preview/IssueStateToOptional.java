/*
 * Wraps each issue state in a Guava Optional, with null becoming absent, so it has the same
 * element type as the absent value used when there is no preview issue.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.google.common.base.Optional;
import com.raltalor.purple.android.analytics.IssueState;

import io.reactivex.functions.Function;

final class IssueStateToOptional<T, R> implements Function<IssueState, Optional<IssueState>> {
    public static final IssueStateToOptional INSTANCE = new IssueStateToOptional();

    IssueStateToOptional() {
    }

    @Override
    public final Optional<IssueState> apply(IssueState it) {
        Optional<IssueState> optional = Optional.fromNullable(it);
        return optional;
    }
}
