/*
 * Parses a style element into a BackgroundStyle whose parent is a BaseOptions. Colours are stored
 * as raw strings, border and padding sizes go through the inherited parseInt, and a nested shadow
 * child is read separately by applyShadow, whose numeric values use parseFloat. Unlike the action
 * parsers, there is no base fallback: unknown attributes and children are skipped, and
 * finishParsing performs no validation.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import com.raltalor.purple.storytellingengine.android.BaseOptions;

import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class StyleParser extends NodeParser<BackgroundStyle, BaseOptions> {
    @SuppressWarnings("unused")
    private static final Logger log = LoggerFactory.getLogger(StyleParser.class);

    public StyleParser(final ParserContext parserContext) {
        super(parserContext);
    }

    /**
     * Walks every attribute of the shadow node itself, because applyChild passes the raw child
     * node; for example, a shadow element with shadowEnabled="true" and shadowRadius="4.5" sets
     * the flag and a float radius of 4.5.
     */
    private void applyShadow(final BackgroundStyle backgroundStyle, final Node node) {
        final NamedNodeMap attributes = node.getAttributes();
        final int attributesLength = attributes.getLength();
        for (int j = 0; j < attributesLength; j++) {
            final Node attribute = attributes.item(j);
            final String attributeKey = attribute.getNodeName();
            final String attributeValue = attribute.getNodeValue();

            // Shadow keys are recognised only on the shadow child; a shadowColor placed on the
            // style element itself is ignored by applyAttribute.
            if ("shadowEnabled".equals(attributeKey)) {
                backgroundStyle.setShadowEnabled(parseBoolean(attributeValue));
            } else if ("shadowColor".equals(attributeKey)) {
                // The colour text is kept unparsed, as with backgroundColor and borderColor.
                backgroundStyle.setShadowColor(attributeValue);
            } else if ("shadowOffsetX".equals(attributeKey)) {
                backgroundStyle.setShadowOffsetX(parseFloat(attributeValue));
            } else if ("shadowOffsetY".equals(attributeKey)) {
                backgroundStyle.setShadowOffsetY(parseFloat(attributeValue));
            } else if ("shadowOpacity".equals(attributeKey)) {
                backgroundStyle.setShadowOpacity(parseFloat(attributeValue));
            } else if ("shadowRadius".equals(attributeKey)) {
                backgroundStyle.setShadowRadius(parseFloat(attributeValue));
            }
        }
    }

    @Override
    protected List<String> getNodeNames() {
        return Collections.singletonList("style");
    }

    @Override
    protected BackgroundStyle createWidget(final Node node) {
        return new BackgroundStyle();
    }

    @Override
    protected void applyAttribute(final BackgroundStyle backgroundStyle, final String attributeKey, final String attributeValue, final BaseOptions options) {
        if ("backgroundColor".equals(attributeKey)) {
            backgroundStyle.setBackgroundColor(attributeValue);
        } else if ("borderColor".equals(attributeKey)) {
            backgroundStyle.setBorderColor(attributeValue);
        } else if ("borderRadius".equals(attributeKey)) {
            backgroundStyle.setBorderRadius(parseInt(attributeValue));
        } else if ("borderWidth".equals(attributeKey)) {
            backgroundStyle.setBorderWidth(parseInt(attributeValue));
        } else if ("paddingTop".equals(attributeKey)) {
            backgroundStyle.setPaddingTop(parseInt(attributeValue));
        } else if ("paddingRight".equals(attributeKey)) {
            backgroundStyle.setPaddingRight(parseInt(attributeValue));
        } else if ("paddingBottom".equals(attributeKey)) {
            backgroundStyle.setPaddingBottom(parseInt(attributeValue));
        } else if ("paddingLeft".equals(attributeKey)) {
            backgroundStyle.setPaddingLeft(parseInt(attributeValue));
        }
    }

    @Override
    protected void applyChild(final BackgroundStyle backgroundStyle, final String nodeKey, final Node node, final BaseOptions options) {
        // Only children named shadow are used; any other child of style is skipped.
        if ("shadow".equals(nodeKey)) {
            applyShadow(backgroundStyle, node);
        }
    }

    /**
     * No style attribute is required, so nothing is checked.
     */
    @Override
    protected void finishParsing(BaseOptions options, final BackgroundStyle backgroundstyle) {

    }
}
