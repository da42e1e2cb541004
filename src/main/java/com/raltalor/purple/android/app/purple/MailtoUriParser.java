package com.raltalor.purple.android.app.purple;

import android.net.Uri;

import com.google.common.base.Splitter;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * @param mailtoUri The uri which starts with the so-called mailto scheme ("mailto:")
 *                  and followed by an email address plus optional parameters.
 */
public final class MailtoUriParser {

    private final Uri mailtoUri;

    public MailtoUriParser(final Uri mailtoUri) {
        Intrinsics.checkNotNullParameter(mailtoUri, "mailtoUri");
        this.mailtoUri = mailtoUri;
    }

    private final Map<String, String> parseQuery(final String query,
                                                 final String pairSeparator,
                                                 final String keyValueSeparator) {
        // Null or empty query gives an empty map, so every getter returns the decoded value of a
        // missing key.
        if (query != null && !query.isEmpty()) {
            // Splitter rejects a pair without "=" or a repeated key with an
            // IllegalArgumentException, for example "cc=a&cc=b".
            Splitter.MapSplitter splitter = Splitter.on(pairSeparator).withKeyValueSeparator(keyValueSeparator);
            return splitter.split(query);
        } else {
            return MapsKt.emptyMap();
        }
    }

    private final String decodeValue(String value) {
        // Values come from the encoded query, so they are decoded here; the keys are compared
        // still encoded.
        return Uri.decode(value);
    }

    /**
     * Uri decoded bcc value or null, if not present as parameter.
     *
     * @return Uri decoded bcc value.
     */
    public final String getBcc() {
        return decodeValue(getParams().get("bcc"));
    }

    /**
     * Uri decoded body value or null, if not present as parameter.
     *
     * @return Uri decoded body value.
     */
    public final String getBody() {
        return decodeValue(getParams().get("body"));
    }

    /**
     * Uri decoded cc value or null, if not present as parameter.
     *
     * @return Uri decoded cc value.
     */
    public final String getCc() {
        return decodeValue(getParams().get("cc"));
    }

    /**
     * Uri decoded subject value or null, if not present as parameter.
     *
     * @return Uri decoded subject value.
     */
    public final String getSubject() {
        return decodeValue(getParams().get("subject"));
    }

    /**
     * The address part of this uri, i.e. the scheme specific part before the query.
     *
     * @return the address part
     */
    public final String getAddressPart() {
        String schemeSpecificPart = mailtoUri.getSchemeSpecificPart();
        return StringsKt.substringBefore(schemeSpecificPart, "?", schemeSpecificPart);
    }

    // region Lazy Parameters loading and parsing
    private final Lazy queryParams = LazyKt.lazy(new QueryParamsLoader());

    /**
     * Loads and parses the query parameters from the specified uri.
     */
    private final class QueryParamsLoader extends Lambda<Map<String, ? extends String>>
            implements Function0<Map<String, ? extends String>> {

        QueryParamsLoader() {
            super(0);
        }

        @Override
        public final Map<String, String> invoke() {
            String encodedQuery = mailtoUri.getEncodedQuery();
            return parseQuery(encodedQuery, "&", "=");
        }
    }

    private final Map<String, String> getParams() {
        return (Map<String, String>) queryParams.getValue();
    }
    // endregion
}
