/*
 * Parses the kiosk root element into a CatalogDto and is the parser type KioskXmlReader casts to
 * for the document element. Top-level category children become CategoryDto trees in the catalog's
 * categories, and publication children become Publication entries in sections. A promoContent
 * child is passed to setMetadata. Each child goes through the parser the registry returns for its
 * element name. The categories wrapper is unwrapped onto the catalog, subscription children are
 * dropped, and anything else goes to the NodeParser default.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.collections.CollectionsKt;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.android.kiosk.purple.model.network.CatalogDto;
import com.raltalor.purple.android.kiosk.purple.model.network.CategoryDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Publication;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationSummary;

public final class KioskParser extends NodeParser<CatalogDto> {
    static {
        new Companion();
    }

    public KioskParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("kiosk");
    }

    @Override
    protected CatalogDto createModel(Node node) {
        return new CatalogDto();
    }

    @Override
    protected void parseChildNode(CatalogDto model, String nodeName, Node childNode) {
        switch (nodeName) {
        case "category":
            // A null from any registry parser in this switch throws IllegalStateException naming
            // the element, so one bad child aborts the whole catalog.
            CategoryParser categoryParser = (CategoryParser) getParserRegistry().getParser(nodeName);

            CategoryDto category = categoryParser.parse(childNode);
            if (category == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getCategories().add(category);
            break;

        case "categories":
            // parse children from category
            parseChildNodes(childNode, model);
            break;

        case "promoContent":
            PromoContentParser promoContentParser = (PromoContentParser) getParserRegistry().getParser(nodeName);

            // promoContent is handed to setMetadata instead of being collected in a list like
            // categories and publications.
            PublicationSummary promoContent = promoContentParser.parse(childNode);
            if (promoContent == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.setMetadata(promoContent);
            break;

        case "publication":
            PublicationParser publicationParser = (PublicationParser) getParserRegistry().getParser(nodeName);

            // Each publication is appended to sections in the order the children are visited.
            Publication publication = publicationParser.parse(childNode);
            if (publication == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getSections().add(publication);
            break;

        case "subscription":
            // subscriptions are ignored
            break;
        default:
            super.parseChildNode(model, nodeName, childNode);
        }
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }
    }
}
