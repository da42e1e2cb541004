/*
 * Shared, stateless dialog button listener that cancels whichever dialog was clicked, whichever
 * button fired.
 */
package com.raltalor.purple.android.commons.view;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
