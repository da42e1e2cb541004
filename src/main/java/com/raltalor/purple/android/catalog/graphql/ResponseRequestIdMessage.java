/*
 * Builds the debug log line with the requestId entry from a response's extensions, for
 * ResponseDataMapper. The logger calls invoke to get the text.
 */
package com.raltalor.purple.android.catalog.graphql;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseRequestIdMessage extends Lambda<Object> implements Function0<Object> {
    public ResponseRequestIdMessage(com.apollographql.apollo.api.Response response) {
        super(0);
        this.response = response;
    }

    final com.apollographql.apollo.api.Response response;

    @Override
    public final Object invoke() {
        // A missing requestId entry gives the text "Request ID: null".
        return "Request ID: " + response.getExtensions().get("requestId");
    }
}
