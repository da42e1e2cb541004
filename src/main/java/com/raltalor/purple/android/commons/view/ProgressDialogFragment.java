/*
 * Dialog fragment that shows a themed title, a message and a Cancel button. Companion.newInstance
 * stores the dialog id and the title and message string resource ids in the arguments Bundle.
 * onCreateDialog reads them back through requireArguments, so instances must be created through
 * newInstance for the arguments to exist.
 */
package com.raltalor.purple.android.commons.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.di.BaseDialogFragment;
import com.raltalor.purple.android.di.Ids;
import com.raltalor.purple.android.di.Layouts;
import com.raltalor.purple.android.di.StringResources;
import com.raltalor.purple.android.di.StyleResources;

import java.util.Objects;

import com.raltalor.purple.android.h.util.Logging.BaseCompanion;

public final class ProgressDialogFragment extends BaseDialogFragment {

    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    public static final Companion Companion = new Companion();
    public static final String TAG = ProgressDialogFragment.class.getSimpleName();

    public static final class Companion extends BaseCompanion {

        private Companion() {}

        /**
         * The values go in the arguments Bundle rather than fields, so they survive the system
         * recreating the fragment.
         */
        public final ProgressDialogFragment newInstance(@NonNull String id, @StringRes int title, @StringRes int message) {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_ID, id);
            arguments.putInt(ARG_TITLE, title);
            arguments.putInt(ARG_MESSAGE, message);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    @NonNull
    public String getDialogId() {
        // requireArguments throws when no arguments were set, and requireNonNull throws when the
        // id is missing.
        return Objects.requireNonNull(requireArguments().getString(ARG_ID));
    }

    private String getTitle() {
        // Resolves the stored resource id to text in the current locale each time it is called.
        return getString(requireArguments().getInt(ARG_TITLE));
    }

    private String getMessage() {
        return getString(requireArguments().getInt(ARG_MESSAGE));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext(), StyleResources.ProgressDialogTheme);
        alertBuilder.setTitle(getTitle());

        // The inflater is wrapped in the same theme as the builder, so the inflated content
        // matches the dialog's style.
        final LayoutInflater layoutInflater = LayoutInflater.from(new ContextThemeWrapper(requireContext(), StyleResources.ProgressDialogTheme));
        @SuppressWarnings("ConstantConditions")
        final View view = layoutInflater.inflate(Layouts.fragment_progress_dialog, null);
        ((TextView) view.findViewById(Ids.message)).setText(getMessage());
        alertBuilder.setView(view);

        // The negative button cancels the dialog through the shared CancelClickListener.
        alertBuilder.setNegativeButton(StringResources.cancel, CancelClickListener.INSTANCE);

        return alertBuilder.create();
    }
}
