/*
 * Turns one DOM element into a model object in a fixed order. parse checks the element name
 * against the subclass's supported names, asks the subclass for an empty model, then passes each
 * attribute to parseAttribute and each element child to parseChildNode. Subclasses override those
 * two hooks for the names they know and hand every other name to the base versions, which only log
 * at debug level. Nested elements are parsed by looking up another parser in the shared registry,
 * so one registry links the whole tree of parsers.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import mu.KLogging;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class NodeParser<T> {

    /**
     * Shared lookup that subclasses use to find the parser for a nested element by its node name.
     */
    private final XmlNodeParserRegistry parserRegistry;
    public static final Companion Companion = new Companion(null);

    // Provides the shared logger.
    public static final class Companion extends KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public NodeParser(XmlNodeParserRegistry parserRegistry) {
        this.parserRegistry = parserRegistry;
    }

    protected abstract T createModel(Node node);

    protected abstract List<String> getSupportedNodeNames();

    protected final XmlNodeParserRegistry getParserRegistry() {
        return this.parserRegistry;
    }

    /**
     * Returns null after a warning when the name is not listed. For example, a parser that
     * supports only "property" returns null when given a "value" element, and callers in this
     * package turn that null into an IllegalStateException. Attributes are always applied before
     * children.
     */
    public final T parse(Node node) {
        String nodeName = node.getNodeName();
        T result = null;
        if (getSupportedNodeNames().contains(nodeName)) {
            T model = createModel(node);
            parseAttributes(node, model);
            parseChildNodes(node, model);
            result = model;
        } else {
            Companion.getLogger().warn("Cannot parse node: unknown node type {}", nodeName);
        }
        return result;
    }

    protected void parseAttribute(T model, String attributeName, String attributeValue) {
        Companion.getLogger().debug(new UnparsedAttributeMessage(attributeName, attributeValue, model));
    }

    protected final void parseAttributes(Node node, T model) {
        // getAttributes gives null for nodes that are not elements, so such a node adds no
        // attributes.
        NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            int length = attributes.getLength();
            for (int i = 0; i < length; i++) {
                Node attribute = attributes.item(i);
                String nodeName = attribute.getNodeName();
                String nodeValue = attribute.getNodeValue();
                parseAttribute(model, nodeName, nodeValue);
            }
        }
    }

    protected void parseChildNode(T model, String nodeName, Node childNode) {
        Companion.getLogger().debug(new UnparsedChildMessage(nodeName, model));
    }

    /**
     * Protected and final so that a subclass can call it on a wrapper child and merge that
     * wrapper's children into the same model.
     */
    protected final void parseChildNodes(Node node, T model) {
        NodeList childNodes = node.getChildNodes();
        int length = childNodes.getLength();
        for (int i = 0; i < length; i++) {
            Node childNode = childNodes.item(i);
            // only element nodes
            if (childNode.getNodeType() == 1) {
                String nodeName = childNode.getNodeName();
                parseChildNode(model, nodeName, childNode);
            }
        }
    }
}
