/*
 * Converts a set of strings to JSON array text and back, using the platform's streaming JSON
 * writer and reader. Both directions log I/O or parse failures through the companion's logger
 * instead of throwing them. Null input maps to null text when writing and to an empty set when
 * reading.
 */
package com.raltalor.purple.android.kiosk.purple.model;

import android.util.JsonReader;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StringSetJson {
    public static final Companion Companion = new Companion(null);

    /**
     * Items are written in the set's iteration order, so {"a","b"} becomes ["a","b"]. If writing
     * raises IOException, the error is logged and the text written so far is returned.
     */
    public final String toJson(Set<String> stringSet) {
        if (stringSet == null) {
            return null;
        }
        StringWriter output = new StringWriter();
        JsonWriter writer = new JsonWriter(output);
        try {
            try {
                writer.beginArray();
                for (String item : stringSet) {
                    writer.value(item);
                }
                writer.endArray();
                writer.close();
            } catch (IOException e) {
                StringSetJson.Companion.getLogger().error(e, JsonWriteErrorMessage.INSTANCE);
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            // closeFinally closes the writer while keeping th as the primary exception, and th is
            // then rethrown to the caller.
            CloseableKt.closeFinally(writer, th);
            throw th;
        }
        CloseableKt.closeFinally(writer, null);
        return output.toString();
    }

    /**
     * Duplicates collapse and first-seen order is kept, so ["a","b","a"] gives {a, b}. On
     * malformed JSON or an unexpected token, the error is logged and the strings read before it
     * are returned.
     */
    public final Set<String> fromJson(String json) {
        if (json == null) {
            // This is Kotlin's shared read-only empty set, unlike the mutable LinkedHashSet
            // returned on the normal path.
            return SetsKt.emptySet();
        }
        Set<String> stringSet = new LinkedHashSet<>();
        JsonReader reader = new JsonReader(new StringReader(json));
        try {
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    String nextString = reader.nextString();
                    stringSet.add(nextString);
                }
                reader.endArray();
            } catch (IOException | IllegalStateException e) {
                StringSetJson.Companion.getLogger().error(e, JsonParseErrorMessage.INSTANCE);
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            CloseableKt.closeFinally(reader, th);
            throw th;
        }
        CloseableKt.closeFinally(reader, null);
        return stringSet;
    }

    /**
     * Extending the kotlin-logging base gives getLogger(), the logger used by both conversions.
     */
    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
