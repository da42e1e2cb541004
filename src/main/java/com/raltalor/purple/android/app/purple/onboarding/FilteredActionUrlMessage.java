/*
 * Lazy warning message: invoke builds "Filtered action url " plus the url only when the logger
 * asks for it.
 */
package com.raltalor.purple.android.app.purple.onboarding;

import kotlin.jvm.internal.Lambda;

final class FilteredActionUrlMessage extends Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    final String actionUrl;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return "Filtered action url " + this.actionUrl;
    }

    FilteredActionUrlMessage(String actionUrl) {
        super(0);
        this.actionUrl = actionUrl;
    }
}
