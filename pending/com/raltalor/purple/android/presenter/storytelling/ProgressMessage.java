package com.raltalor.purple.android.presenter.storytelling;

import kotlin.z.c.a;
import kotlin.z.d.m_2;

/**
 * A shared lazy debug message, logged each time progress is shown.
 */
final class ProgressMessage extends m_2<Object> implements a<Object> {

    public static final ProgressMessage INSTANCE = new ProgressMessage();

    ProgressMessage() {
        super(0);
    }

    @Override // kotlin.z.c.a
    public final Object b() {
        return "showProgress";
    }
}
