package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.parsing.NodeParser;
import com.raltalor.purple.storytellingengine.android.parsing.WidgetParserFactory;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads a storytelling XML document (.stxml) into its widget tree. The root element must be a
 * {@code <stage>}; each element below it is handed to the parser registered for its name.
 */
public final class StorytellingParser {

    private StorytellingParser() {
    }

    /**
     * Parses the document in {@code is}.
     *
     * @return the root stage
     * @throws StorytellingParserException if the stream is not well-formed XML or its root is not
     *                                     a stage
     */
    public static Stage parse(final StorytellingContext context, final InputStream is) throws IOException {
        final Document document;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Lets the XML parser apply its processing limits to untrusted documents.
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            // Without namespaces the node name is the raw qualified name, so a prefixed root such
            // as "x:stage" is rejected.
            factory.setNamespaceAware(false);
            final DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(is);
        } catch (ParserConfigurationException | SAXException e) {
            throw new StorytellingParserException("Could not read storytelling document: " + e.getMessage(), e);
        }
        final Element root = document.getDocumentElement();
        // Only the exact name "stage" is accepted as the root.
        if (root == null || !"stage".equals(root.getNodeName())) {
            throw new StorytellingParserException("Root element is not a stage: " + (root != null ? root.getNodeName() : null));
        }
        final WidgetParserFactory parserFactory = new WidgetParserFactory(context);
        final NodeParser<Stage, Widget> stageParser = parserFactory.getParser("stage");
        // The root stage has no parent widget, hence null.
        return stageParser.parse(root, null);
    }
}
