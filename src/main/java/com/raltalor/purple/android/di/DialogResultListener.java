package com.raltalor.purple.android.di;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A listener that could be implemented by the parent fragment or activity of a {@link BaseDialogFragment}
 * to receive a response from that dialog.
 */
public interface DialogResultListener {
    /**
     * Should be triggered when the dialog closes to report the dialogs result back to the UI.
     *
     * @param source the dialog that closed
     * @param result the dialogs result code ({@link android.content.DialogInterface#BUTTON_POSITIVE} when dismissed,
     *               0 when cancelled)
     */
    void onDialogResult(@NonNull DialogFragment source, int result);
}
