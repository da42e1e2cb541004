/*
 * Converts a dp value to pixels for a context by delegating to AndroidUtils.dpToPx after a null
 * check on the context.
 */
package com.raltalor.purple.android.h.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DimensionsKt {

    public static final int dpToPx(final float $this$dpToPx, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return AndroidUtils.dpToPx(context, $this$dpToPx);
    }
}
