/*
 * Turns a contentBundle element into an IndexedItem. contentBundleId becomes the label and
 * numberOfPages the index, while contentLength, url and version are mapped by ContentFileParser
 * and anything else goes further up.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.collections.CollectionsKt;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.android.kiosk.purple.model.network.IndexedItem;

public final class ContentBundleParser extends ContentFileParser<IndexedItem> {
    static {
        new Companion();
    }

    public ContentBundleParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("contentBundle");
    }

    @Override
    protected IndexedItem createModel(Node node) {
        return new IndexedItem();
    }

    @Override
    protected void parseAttribute(IndexedItem model, String attributeName, String attributeValue) {
        int hashCode = attributeName.hashCode();
        if (hashCode != -1326438236) {
            // Both known names return early. A name that matches neither branch, or fails the
            // equals check, reaches the single super call at the end.
            if (hashCode == 1129001174 && attributeName.equals("contentBundleId")) {
                model.setLabel(attributeValue);
                return;
            }
        } else if (attributeName.equals("numberOfPages")) {
            // Integer.parseInt throws NumberFormatException on non-numeric text such as "12a", so
            // a malformed page count aborts the parse instead of leaving the index unset.
            model.setIndex(Integer.parseInt(attributeValue));
            return;
        }
        super.parseAttribute(model, attributeName, attributeValue);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
