/*
 * Log text for a failed remote issue load in openIssueById. It appends the error's getMessage(),
 * so an error without a message renders as "Error loading remote issue: null".
 */
package com.raltalor.purple.android.kiosk.purple;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoteIssueErrorMessage extends Lambda<Object> implements Function0<Object> {

    final Throwable $error;

    RemoteIssueErrorMessage(Throwable error) {
        super(0);
        this.$error = error;
    }

    @Override
    public final Object invoke() {
        return "Error loading remote issue: " + this.$error.getMessage();
    }
}
