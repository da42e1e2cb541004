/*
 * Builds a PublicationSummary from a "promoContent" element. The version, contentLength and
 * numberOfPages attributes are parsed as numbers into the model. Each "asset" child is parsed by
 * the registry's AssetParser into the attachments list, and each "contentBundle" child by the
 * ContentBundleParser into the sections list. All other attributes and children are only logged by
 * the base hooks. A nested parser that returns null stops the whole parse with an
 * IllegalStateException.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.KeyedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.IndexedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationSummary;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class PromoContentParser extends NodeParser<PublicationSummary> {

    static {
        new Companion(null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PromoContentParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // Accepts only "promoContent"; any other element name makes NodeParser.parse return null.
        return CollectionsKt.listOf("promoContent");
    }

    @Override
    protected PublicationSummary createModel(Node node) {
        return new PublicationSummary();
    }

    @Override
    protected void parseAttribute(PublicationSummary model, String attributeName, String attributeValue) {
        // Each hash comparison is followed by an equals check, and a name that fails every check
        // falls through to the base logging hook.
        int hashCode = attributeName.hashCode();
        if (hashCode != -1326438236) {
            if (hashCode != -540713793) {
                if (hashCode == 351608024 && attributeName.equals("version")) {
                    // parseInt throws NumberFormatException on a non-numeric value such as "v2",
                    // which aborts the whole element.
                    model.setSortOrder(Integer.parseInt(attributeValue));
                    return;
                }
            } else if (attributeName.equals("contentLength")) {
                // Parsed as a long, so a value above Integer.MAX_VALUE, such as 3000000000, is
                // still accepted.
                model.setTimestamp(Long.parseLong(attributeValue));
                return;
            }
        } else if (attributeName.equals("numberOfPages")) {
            model.setPageCount(Integer.parseInt(attributeValue));
            return;
        }
        super.parseAttribute(model, attributeName, attributeValue);
    }

    @Override
    protected void parseChildNode(PublicationSummary model, String nodeName, Node childNode) {
        int hashCode = nodeName.hashCode();
        if (hashCode != -812232101) {
            if (hashCode == 93121264 && nodeName.equals("asset")) {
                // The cast fails with ClassCastException if the registry holds another parser type
                // under "asset".
                KeyedItem asset = ((AssetParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (asset != null) {
                    model.getAttachments().add(asset);
                    return;
                }
                // A null result ends the parse instead of skipping the child, so one bad asset
                // loses the whole summary.
                throw new IllegalStateException("Could not parse " + nodeName);
            }
        } else if (nodeName.equals("contentBundle")) {
            // The result is appended in document order, so sections keep the order in which the
            // bundles appear.
            IndexedItem contentBundle = ((ContentBundleParser) getParserRegistry().getParser(nodeName)).parse(childNode);
            if (contentBundle != null) {
                model.getSections().add(contentBundle);
                return;
            }
            throw new IllegalStateException("Could not parse " + nodeName);
        }
        // Unknown child names, for example "thumbnail", are only logged and have no effect on the
        // model.
        super.parseChildNode(model, nodeName, childNode);
    }
}
