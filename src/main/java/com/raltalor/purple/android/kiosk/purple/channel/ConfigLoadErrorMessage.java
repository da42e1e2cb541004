/*
 * Lazy debug message for ChannelConfigProvider's disk load, built only if the logger invokes it; a
 * null exception message prints as the text null.
 */
package com.raltalor.purple.android.kiosk.purple.channel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfigLoadErrorMessage extends Lambda<Object> implements Function0<Object> {
    final Exception exception;

    @Override
    public final Object invoke() {
        return "Error loading config file: " + this.exception.getMessage();
    }
    ConfigLoadErrorMessage(Exception exception) {
        super(0);
        this.exception = exception;
    }
}
