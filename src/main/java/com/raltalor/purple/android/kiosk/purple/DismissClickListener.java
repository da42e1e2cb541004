/*
 * Dialog button listener that closes its dialog whatever button index is passed; callers can reuse
 * the shared INSTANCE.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
    }
}
