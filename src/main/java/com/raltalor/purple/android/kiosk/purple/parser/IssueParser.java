/*
 * Converts an issue element into an IssueDetailDto through the ProductParserBase chain. Attributes
 * map one by one onto model fields by name, with numeric and boolean values parsed here;
 * attributes not listed fall to ProductParserBase. Asset and contentBundle children go through
 * their registry parsers into the keys and entries lists, and property children go into
 * attachments. Category and tag text goes into flags and tags, and a preview child is passed to
 * setLicense. The wrapper elements categories, properties and tags are unwrapped by
 * parseChildNodes onto the same model.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.collections.CollectionsKt;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.android.kiosk.purple.model.network.IndexedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDetailDto;
import com.raltalor.purple.android.kiosk.purple.model.network.KeyedItem;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PublicationInfo;

public final class IssueParser extends ProductParserBase<IssueDetailDto> {
    static {
        new Companion();
    }

    public IssueParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("issue");
    }

    @Override
    protected IssueDetailDto createModel(Node node) {
        return new IssueDetailDto();
    }

    @Override
    protected void parseAttribute(IssueDetailDto model, String attributeName, String attributeValue) {
        boolean booleanValue;
        // The setter names do not follow the attribute names (comingSoon sets free, locked sets
        // preview, paid sets locked, index sets pageCount), so each case has to be read on its
        // own.
        switch (attributeName) {
        case "alias":
            model.setShareUrl(attributeValue);
            break;

        // Boolean.parseBoolean never throws: only "true" in any letter case gives true, and any
        // other text gives false.
        case "comingSoon":
            model.setFree(Boolean.parseBoolean(attributeValue));
            break;
        case "contentLength":
            // Long.parseLong and Integer.parseInt in this switch throw NumberFormatException on
            // non-numeric text, which ends the parse of the issue.
            model.setLastModified(Long.parseLong(attributeValue));
            break;

        case "externalIssueId":
            model.setCoverUrl(attributeValue);
            break;

        case "issueId":
            model.setTitle3(attributeValue);
            break;

        case "forceContentPageShareEnabled":
            model.setHidden(Boolean.parseBoolean(attributeValue));
            break;

        case "paid":
            booleanValue = Boolean.parseBoolean(attributeValue);
            model.setLocked(booleanValue);
            break;

        case "pubDate":
            model.setReleaseDate(Iso8601Kt.parseAsIso8601(attributeValue));
            break;

        case "locked":
            model.setPreview(Boolean.parseBoolean(attributeValue));
            break;

        case "contentShareIconDisabled":
            model.setArchived(Boolean.parseBoolean(attributeValue));
            break;

        case "index":
            model.setPageCount(Integer.parseInt(attributeValue));
            break;

        case "numberOfPages":
            model.setRevision(Integer.parseInt(attributeValue));
            break;

        case "version":
            model.setSortIndex(Integer.parseInt(attributeValue));
            break;
        default:
            super.parseAttribute(model, attributeName, attributeValue);
        }
    }

    @Override
    protected void parseChildNode(IssueDetailDto model, String nodeName, Node childNode) {
        switch (nodeName) {
        case "asset":
            // Each asset child is parsed by the registry's AssetParser, so its assetId becomes the
            // key of the KeyedItem added to keys. A null result throws IllegalStateException and
            // abandons the issue.
            AssetParser assetParser = (AssetParser) getParserRegistry().getParser(nodeName);

            KeyedItem asset = assetParser.parse(childNode);
            if (asset == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getKeys().add(asset);
            break;
        case "category":
            // Unlike the structured categories in CategoryParser, a category inside an issue is
            // kept only as its text content, added to flags. getTextContent also joins the text of
            // any nested elements.
            model.getFlags().add(childNode.getTextContent());
            break;
        case "categories":
            // parse descendants
            parseChildNodes(childNode, model);
            break;
        case "contentBundle":
            ContentBundleParser contentBundleParser = (ContentBundleParser) getParserRegistry().getParser(nodeName);

            // A contentBundle child becomes an IndexedItem through ContentBundleParser, labelled
            // by contentBundleId and indexed by numberOfPages, and is appended to entries.
            IndexedItem contentBundle = contentBundleParser.parse(childNode);
            if (contentBundle == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getEntries().add(contentBundle);
            break;
        case "preview":
            PreviewParser previewParser = (PreviewParser) getParserRegistry().getParser(nodeName);

            // Unlike the list-valued children, a parsed preview is passed to setLicense instead of
            // being added to a collection.
            PublicationInfo preview = previewParser.parse(childNode);
            if (preview == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.setLicense(preview);
            break;
        case "property":
            PropertyParser propertyParser = (PropertyParser) getParserRegistry().getParser(nodeName);

            PropertyDto property = propertyParser.parse(childNode);
            if (property == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getAttachments().add(property);
            break;
        // The properties wrapper is unwrapped like categories and tags, so its property children
        // land in attachments.
        case "properties":
            parseChildNodes(childNode, model);
            break;
        case "tag":
            // Tags, like categories here, are stored as plain text content.
            model.getTags().add(childNode.getTextContent());
            break;
        case "tags":
            // parse descendants
            parseChildNodes(childNode, model);
            break;
        default:
            super.parseChildNode(model, nodeName, childNode);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
