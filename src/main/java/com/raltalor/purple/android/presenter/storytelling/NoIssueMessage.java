package com.raltalor.purple.android.presenter.storytelling;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the log message written when there is no issue to present.
final class NoIssueMessage extends Lambda<Object> implements Function0<Object> {

    /**
     * Passed to the companion logger as the message supplier when the presenter closes because
     * there is no issue to show.
     */
    public static final NoIssueMessage INSTANCE = new NoIssueMessage();

    NoIssueMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "No issue found to display, exiting presenter";
    }
}
