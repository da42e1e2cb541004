/*
 * Deferred debug message for a child element that DisplayDataParser skips. The text, which
 * includes the model's toString, is built only when invoke runs, so nothing is formatted unless
 * the logger asks.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnparsedChildMessage extends Lambda<Object> implements Function0<Object> {

    final String nodeName;

    final Object model;

    @Override
    public final Object invoke() {
        return "Unparsed child element " + this.nodeName + " for " + this.model;
    }

    UnparsedChildMessage(String nodeName, Object model) {
        super(0);
        this.nodeName = nodeName;
        this.model = model;
    }
}
