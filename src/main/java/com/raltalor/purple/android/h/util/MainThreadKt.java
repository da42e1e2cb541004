/*
 * Reports whether the caller's Looper is the main Looper. Threads without a Looper give false.
 */
package com.raltalor.purple.android.h.util;

import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

public final class MainThreadKt {

    public static final boolean isMainThread() {
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }
}
