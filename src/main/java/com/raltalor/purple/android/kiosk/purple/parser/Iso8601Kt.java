package com.raltalor.purple.android.kiosk.purple.parser;

import java.util.Date;

import org.threeten.bp.OffsetDateTime;

public final class Iso8601Kt {
    // Parses an ISO 8601 timestamp into a Date.
    public static final Date parseAsIso8601(String $this$parseAsIso8601) {
        // The offset is required; text without one throws DateTimeParseException. The offset is
        // kept only as the resulting instant.
        return new Date(OffsetDateTime.parse($this$parseAsIso8601).toInstant().toEpochMilli());
    }
}
