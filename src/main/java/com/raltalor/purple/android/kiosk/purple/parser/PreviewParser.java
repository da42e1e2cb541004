/*
 * Builds a PublicationInfo from a "preview" element. Known attributes are parsed into the model's
 * fields. Each "asset" child is parsed by the registry's AssetParser into the attachments list,
 * and each "contentBundle" child by the ContentBundleParser into the sections list. Other
 * attributes and children go to the base logging hooks. A nested element whose parser returns null
 * stops the whole parse with an IllegalStateException.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.KeyedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.IndexedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class PreviewParser extends NodeParser<PublicationInfo> {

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

    public PreviewParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // Accepts only an element named exactly "preview"; NodeParser.parse returns null for any
        // other name.
        return CollectionsKt.listOf("preview");
    }

    @Override
    protected PublicationInfo createModel(Node node) {
        return new PublicationInfo();
    }

    @Override
    protected void parseAttribute(PublicationInfo model, String attributeName, String attributeValue) {
        // Numeric values go through Integer.parseInt or Long.parseLong, so a non-numeric or
        // out-of-range value throws NumberFormatException out of parse. For example,
        // numberOfPages="12" sets 12, while "12a" aborts the parse.
        switch (attributeName) {
            case "numberOfPages":
                model.setPageCount(Integer.parseInt(attributeValue));
                return;
            case "nodeId":
                model.setName(attributeValue);
                return;
            case "contentLength":
                model.setTimestamp(Long.parseLong(attributeValue));
                return;
            case "version":
                model.setSortOrder(Integer.parseInt(attributeValue));
                return;
            default:
                break;
        }
        // Reached only for names without a case; the base hook logs them and leaves the model
        // unchanged.
        super.parseAttribute(model, attributeName, attributeValue);
    }

    @Override
    protected void parseChildNode(PublicationInfo model, String nodeName, Node childNode) {
        // The hash comparisons only pick a branch; the equals check that follows decides the
        // match, and a name that fails both reaches the base hook at the end.
        int hashCode = nodeName.hashCode();
        if (hashCode != -812232101) {
            if (hashCode == 93121264 && nodeName.equals("asset")) {
                // The registry result is cast to AssetParser, so any other parser type registered
                // under this name throws ClassCastException.
                KeyedItem asset = ((AssetParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (asset != null) {
                    model.getAttachments().add(asset);
                    return;
                }
                // A null result aborts the whole preview instead of skipping this one child.
                throw new IllegalStateException("Could not parse " + nodeName);
            }
        } else if (nodeName.equals("contentBundle")) {
            IndexedItem contentBundle = ((ContentBundleParser) getParserRegistry().getParser(nodeName)).parse(childNode);
            if (contentBundle != null) {
                model.getSections().add(contentBundle);
                return;
            }
            throw new IllegalStateException("Could not parse " + nodeName);
        }
        super.parseChildNode(model, nodeName, childNode);
    }
}
