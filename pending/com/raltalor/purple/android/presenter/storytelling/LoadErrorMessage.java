package com.raltalor.purple.android.presenter.storytelling;

import kotlin.z.c.a;
import kotlin.z.d.m_2;

/**
 * Builds the log message lazily, so the text is only formed if the logger uses it.
 */
final class LoadErrorMessage extends m_2<Object> implements a<Object> {
    LoadErrorMessage(Throwable throwable) {
        super(0);
        this.throwable = throwable;
    }

    @Override // kotlin.z.c.a
    public final Object b() {
        // The message part is "null" when the throwable has no message.
        return "Error loading content: " + this.throwable.getMessage();
    }

    private final Throwable throwable;
}
