/*
 * Builds the debug text for an action URL that was filtered out, and builds it only when invoke is
 * called, so a disabled debug level skips the concatenation.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FilteredActionUrlMessage extends Lambda<Object> implements Function0<Object> {

    final String actionUrl;

    @Override
    public final Object invoke() {
        return "Filtered action url " + this.actionUrl;
    }

    FilteredActionUrlMessage(final String actionUrl) {
        super(0);
        this.actionUrl = actionUrl;
    }

}
