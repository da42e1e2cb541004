package com.raltalor.purple.android.presenter.storytelling;

import kotlin.z.c.a;
import kotlin.z.d.m_2;

// Supplies the log message written when there is no issue to present.
final class NoIssueMessage extends m_2<Object> implements a<Object> {

    /**
     * Passed to the companion logger as the message supplier when the presenter closes because
     * there is no issue to show.
     */
    public static final NoIssueMessage INSTANCE = new NoIssueMessage();

    NoIssueMessage() {
        super(0);
    }

    @Override
    public final Object b() {
        return "No issue found to display, exiting presenter";
    }
}
