/*
 * Turns a "tocSettings" element into a TocSettings model. The style attribute is converted by
 * TocStyle.Companion.fromString, and pageLabelsEnabled is read as a boolean into the enabled flag.
 * PublicationParser stores the result on the publication, where a later tocSettings element
 * replaces an earlier one.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.network.TocSettings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.w3c.dom.Node;

public final class TocSettingsParser extends NodeParser<TocSettings> {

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

    public TocSettingsParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected List<String> getSupportedNodeNames() {
        // The name must match the child name PublicationParser uses for its registry lookup.
        return CollectionsKt.listOf("tocSettings");
    }

    @Override
    protected TocSettings createModel(Node node) {
        return new TocSettings();
    }

    @Override
    protected void parseAttribute(TocSettings model, String attributeName, String attributeValue) {
        // The hash only picks a branch and equals confirms it, so a name that only shares a hash
        // reaches the base hook.
        if (attributeName.hashCode() != 109780401) {
            if (attributeName.hashCode() == 1516782579 && attributeName.equals("pageLabelsEnabled")) {
                // Any value other than "true", ignoring letter case, turns labels off without an
                // error; for example, "1" gives false.
                model.setEnabled(Boolean.parseBoolean(attributeValue));
                return;
            }
        } else if (attributeName.equals("style")) {
            // The raw style text is converted by TocStyle.Companion.fromString, and its result is
            // stored as it is.
            model.setStyle(TocStyle.Companion.fromString(attributeValue));
            return;
        }
        super.parseAttribute(model, attributeName, attributeValue);
    }
}
