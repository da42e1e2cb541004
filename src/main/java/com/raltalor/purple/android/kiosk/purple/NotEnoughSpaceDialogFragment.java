/*
 * Reports insufficient storage, either for a download or for extraction during install.
 * newInstance stores the exception and the flag in the arguments, and onCreate reads them back
 * into fields. onCreateDialog then formats the needed and free byte counts into a message, so the
 * fragment must be created through newInstance and shown after onCreate. Because the values live
 * in the arguments, they survive re-creation of the fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.content.NotEnoughFreeSpaceException;
import com.raltalor.purple.android.h.util.AndroidUtils;

public class NotEnoughSpaceDialogFragment extends BaseKioskDialogFragment {

    public static final String TAG = NotEnoughSpaceDialogFragment.class.getSimpleName();

    /**
     * Bundle keys. They must match between newInstance and onCreate.
     */
    private static final String ARG_DURING_INSTALL = "ARG_DURING_INSTALL";

    private static final String ARG_EXCEPTION = "ARG_EXCEPTION";

    /**
     * Both fields are filled from the arguments in onCreate and are not set before that.
     */
    private boolean duringInstall;

    private NotEnoughFreeSpaceException exception;

    public NotEnoughSpaceDialogFragment() {
        super(false);
    }

    /**
     * The onlyExtraction value is stored under ARG_DURING_INSTALL and read back as duringInstall,
     * which selects the extraction wording.
     */
    public static NotEnoughSpaceDialogFragment newInstance(final NotEnoughFreeSpaceException exception, boolean onlyExtraction) {
        final NotEnoughSpaceDialogFragment fragment = new NotEnoughSpaceDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_EXCEPTION, exception);
        bundle.putBoolean(ARG_DURING_INSTALL, onlyExtraction);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inject(final KioskComponent diComponent) {
        // nothing to inject
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The exception must be non-null here, because its getters are called directly. It comes
        // from the arguments read in onCreate.
        final NotEnoughFreeSpaceException exception = this.exception;
        final String neededSpace = AndroidUtils.formatBytes(exception.getNeededSpace());
        final String freeSpace = AndroidUtils.formatBytes(exception.getFreeSpace());
        String message;
        // True chooses the extraction message and title, false the download ones. Both messages
        // receive the needed space first and the free space second.
        if (duringInstall) {
            message = getString(StringResources.dialog_extraction_not_enough_space_message, neededSpace, freeSpace);
        } else {
            message = getString(StringResources.dialog_download_not_enough_space_message_android, neededSpace, freeSpace);
        }
        // getActivity must be non-null, so the dialog is built only while the fragment is
        // attached.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(duringInstall ? StringResources.dialog_extraction_not_enough_space_title : StringResources.dialog_download_not_enough_space_title);
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.ok, null);
        return builder.create();
    }

    /**
     * Reads the exception and the install flag from the arguments.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only when arguments were set, as newInstance does, so a
        // fragment built any other way fails on the next line. getBoolean returns false when the
        // flag is missing.
        final Bundle args = getArguments();

        exception = (NotEnoughFreeSpaceException) args.getSerializable(ARG_EXCEPTION);
        duringInstall = args.getBoolean(ARG_DURING_INSTALL);
    }
}
