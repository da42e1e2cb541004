/*
 * Turns an asset element into a KeyedItem whose key comes from the assetId attribute. Other
 * attributes go to ContentFileParser, which maps the shared file attributes contentLength, url and
 * version.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.collections.CollectionsKt;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.android.kiosk.purple.model.network.KeyedItem;

public final class AssetParser extends ContentFileParser<KeyedItem> {
    static {
        new Companion();
    }

    public AssetParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("asset");
    }

    @Override
    protected KeyedItem createModel(Node node) {
        return new KeyedItem();
    }

    @Override
    protected void parseAttribute(KeyedItem model, String attributeName, String attributeValue) {
        // Only a name that passes both the hash comparison and the equals check is stored as the
        // key. Every other attribute is passed to ContentFileParser unchanged.
        if (attributeName.hashCode() != -704776149 || !attributeName.equals("assetId")) {
            super.parseAttribute(model, attributeName, attributeValue);
        } else {
            model.setKey(attributeValue);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
