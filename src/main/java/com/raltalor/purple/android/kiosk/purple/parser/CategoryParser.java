/*
 * Builds a CategoryDto tree from a category element. The id, name and thumbnailURL attributes
 * become fields, and property children are parsed by the registry's PropertyParser into the
 * properties list. Nested category children are parsed by the registry's CategoryParser into the
 * categories list, so categories can nest through the registry to any depth. The wrapper elements
 * properties and categories are not models themselves; their children are fed back through
 * parseChildNodes onto the same model.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import kotlin.collections.CollectionsKt;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.android.kiosk.purple.model.network.CategoryDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;

public final class CategoryParser extends NodeParser<CategoryDto> {
    static {
        new Companion();
    }

    public CategoryParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("category");
    }

    @Override
    protected CategoryDto createModel(Node node) {
        return new CategoryDto();
    }

    @Override
    protected void parseAttribute(CategoryDto model, String attributeName, String attributeValue) {
        // The hash of the name only picks a branch, and each branch still confirms with equals. A
        // name that fails either test falls through to super.parseAttribute.
        int hashCode = attributeName.hashCode();
        if (hashCode != -356761373) {
            if (hashCode != 3355) {
                if (hashCode != 3373707) {
                    // categoryId is read and dropped with no effect, so the model's id comes only
                    // from the id attribute.
                    if (hashCode == 1296531129 && attributeName.equals("categoryId")) {
                        // ignore
                    } else {
                        super.parseAttribute(model, attributeName, attributeValue);
                    }
                } else if (attributeName.equals("name")) {
                    model.setName(attributeValue);
                } else {
                    super.parseAttribute(model, attributeName, attributeValue);
                }
            } else if (attributeName.equals("id")) {
                model.setId(attributeValue);
            } else {
                super.parseAttribute(model, attributeName, attributeValue);
            }
        } else if (attributeName.equals("thumbnailURL")) {
            model.setThumbnailUrl(attributeValue);
        } else {
            super.parseAttribute(model, attributeName, attributeValue);
        }
    }

    @Override
    protected void parseChildNode(CategoryDto model, String nodeName, Node childNode) {
        switch (nodeName) {
        case "property":
            // The registry is looked up by element name, and the cast assumes that property maps
            // to a PropertyParser. A null result from parse stops the whole parse with an
            // IllegalStateException instead of skipping the entry.
            PropertyParser propertyParser = (PropertyParser) getParserRegistry().getParser(nodeName);

            PropertyDto property = propertyParser.parse(childNode);
            if (property == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getProperties().add(property);
            break;

        case "properties":
            // parse descendants
            parseChildNodes(childNode, model);
            break;

        // Nested categories go through the registry's CategoryParser, and each parsed child is
        // appended to this category's list, so the tree follows the XML nesting.
        case "category":
            CategoryParser categoryParser = (CategoryParser) getParserRegistry().getParser(nodeName);

            CategoryDto category = categoryParser.parse(childNode);
            if (category == null) {
                throw new IllegalStateException("Could not parse " + nodeName);
            }

            model.getCategories().add(category);
            break;

        // Children of the categories wrapper pass through this same switch, so its category
        // elements land in this model's categories list just as direct children would.
        case "categories":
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
