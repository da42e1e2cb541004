package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shown by ActivityActionUrlHandler when a phone link finds no app that can dial it.
 */
public class DialFallbackFragment extends DialogFragment {

    /**
     * Takes no arguments, so the fragment manager can recreate the dialog without any saved state.
     */
    public static DialFallbackFragment newInstance() {
        return new DialFallbackFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener; tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setMessage("No phone app found")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
