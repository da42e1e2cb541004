/*
 * Converts a <keyFrame> element into a KeyFrame. keyTime and timingFunction come from attributes.
 * Alpha, transform, and anchor or rotation point come from child elements, each read by a private
 * helper. Style comes from the registry's style parser, which gets the KeyFrame as its parent.
 * Unrecognised attributes and children are ignored.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import android.util.Pair;

import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.animation.KeyFrame;
import com.raltalor.purple.storytellingengine.android.widget.animation.KeyFrameTransform;
import com.raltalor.purple.storytellingengine.android.widget.style.BackgroundStyle;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A {@link NodeParser} implementation that supports parsing {@code <keyFrame>} nodes. <br />
 */
public class KeyFrameParser
        extends NodeParser<KeyFrame, Widget>
{

    public KeyFrameParser(ParserContext parserContext)
    {
        super(parserContext);
    }

    private float parseValue(Node node)
    {
        NamedNodeMap attributes = node.getAttributes();
        // The value attribute is required: when it is absent, getNamedItem returns null and
        // getNodeValue cannot be called on it.
        return parseFloat(attributes.getNamedItem("value").getNodeValue());
    }

    private Pair<Float, Float> parsePoint(Node node)
    {
        NamedNodeMap attributes = node.getAttributes();
        float x = parseFloat(attributes.getNamedItem("x").getNodeValue());
        float y = parseFloat(attributes.getNamedItem("y").getNodeValue());
        return new Pair<>(x, y);
    }

    private KeyFrameTransform parseTransform(Node node)
    {
        KeyFrameTransform transform = new KeyFrameTransform();
        NamedNodeMap attributes = node.getAttributes();
        // rotateX and rotateY are optional and stay at the transform's own values when absent,
        // whereas rotateZ, both scales and both translations must be present.
        Node rotateX = attributes.getNamedItem("rotateX");
        if (rotateX != null)
        {
            transform.setRotateX(parseFloat(rotateX.getNodeValue()));
        }
        Node rotateY = attributes.getNamedItem("rotateY");
        if (rotateY != null)
        {
            transform.setRotateY(parseFloat(rotateY.getNodeValue()));
        }
        transform.setRotateZ(parseFloat(attributes.getNamedItem("rotateZ").getNodeValue()));
        transform.setScaleX(parseFloat(attributes.getNamedItem("scaleX").getNodeValue()));
        transform.setScaleY(parseFloat(attributes.getNamedItem("scaleY").getNodeValue()));
        // parseInt goes through Float.parseFloat and truncates toward zero, so a translateX of
        // "12.7" becomes 12 and "-3.9" becomes -3.
        transform.setTranslateX(parseInt(attributes.getNamedItem("translateX").getNodeValue()));
        transform.setTranslateY(parseInt(attributes.getNamedItem("translateY").getNodeValue()));
        return transform;
    }

    @Override
    protected List<String> getNodeNames()
    {
        return Collections.singletonList("keyFrame");
    }

    @Override
    protected KeyFrame createWidget(Node node)
    {
        return new KeyFrame();
    }

    @Override
    protected void applyAttribute(KeyFrame ownObject, String key, String value, Widget parent)
    {
        switch (key)
        {
        case "keyTime":
            ownObject.setKeyTime(parseFloat(value));
            break;
        case "timingFunction":
            ownObject.setTimingFunction(value);
            break;
        default:
            break;
        }
    }

    @Override
    protected void applyChild(KeyFrame ownObject, String nodeName, Node node, Widget parent)
    {
        switch (nodeName)
        {
        case "alpha":
            ownObject.setAlpha(parseValue(node));
            break;
        case "transform":
            ownObject.setTransform(parseTransform(node));
            break;
        case "anchorPoint":
        // anchorPoint and rotationCenter share one branch and write the same x and y, so when both
        // appear the later child in the document decides the values.
        case "rotationCenter":
            Pair<Float, Float> point = parsePoint(node);
            ownObject.setX(point.first);
            ownObject.setY(point.second);
            break;
        case "style":
            // The style parser receives this KeyFrame as its parent object, not the widget passed
            // in as parent.
            BackgroundStyle styleInfo = registry.<NodeParser<BackgroundStyle, KeyFrame>>getParser("style")
                                          .parse(node, ownObject);
            ownObject.setStyle(styleInfo);
            break;
        default:
            break;
        }
    }

    @Override
    protected void finishParsing(Widget parentObject, KeyFrame ownObject)
    {
    }
}
