/*
 * Builds a TextFrame from a textFrame element. Text-bearing children are serialized back to XML
 * markup with the standard transformer API and stored as the frame's text. Marker and
 * textScrollingOutput children are handed to their registered parsers and added as widgets or
 * spans. A few display attributes are set here and all other attributes go to the activatable base
 * class.
 */
package com.raltalor.purple.storytellingengine.android.widgetparsers;

import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;
import com.raltalor.purple.storytellingengine.android.widget.text.TextSpan;

import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TextFrameParser extends ActivatableWidgetParser<TextFrame> {

    /**
     * Used only for serialization failures; parsing messages elsewhere go through the inherited
     * log.
     */
    private static final Logger logger = LoggerFactory.getLogger(TextFrameParser.class);

    public TextFrameParser(final ParserContext parserContext) {
        super(parserContext);
    }

    /**
     * Concatenates the XML of each direct child, nested tags included, with no separators or
     * indentation; the element's own tag is left out. One transformer is created and reused for
     * every child. If creating the transformer or a transform fails, the error is logged and
     * whatever was already written is returned, so the result can be partial or empty.
     */
    private String serializeChildren(Node node) {

        StringWriter buf = new StringWriter();

        try {

            Transformer transformer = createTransformer();

            NodeList children = node.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                transformer.transform(new DOMSource(child), new StreamResult(buf));
            }

        } catch (TransformerException e) {
            logger.error(e.getMessage(), e);

        }

        return buf.toString();
    }

    private Transformer createTransformer() throws TransformerConfigurationException {
        TransformerFactory factory = TransformerFactory.newInstance();
        // Secure processing is switched on before the transformer is created. The output settings
        // make each child serialize as bare UTF-8 XML with no declaration and no added whitespace.
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, "no");
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        return transformer;
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("textFrame");
    }

    @Override
    protected TextFrame createWidget(final Node node) {
        return new TextFrame();
    }

    @Override
    protected void applyAttribute(final TextFrame widget, final String attribute, final String value, final Widget parent) {
        if ("scrollingOptions".equals(attribute)) {
            widget.setScrollingOptions(ScrollingOptions.parse(value));
        } else if ("hyphenationEnabled".equals(attribute)) {
            widget.setHyphenated(parseBoolean(value));
        } else if ("fadeOut".equals(attribute)) {
            widget.setVerticalFadingEdgeEnabled(parseBoolean(value));
        } else if ("markerTriggerOffset".equals(attribute)) {
            widget.setScale(parseFloat(value));
        } else {
            super.applyAttribute(widget, attribute, value, parent);
        }
    }

    @Override
    protected void applyChild(final TextFrame widget, final String nodeName, final Node node, final Widget parent) {
        // A child named span or p, or any name that merely contains 'textContent', replaces the
        // frame text with its serialized contents, trimmed at both ends. With several such
        // children, the last one wins.
        if ("span".equals(nodeName) ||
                "p".equals(nodeName) ||
                nodeName.contains("textContent")) {
            widget.setText(serializeChildren(node).trim());
        } else if ("marker".equals(nodeName)) {
            final NodeParser nodeParser = registry.getParser("marker");
            // The casts here and below assume the registered parsers return TextMarker and
            // TextSpan. Null results are skipped rather than added.
            TextMarker marker = (TextMarker) nodeParser.parse(node, widget);
            if (marker != null) {
                widget.addWidget(marker);
            }
        } else if ("textScrollingOutput".equals(nodeName)) {
            final NodeParser nodeParser = registry.getParser("textScrollingOutput");
            TextSpan textSpan = (TextSpan) nodeParser.parse(node, widget);
            if (textSpan != null) {
                widget.addSpan(textSpan);
            }
        } else {
            super.applyChild(widget, nodeName, node, parent);
        }
    }

}
