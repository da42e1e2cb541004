/*
 * Converts catalog publication values to and from the strings stored in the database. Enum
 * constants become their declared names, a string map becomes a JSON array of one-entry objects,
 * and a purchase option set becomes a JSON array of names. Each JSON method works on an in-memory
 * writer or reader and logs an IOException through the shared Companion logger with a message
 * built only when needed. It closes the stream before it returns or rethrows.
 */
package com.raltalor.purple.android.catalog.db.catalog;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PublicationConverters {
    public static final Companion Companion = new Companion();

    /**
     * Stores the constant's declared name, so renaming a constant makes the matching valueOf call
     * throw for rows saved under the old name.
     */
    public final String publicationTypeToString(final CatalogPublicationType type) {
        return type.name();
    }

    /**
     * valueOf matches only the exact, case-sensitive constant name and throws
     * IllegalArgumentException for any other string.
     */
    public final CatalogPublicationType publicationTypeFromString(final String value) {
        return CatalogPublicationType.valueOf(value);
    }

    public final String tocStyleToString(final CatalogPublicationTocStyle type) {
        return type.name();
    }

    public final CatalogPublicationTocStyle tocStyleFromString(final String value) {
        return CatalogPublicationTocStyle.valueOf(value);
    }

    public final String issueContentTypeToString(final CatalogIssueContentType type) {
        return type.name();
    }

    public final CatalogIssueContentType issueContentTypeFromString(final String value) {
        return CatalogIssueContentType.valueOf(value);
    }

    /**
     * Writes one object per entry inside an array, in the map's iteration order; for example {a=1,
     * b=2} becomes [{"a":"1"},{"b":"2"}].
     */
    public final String mapToJson(final Map<String, String> map) {
        final StringWriter result = new StringWriter();
        JsonWriter hoge = new JsonWriter(result);
        try {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            try {
                hoge.beginArray();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    hoge.beginObject();
                    hoge.name(entry.getKey());
                    hoge.value(entry.getValue());
                    hoge.endObject();
                }
                hoge.endArray();
                hoge.close();
            } catch (final IOException ex) {
                // After this logged error the method still returns whatever text had been written
                // so far.
                Companion.getLogger().error(ex, JsonWriteMapError.INSTANCE);
            }
        } catch (final Throwable ex) {
            // Any throwable other than IOException closes the writer, with that throwable passed
            // as the cause, and is then rethrown to the caller.
            try {
                throw ex;
            } finally {
                kotlin.io.CloseableKt.closeFinally(hoge, ex);
            }
        }
        kotlin.io.CloseableKt.closeFinally(hoge, null);
        return result.toString();
    }

    /**
     * Expects an array of objects that each hold exactly one string-valued name; a later duplicate
     * key replaces the earlier value but keeps the first key's position in the LinkedHashMap.
     */
    public final Map<String, String> jsonToMap(final String json) {
        final Map<String, String> map = new LinkedHashMap<>();
        JsonReader hoge = new JsonReader(new StringReader(json));
        try {
            try {
                hoge.beginArray();
                while (hoge.hasNext()) {
                    hoge.beginObject();
                    final String key = hoge.nextName();
                    final String value = hoge.nextString();
                    map.put(key, value);
                    hoge.endObject();
                }
                hoge.endArray();
            } catch (final IOException | IllegalStateException ex) {
                Companion.getLogger().error(ex, JsonParseMapError.INSTANCE);
            }
        } catch (final Throwable ex) {
            try {
                throw ex;
            } finally {
                kotlin.io.CloseableKt.closeFinally(hoge, ex);
            }
        }
        kotlin.io.CloseableKt.closeFinally(hoge, null);
        return map;
    }

    /**
     * Writes each option's constant name into a flat array in the set's iteration order, so a set
     * of two options yields a two-element string array.
     */
    public final String purchaseOptionsToJson(
            final Set<? extends CatalogPurchaseOption> options) {
        final StringWriter result = new StringWriter();
        JsonWriter hoge = new JsonWriter(result);
        try {
            try {
                hoge.beginArray();
                for (CatalogPurchaseOption o : options) {
                    hoge.value(o.name());
                }
                hoge.endArray();
                hoge.close();
            } catch (final IOException ex) {
                Companion.getLogger().error(ex, JsonWriteOptionsError.INSTANCE);
            }
        } catch (final Throwable ex) {
            try {
                throw ex;
            } finally {
                kotlin.io.CloseableKt.closeFinally(hoge, ex);
            }
        }
        kotlin.io.CloseableKt.closeFinally(hoge, null);
        String result2 = result.toString();
        return result2;
    }

    /**
     * Duplicate names collapse into one element, and elements keep the order in which they are
     * first seen.
     */
    public final Set<CatalogPurchaseOption> jsonToPurchaseOptions(final String json) {
        final Set<CatalogPurchaseOption> result = new LinkedHashSet<>();
        JsonReader hoge = new JsonReader(new StringReader(json));
        try {
            try {
                hoge.beginArray();
                while (hoge.hasNext()) {
                    String str = hoge.nextString();
                    result.add(CatalogPurchaseOption.valueOf(str));
                }
                hoge.endArray();
            } catch (final IOException ex) {
                Companion.getLogger().error(ex, JsonParseOptionsError.INSTANCE);
            }
        } catch (final Throwable ex) {
            try {
                throw ex;
            } finally {
                kotlin.io.CloseableKt.closeFinally(hoge, ex);
            }
        }
        kotlin.io.CloseableKt.closeFinally(hoge, null);
        return result;
    }

    // Reports JSON conversion errors.
    public static final class Companion extends mu.KLogging {
        /**
         * The private constructor leaves the static Companion field as the only instance, and
         * every JSON method logs through the logger it inherits.
         */
        private Companion() {}
    }
}
