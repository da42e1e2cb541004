/*
 * Builds a Subscription from a "subscription" element. Its attributes are converted into a period,
 * two booleans, an integer and a code string. Property children, direct or wrapped in a
 * "properties" element, are parsed by the registry's PropertyParser into the properties list. A
 * "product" child is handled by ProductParserBase, which sets the name from its productId. A
 * property that cannot be parsed stops the whole subscription with an IllegalStateException.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.SubscriptionPeriod;
import com.raltalor.purple.android.kiosk.purple.model.network.PropertyDto;
import com.raltalor.purple.android.kiosk.purple.model.network.Subscription;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class SubscriptionParser extends ProductParserBase<Subscription> {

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

    public SubscriptionParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // Only "subscription" is accepted; PublicationParser looks this parser up by that same
        // child name.
        return CollectionsKt.listOf("subscription");
    }

    @Override
    protected Subscription createModel(Node node) {
        return new Subscription();
    }

    @Override
    protected void parseAttribute(Subscription model, String attributeName, String attributeValue) {
        switch (attributeName) {
            case "duration":
                // The duration text is converted by SubscriptionPeriod.Companion.fromValue, and
                // its result is stored as it is.
                model.setPeriod(SubscriptionPeriod.Companion.fromValue(attributeValue));
                return;
            case "hidden":
                // Boolean.parseBoolean returns false for any value other than "true" in any letter
                // case; it never throws.
                model.setRenewable(Boolean.parseBoolean(attributeValue));
                return;
            case "unlocksAllContentDuringPeriod":
                model.setTrial(Boolean.parseBoolean(attributeValue));
                return;
            case "type":
                // known, but not used
                return;
            case "index":
                // parseInt throws NumberFormatException for a non-numeric index and aborts the
                // whole subscription.
                model.setDuration(Integer.parseInt(attributeValue));
                return;
            case "subscriptionRefId":
                // known, but not used
                return;
            case "subscriptionId":
                model.setCode(attributeValue);
                return;
            default:
                break;
        }
        // Names without a case reach ProductParserBase and, through it, the base logger.
        super.parseAttribute(model, attributeName, attributeValue);
    }

    @Override
    protected void parseChildNode(Subscription model, String nodeName, Node childNode) {
        int hashCode = nodeName.hashCode();
        // The hash comparisons only pick a branch; equals confirms it, and a name that fails both
        // falls through to ProductParserBase at the end.
        if (hashCode != -993141291) {
            if (hashCode == -926053069 && nodeName.equals("properties")) {
                // the wrapper's property children belong to this model
                parseChildNodes(childNode, model);
                return;
            }
        } else if (nodeName.equals("property")) {
            // The cast requires a PropertyParser registered under "property", or a
            // ClassCastException ends the parse.
            PropertyDto property = ((PropertyParser) getParserRegistry().getParser(nodeName)).parse(childNode);
            if (property != null) {
                model.getProperties().add(property);
                return;
            }
            throw new IllegalStateException("Could not parse " + nodeName);
        }
        // This includes "product", which ProductParserBase reads in place.
        super.parseChildNode(model, nodeName, childNode);
    }
}
