package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.z.d.m_2;

/**
 * Lazily built log message naming the action url that was filtered.
 */
final class FilteredActionUrlMessage extends m_2<Object> implements kotlin.z.c.a<Object> {
    final String actionUrl;

    @Override // kotlin.z.c.a
    public final Object b() {
        return "Filtered action url " + this.actionUrl;
    }

    FilteredActionUrlMessage(String actionUrl) {
        super(0);
        this.actionUrl = actionUrl;
    }
}
