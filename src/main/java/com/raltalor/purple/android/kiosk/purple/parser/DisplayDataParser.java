/*
 * Base for parsers of content models that carry a displayData child element. When that child
 * appears, its attributes are copied into the model's title, subtitle and summary. Its thumbnail
 * element children are parsed by the registry's ThumbnailParser and appended to the model's
 * sections. Other child names go to NodeParser, and unrecognised attributes or children inside
 * displayData are only logged at debug level through the shared KLogging companion.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.raltalor.purple.android.kiosk.purple.model.network.ContentDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyPair;

public abstract class DisplayDataParser<T extends ContentDto> extends NodeParser<T> {
    /**
     * The debug messages are passed as UnparsedAttributeMessage and UnparsedChildMessage
     * functions, so the text is only built if the logger invokes them.
     */
    public static final Companion log = new Companion();

    public DisplayDataParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    /**
     * displayDescription is stored as the title, displayName as the subtitle and thumbnailURL as
     * the summary. A node without an attribute map returns at once.
     */
    private final void parseAttributes2(Node node, T model) {
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null) {
            return;
        }
        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            Node attribute = attributes.item(i);
            String localName = attribute.getNodeName();
            String value = attribute.getNodeValue();
            // A null name must not reach the string switch, which would throw
            // NullPointerException, so it is logged like any unknown name.
            if (localName == null) {
                log.getLogger().debug(new UnparsedAttributeMessage(localName, value, model));
            } else {
                switch (localName) {
                case "displayDescription":
                    model.setTitle(value);
                    break;
                case "displayName":
                    model.setSubtitle(value);
                    break;
                case "thumbnailURL":
                    model.setSummary(value);
                    break;
                default:
                    log.getLogger().debug(new UnparsedAttributeMessage(localName, value, model));
                    break;
                }
            }
        }
    }

    /**
     * Only element nodes (type 1, Node.ELEMENT_NODE) are considered, so text and comment nodes
     * between thumbnails are skipped without logging.
     */
    private final void parseChildElements(Node node, T model) {
        NodeList nodeList = node.getChildNodes();
        if (nodeList == null) {
            return;
        }
        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {
            Node childNode = nodeList.item(i);
            if (childNode.getNodeType() == 1) {
                String nodeName = childNode.getNodeName();
                if ("thumbnail".equals(nodeName)) {
                    ThumbnailParser thumbnailParser = (ThumbnailParser) getParserRegistry().getParser(nodeName);

                    PropertyPair thumbnail = thumbnailParser.parse(childNode);
                    // A thumbnail that parses to null aborts with IllegalStateException, while an
                    // unknown child element is only logged.
                    if (thumbnail == null) {
                        throw new IllegalStateException("Could not parse " + nodeName);
                    }

                    model.getSections().add(thumbnail);
                } else {
                    log.getLogger().debug(new UnparsedChildMessage(nodeName, model));
                }
            }
        }
    }

    @Override
    protected void parseChildNode(T model, String nodeName, Node childNode) {
        // Attributes are read before child elements, so the text fields are set before any
        // thumbnail is appended to sections.
        if (nodeName.hashCode() != 1713851276 || !nodeName.equals("displayData")) {
            super.parseChildNode(model, nodeName, childNode);
        } else {
            parseAttributes2(childNode, model);
            parseChildElements(childNode, model);
        }
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }
}
