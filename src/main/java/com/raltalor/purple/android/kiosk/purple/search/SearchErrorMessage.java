/*
 * Lazily builds the debug log text for a failed search by prefixing the throwable's message, so
 * the string is only created when the logger evaluates it.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SearchErrorMessage extends Lambda<Object> implements Function0<Object> {
    final /* synthetic */ Throwable throwable;

    @Override
    public final Object invoke() {
        return "Could not load search results: " + throwable.getMessage();
    }

    SearchErrorMessage(Throwable th) {
        super(0);
        this.throwable = th;
    }
}
