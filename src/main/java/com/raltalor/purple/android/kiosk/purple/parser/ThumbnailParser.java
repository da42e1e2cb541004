/*
 * Turns a "thumbnail" element into a PropertyPair, storing the kind attribute as the pair's name
 * and the url attribute as its value. Other attributes and any children are only logged by the
 * base hooks.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.PropertyPair;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class ThumbnailParser extends NodeParser<PropertyPair> {

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ThumbnailParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // Only an element named "thumbnail" is parsed; any other name makes NodeParser.parse
        // return null after a warning.
        return CollectionsKt.listOf("thumbnail");
    }

    @Override
    protected PropertyPair createModel(Node node) {
        return new PropertyPair();
    }

    @Override
    protected void parseAttribute(PropertyPair model, String attributeName, String attributeValue) {
        // Each hash comparison is confirmed with equals. A missing url or kind attribute simply
        // leaves that field of the PropertyPair as it was after construction.
        if (attributeName.hashCode() != 3292052) {
            if (attributeName.hashCode() == 116079 && attributeName.equals("url")) {
                model.setValue(attributeValue);
                return;
            }
        } else if (attributeName.equals("kind")) {
            model.setName(attributeValue);
            return;
        }
        // Unrecognised attributes are logged at debug level and otherwise ignored.
        super.parseAttribute(model, attributeName, attributeValue);
    }
}
