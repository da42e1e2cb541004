/*
 * Builds a KeyFrameAnimation from a <keyFrameAnimation> element. Attributes set duration, timing
 * function and loop. Each <keyFrame> child is parsed by the registry's keyFrame parser and
 * appended in document order. Other attributes and children are ignored, and no check runs once
 * parsing ends.
 */
package com.raltalor.purple.storytellingengine.android.parsing;

import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.animation.KeyFrame;
import com.raltalor.purple.storytellingengine.android.widget.animation.KeyFrameAnimation;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A {@link NodeParser} implementation that supports parsing {@code <keyFrameAnimation>} nodes.
 * <br />
 */
public class KeyFrameAnimationParser
        extends NodeParser<KeyFrameAnimation, Widget>
{

    public KeyFrameAnimationParser(ParserContext context)
    {
        super(context);
    }

    @Override
    protected List<String> getNodeNames()
    {
        return Collections.singletonList("keyFrameAnimation");
    }

    @Override
    protected KeyFrameAnimation createWidget(Node node)
    {
        return new KeyFrameAnimation();
    }

    @Override
    protected void applyAttribute(KeyFrameAnimation keyFrameAnimation, String name, String value, Widget parent)
    {
        switch (name)
        {
        case "duration":
            // Double.parseDouble throws NumberFormatException on a non-numeric duration, and that
            // exception ends parsing of the whole node.
            keyFrameAnimation.setDuration(parseDouble(value));
            break;
        case "timingFunction":
            keyFrameAnimation.setTimingFunction(value);
            break;
        case "loop":
            // loop is stored as the raw attribute string, with no conversion to a boolean.
            keyFrameAnimation.setLoop(value);
            break;
        default:
            break;
        }
    }

    @Override
    protected void applyChild(KeyFrameAnimation keyFrameAnimation, String name, Node node, Widget widget)
    {
        switch (name)
        {
        case "keyFrame":
            // With WidgetParserFactory the keyFrame parser is created on the first lookup, and
            // that same instance is reused for every later keyFrame child.
            final NodeParser<KeyFrame, Widget> parser = registry.getParser("keyFrame");
            final KeyFrame keyFrame = parser.parse(node, widget);
            if (keyFrame != null)
            {
                keyFrameAnimation.addKeyFrame(keyFrame);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void finishParsing(Widget parentObject, KeyFrameAnimation ownObject)
    {
    }
}
