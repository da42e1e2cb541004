/*
 * Builds a Publication from a "publication" element and the elements nested in it. Boolean,
 * integer and string attributes are copied into the model. The property, issue, tocSettings and
 * subscription children are parsed by their registered parsers and added to the model, and a
 * "properties" wrapper is unpacked into the same model. Names not handled here go to
 * DisplayDataParser, so its display-related handling also applies to publications. A nested parser
 * that returns null aborts the whole publication with an IllegalStateException.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.IssueDetailDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Publication;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.network.TocSettings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import mu.KLogging;

import org.w3c.dom.Node;

public final class PublicationParser extends DisplayDataParser<Publication> {

    static {
        new Companion(null);
    }

    public static final class Companion extends KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public PublicationParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        return CollectionsKt.listOf("publication");
    }

    @Override
    protected Publication createModel(Node node) {
        return new Publication();
    }

    @Override
    protected void parseAttribute(Publication model, String attributeName, String attributeValue) {
        // Boolean.parseBoolean yields true only for "true" in any letter case and false for
        // anything else, including "yes" or "1", without throwing. The index attribute, by
        // contrast, throws NumberFormatException on a non-numeric value.
        switch (attributeName) {
            case "hideInNativeKiosk":
                model.setLocked(Boolean.parseBoolean(attributeValue));
                return;
            case "printSubscriptionEnabled":
                model.setHidden(Boolean.parseBoolean(attributeValue));
                return;
            case "publicationId":
                model.setTitle4(attributeValue);
                return;
            case "index":
                model.setSortOrder(Integer.parseInt(attributeValue));
                return;
            case "currentIssueId":
                model.setDescription(attributeValue);
                return;
            case "freeConsumable":
                model.setFree(Boolean.parseBoolean(attributeValue));
                return;
            default:
                break;
        }
        // Reached only for attribute names without a case above; DisplayDataParser may handle them
        // or pass them on to the base logger.
        super.parseAttribute(model, attributeName, attributeValue);
    }

    @Override
    protected void parseChildNode(Publication model, String nodeName, Node childNode) {
        switch (nodeName) {
            case "property": {
                // The cast expects the registry to hold a PropertyParser under "property"; any
                // other type throws ClassCastException.
                PropertyDto property = ((PropertyParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (property != null) {
                    model.getProperties().add(property);
                    return;
                }
                throw new IllegalStateException("Could not parse " + nodeName);
            }
            // For example, <properties><property .../></properties> sends each inner property back
            // through this method, so it lands in the same list as a direct property child. Any
            // other element inside the wrapper is dispatched here too.
            case "properties":
                // the wrapper's property children belong to this model
                parseChildNodes(childNode, model);
                return;
            case "issue": {
                // Each parsed issue is appended to the categories list in document order.
                IssueDetailDto issue = ((IssueParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (issue != null) {
                    model.getCategories().add(issue);
                    return;
                }
                throw new IllegalStateException("Could not parse " + nodeName);
            }
            case "tocSettings": {
                // Set rather than added, so when two tocSettings children exist, the later one
                // replaces the earlier one.
                TocSettings tocSettings = ((TocSettingsParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (tocSettings != null) {
                    model.setTocSettings(tocSettings);
                    return;
                }
                throw new IllegalStateException("Could not parse " + nodeName);
            }
            case "subscription": {
                // Each subscription child adds one entry; the SubscriptionParser also reads that
                // child's nested product and properties.
                Subscription subscription = ((SubscriptionParser) getParserRegistry().getParser(nodeName)).parse(childNode);
                if (subscription != null) {
                    model.getSubscriptions().add(subscription);
                    return;
                }
                throw new IllegalStateException("Could not parse " + nodeName);
            }
            default:
                break;
        }
        // Child names not listed above, such as "product", are left to DisplayDataParser.
        super.parseChildNode(model, nodeName, childNode);
    }
}
