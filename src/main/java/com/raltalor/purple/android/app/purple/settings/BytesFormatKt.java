/*
 * Formats a byte count as text by delegating to AndroidUtils.formatBytes, and throws a
 * NullPointerException rather than return a null result.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.h.util.AndroidUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BytesFormatKt {
    public static final String formatBytes(long bytes) {
        String formatted = AndroidUtils.formatBytes(bytes);
        Intrinsics.checkNotNullExpressionValue(formatted, "AndroidUtils.formatBytes(this)");
        return formatted;
    }
}
