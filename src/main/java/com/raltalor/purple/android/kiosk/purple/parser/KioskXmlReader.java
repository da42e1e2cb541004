/*
 * Reads a kiosk XML stream into a CatalogDto. The stream is parsed into a DOM document with entity
 * reference expansion off and external entities read as empty input. The document element is then
 * handed to the parser that the shared XmlNodeParserRegistry returns for its name. Parser setup,
 * XML syntax and read failures reach the caller as an IOException wrapping the original.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;

public final class KioskXmlReader {
    public static final KioskXmlReader INSTANCE = new KioskXmlReader();

    private KioskXmlReader() {
    }

    public final CatalogDto parse2(InputStream inputStream) throws IOException {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // A new factory is made on each call, so these settings apply only to this parse.
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // external entities are never resolved
            documentBuilder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            Document document = documentBuilder.parse(inputStream);
            // The document element is taken as the root element, so a leading comment or
            // processing instruction is skipped.
            Node root = document.getDocumentElement();
            String elementName = root.getNodeName();
            // The cast requires the registry to map the root's name to a KioskParser, whose only
            // supported name is kiosk. Any other parser type makes the cast throw
            // ClassCastException, which none of the catch blocks wraps.
            KioskParser parser = (KioskParser) XmlNodeParserRegistry.INSTANCE.getParser(elementName);
            return parser.parse(root);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        } catch (SAXException e) {
            throw new IOException(e);
        } catch (IOException e) {
            // An IOException from reading is wrapped again like the other two types, so for each
            // caught type the thrown IOException carries the original failure as its cause.
            throw new IOException(e);
        }
    }
}
