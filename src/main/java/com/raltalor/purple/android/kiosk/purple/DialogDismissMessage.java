/*
 * Builds the log text that onDialogResult writes for each dialog result. It joins the fragment's
 * toString output with the integer result code, and the text is produced only when invoke is
 * called.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DialogDismissMessage extends Lambda<Object> implements Function0<Object> {

    final DialogFragment $dialogFragment;

    final int $resultCode;

    DialogDismissMessage(DialogFragment dialogFragment, int resultCode) {
        super(0);
        this.$dialogFragment = dialogFragment;
        this.$resultCode = resultCode;
    }

    @Override
    public final Object invoke() {
        return "onDialogFragmentDismiss[fragment=" + this.$dialogFragment + ", resultCode=" + this.$resultCode + "]";
    }
}
