package com.raltalor.purple.storytellingengine.android.parsing;

import com.raltalor.purple.storytellingengine.android.BaseOptions;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A base class for parsers of display XML nodes. Typically {@code <stage>}, {@code <scene>} or any of the
 * widget nodes.
 *
 * @param <W> the type of the {@link BaseOptions} object to be parsed from the node element
 * @param <P> the type of the parent object of {@link BaseOptions}
 */
public abstract class NodeParser<W extends BaseOptions, P>
{

    protected final ParserRegistry registry;

    protected final ParserContext parserContext;

    protected final StorytellingLog log;

    private static final Logger LOG = LoggerFactory.getLogger(NodeParser.class);

    protected final boolean debug;

    /**
     * Constructor.
     *
     * @param parserContext the {@link ParserContext}
     */
    protected NodeParser(final ParserContext parserContext)
    {
        this.parserContext = parserContext;
        registry = parserContext.getRegistry();
        log = parserContext.getApplication().getLog();
        debug = this.parserContext.getApplication().getConfig().isDebug();
    }

    /**
     * Shortcut for converting a {@link String} to {@code boolean}.
     *
     * @param value the value to convert
     *
     * @return the converted value
     */
    protected static boolean parseBoolean(final String value)
    {
        return Boolean.parseBoolean(value);
    }

    /**
     * Shortcut for converting a {@link String} to {@code double}.
     *
     * @param value the value to convert
     *
     * @return the converted value
     */
    protected static double parseDouble(final String value)
    {
        return Double.parseDouble(value);
    }

    /**
     * Shortcut for converting a {@link String} to {@code float}.
     *
     * @param value the value to convert
     *
     * @return the converted value
     */
    protected static float parseFloat(final String value)
    {
        return Float.parseFloat(value);
    }

    /**
     * Shortcut for converting a {@link String} to {@code int}.
     *
     * @param value the value to convert
     *
     * @return the converted value
     */
    protected static int parseInt(final String value)
    {
        // Parses as float and truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3;
        // values beyond the int range clamp to the int limits.
        return (int) Float.parseFloat(value);
    }

    /**
     * Parses an XML DOM {@code Node} and returns an instance of {@code W}.
     *
     * @param node   the {@link Node} to parse
     * @param parent the parent object
     *
     * @return an instance of {@code W} or {@code null} if node could not be parsed into object
     */
    public W parse(final Node node, final P parent)
    {
        W ownObject;
        final String name = node.getNodeName();
        // Only element names listed by getNodeNames are parsed; any other name yields null and a
        // warning, and none of the callbacks run.
        if (getNodeNames().contains(name))
        {
            ownObject = createWidget(node);

            // Attributes are applied before children, so applyChild can rely on attribute values
            // already set on ownObject.
            parseAttributes(node, ownObject, parent);

            parseChildren(node, ownObject, parent);

            // finishParsing runs last and sees the fully populated object, which is where
            // subclasses validate required fields.
            finishParsing(parent, ownObject);
        }
        else
        {
            ownObject = null;

            LOG.warn("Cannot parse node: unknown node type {}", name);
        }

        return ownObject;
    }

    /**
     * A custom callback after parsing of {@code ownObject} has finished.
     *
     * @param parentObject the parent object
     * @param ownObject    the object from the current node
     */
    protected abstract void finishParsing(final P parentObject, final W ownObject);

    /**
     * Returns a list of all XML element names this parser is able to parse.
     *
     * @return a list with one or more XML element names
     */
    protected abstract List<String> getNodeNames();

    /**
     * Creates a new instance of {@code W}.
     *
     * @param node the current node
     *
     * @return a new instance of {@code W}, never {@code null}
     */
    protected abstract W createWidget(final Node node);

    /**
     * Callback for each XML node attribute of {@code node}. Implementing classes will decide which attributes to
     * respect and apply to {@code ownObject}.
     *
     * @param ownObject the current object to manipulate
     * @param key       the attribute XML node name
     * @param value     the attribute XML node value
     * @param parent    the parent
     */
    protected abstract void applyAttribute(final W ownObject, final String key, final String value, final P parent);

    /**
     * Callback for each XML child node of {@code node}. Implementing classes will decide which child nodes to respect
     * and apply to {@code ownObject}. Please note, that only elements, not text nodes will be passed to this callback
     * method.
     *
     * @param ownObject the current object to manipulate
     * @param nodeName  the current {@link Node}'s name
     * @param node      the current {@link Node}
     * @param parent    the parent
     */
    protected abstract void applyChild(final W ownObject, final String nodeName, final Node node, final P parent);

    /**
     * Loops through all the attributes for this node/element and calls {@link #applyAttribute(BaseOptions, String,
     * String, Object)}.
     *
     * @param node   the current {@link Node}
     * @param parent the parent
     */
    protected void parseAttributes(final Node node, final W ownObject, final P parent)
    {
        final NamedNodeMap attributes = node.getAttributes();
        // getAttributes returns null for non-element nodes; in that case no attribute callback
        // runs.
        if (attributes != null)
        {
            for (int i = 0, len = attributes.getLength(); i < len; i++)
            {
                final Node attribute = attributes.item(i);
                applyAttribute(ownObject, attribute.getNodeName(), attribute.getNodeValue(), parent);
            }
        }

    }

    /**
     * Loops through all the element children of this node and calls {@link #applyChild(BaseOptions, String, Node,
     * Object)}.
     *
     * @param node   the current {@link Node}
     * @param parent the parent
     */
    protected void parseChildren(final Node node, final W ownObject, final P parent)
    {
        final NodeList children = node.getChildNodes();
        for (int i = 0, len = children.getLength(); i < len; i++)
        {
            final Node child = children.item(i);
            // Text, comment and other non-element children are skipped, so whitespace between tags
            // never reaches applyChild.
            if (child.getNodeType() == Node.ELEMENT_NODE)
            {
                final String nodeName = child.getNodeName();
                applyChild(ownObject, nodeName, child, parent);
            }
        }
    }

}
