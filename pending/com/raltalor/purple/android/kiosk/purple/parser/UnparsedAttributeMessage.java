package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.ContentDto;

final class UnparsedAttributeMessage extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {

    final String attributeName;

    final String attributeValue;

    final ContentDto model;

    @Override
    public final Object b() {
        // The message is built only when this callback is called, so the string costs nothing
        // unless it is logged.
        return "Unparsed element attribute " + this.attributeName + " with value " + this.attributeValue + " for " + model;
    }

    UnparsedAttributeMessage(String attributeName, String attributeValue, ContentDto contentDto) {
        super(0);
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.model = contentDto;
    }
}
