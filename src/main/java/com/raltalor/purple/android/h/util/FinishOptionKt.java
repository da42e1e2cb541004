package com.raltalor.purple.android.h.util;

import android.content.Context;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Returns whether this device will finish Activities after they are not visible anymore.
 */
public final class FinishOptionKt {

    /**
     * Reads the global "always_finish_activities" setting; a missing value counts as disabled
     * (default 0).
     */
    public static final boolean isFinishActivitiesOptionEnabled(Context $this$isFinishActivitiesOptionEnabled) {
        Intrinsics.checkNotNullParameter($this$isFinishActivitiesOptionEnabled, "$this$isFinishActivitiesOptionEnabled");
        return Settings.Global.getInt($this$isFinishActivitiesOptionEnabled.getContentResolver(),
                "always_finish_activities", 0) != 0;
    }
}
