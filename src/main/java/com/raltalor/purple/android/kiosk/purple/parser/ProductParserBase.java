/*
 * Adds handling of a nested "product" element to DisplayDataParser subclasses: its productId
 * attribute becomes the model's name. Every other child name goes on to DisplayDataParser's
 * handling. The product element is read in place, not through the registry, so it needs no parser
 * of its own.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.NamedItem;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class ProductParserBase<T extends NamedItem> extends DisplayDataParser<T> {
    public ProductParserBase(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    /**
     * Reads attributes only and ignores the product element's own children. Because attributes are
     * parsed before children, a productId here overwrites any name set from the parent's
     * attributes.
     */
    private final void parseProduct(Node node, T model) {
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            int length = attributes.getLength();
            for (int i = 0; i < length; i++) {
                Node attribute = attributes.item(i);
                String nodeName = attribute.getNodeName();
                String nodeValue = attribute.getNodeValue();
                if (nodeName != null && nodeName.hashCode() == -1051830678 && nodeName.equals("productId")) {
                    model.setName(nodeValue);
                }
            }
        }
    }

    @Override
    protected void parseChildNode(T model, String nodeName, Node childNode) {
        // Names other than product, including names that merely share its hash, go to
        // DisplayDataParser.
        if (nodeName.hashCode() != -309474065 || !nodeName.equals("product")) {
            super.parseChildNode(model, nodeName, childNode);
        } else {
            parseProduct(childNode, model);
        }
    }
}
