/*
 * Lazy debug text made of "Progress: " and the DeleteProgress's toString, for example "Progress:
 * DeleteProgress(deleted=2, total=5)".
 */
package com.raltalor.purple.android.app.purple.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ProgressLogMessage extends Lambda<Object> implements Function0<Object> {
    final SettingsViewModel.DeleteProgress $deleteProgress;

    ProgressLogMessage(SettingsViewModel.DeleteProgress deleteProgress) {
        super(0);
        this.$deleteProgress = deleteProgress;
    }

    @Override
    public final Object invoke() {
        return "Progress: " + this.$deleteProgress;
    }
}
