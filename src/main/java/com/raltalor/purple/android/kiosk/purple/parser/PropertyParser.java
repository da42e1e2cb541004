/*
 * Turns a "property" element into a PropertyDto by copying its name and value attributes as plain
 * strings. It has no child handling of its own, so every child element is only logged by the base
 * hook.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class PropertyParser extends NodeParser<PropertyDto> {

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

    public PropertyParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // Publication and subscription parsers look this parser up by the child's node name, and
        // this list matches that name.
        return CollectionsKt.listOf("property");
    }

    @Override
    protected PropertyDto createModel(Node node) {
        return new PropertyDto();
    }

    @Override
    protected void parseAttribute(PropertyDto model, String attributeName, String attributeValue) {
        // The hash only picks a branch; equals confirms it. No conversion is done, so an empty
        // value attribute is stored as an empty string.
        int hashCode = attributeName.hashCode();
        if (hashCode != 3373707) {
            if (hashCode == 111972721 && attributeName.equals("value")) {
                model.setValue(attributeValue);
                return;
            }
        } else if (attributeName.equals("name")) {
            model.setName(attributeValue);
            return;
        }
        // Any other attribute is ignored apart from a debug log entry.
        super.parseAttribute(model, attributeName, attributeValue);
    }
}
