/*
 * Deferred debug message for an attribute that DisplayDataParser does not map. It holds the name,
 * value and model and builds the text only when invoked.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnparsedAttributeMessage extends Lambda<Object> implements Function0<Object> {

    final String attributeName;

    final String attributeValue;

    final Object model;

    @Override
    public final Object invoke() {
        return "Unparsed element attribute " + this.attributeName + " with value " + this.attributeValue + " for " + this.model;
    }

    UnparsedAttributeMessage(String attributeName, String attributeValue, Object model) {
        // Arity 0 matches Function0, since invoke takes no arguments. A null name or value prints
        // as "null" in the text.
        super(0);
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.model = model;
    }
}
