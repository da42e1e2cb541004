package com.raltalor.purple.android.kiosk.purple.parser;

import com.raltalor.purple.android.kiosk.purple.model.network.ContentDto;

final class UnparsedChildMessage extends kotlin.z.d.m_2<Object> implements kotlin.z.c.a<Object> {

    final String childName;

    final ContentDto model;

    @Override
    public final Object b() {
        // Built lazily like UnparsedAttributeMessage, only when logged.
        return "Unparsed child element " + this.childName + " for " + model;
    }

    UnparsedChildMessage(String childName, ContentDto contentDto) {
        super(0);
        this.childName = childName;
        this.model = contentDto;
    }
}
