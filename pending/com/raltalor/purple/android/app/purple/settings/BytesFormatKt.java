package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.commons.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class BytesFormatKt {
    /**
     * Wraps Utils.formatBytes and fails fast if it ever returns null.
     */
    public static final String formatBytes(long bytes) {
        String formatted = Utils.formatBytes(bytes);
        Intrinsics.checkNotNullExpressionValue(formatted, "Utils.formatBytes(this)");
        return formatted;
    }
}
