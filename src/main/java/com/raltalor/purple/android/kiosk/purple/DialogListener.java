/*
 * A single callback that receives a fragment and a confirmed flag.
 */
package com.raltalor.purple.android.kiosk.purple;

import androidx.fragment.app.Fragment;

public interface DialogListener {
    void onDialogResult(Fragment fragment, boolean confirmed);
}
