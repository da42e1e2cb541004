/*
 * Shared base for parsers of file-like elements. It maps contentLength to the model's timestamp,
 * url to its name and version to its sort order, so subclasses handle only their own attribute
 * names before delegating here.
 */
package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.BaseDto;

public abstract class ContentFileParser<T extends BaseDto> extends NodeParser<T> {

    public ContentFileParser(XmlNodeParserRegistry parserRegistry) {
        super(parserRegistry);
    }

    @Override
    protected void parseAttribute(T model, String attributeName, String attributeValue) {
        switch (attributeName) {
        case "contentLength":
            // Long.parseLong and Integer.parseInt throw NumberFormatException on non-numeric text,
            // and that exception propagates to the caller.
            model.setTimestamp(Long.parseLong(attributeValue));
            break;

        case "url":
            model.setName(attributeValue);
            break;

        case "version":
            model.setSortOrder(Integer.parseInt(attributeValue));
            break;
        default:
            super.parseAttribute(model, attributeName, attributeValue);
        }
    }
}
