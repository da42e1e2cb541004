/*
 * Shows an error dialog with a retry button for the status outcomes that can be retried: offline,
 * locale changed and unknown. The response code travels as its enum ordinal in the fragment
 * arguments and is decoded in onCreate; onCreateDialog then picks the message. Pressing retry
 * reports result 1 to the hosting activity through DialogResultListener. OK, FORBIDDEN and
 * UPDATE_REQUIRED throw instead of producing a dialog.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.di.DialogResultListener;

public class StatusErrorDialogFragment extends PurpleBaseFragment {

    public static final String TAG = StatusErrorDialogFragment.class.getSimpleName();

    // Private variables

    private AppGuardResponseCode responseCode;

    // Private helper

    private void addRetryButton(final androidx.appcompat.app.AlertDialog.Builder builder) {
        // The dialog is dismissed only when the host implements DialogResultListener, which
        // receives this fragment and result code 1; with any other host, tapping the button has no
        // effect.
        builder.setPositiveButton(StringResources.retry, (dialog1, which) -> {
            final FragmentActivity activity = getActivity();
            if ((activity instanceof DialogResultListener)) {
                ((DialogResultListener) activity).onDialogResult(StatusErrorDialogFragment.this, 1);
                dialog1.dismiss();
            }
        });
    }

    // Public static construction

    public static StatusErrorDialogFragment newInstance(final AppGuardResponse response) {
        final StatusErrorDialogFragment fragment = new StatusErrorDialogFragment();
        final Bundle arguments = new Bundle();
        // Only the code is kept; the response's update URL and config are not passed to the
        // dialog.
        arguments.putInt("ARG_RESPONSE_CODE", response.getCode().ordinal());
        fragment.setArguments(arguments);
        return fragment;
    }

    // DialogFragment

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        // responseCode was decoded in onCreate, which the fragment lifecycle runs before
        // onCreateDialog.
        switch (responseCode) {
            case OFFLINE:
                builder.setMessage(StringResources.app_status_offline_android);
                addRetryButton(builder);
                break;
            // Because these codes throw here, callers have to route OK, FORBIDDEN and
            // UPDATE_REQUIRED elsewhere before they call newInstance.
            case UPDATE_REQUIRED:
                // Don't show this dialog
                throw new IllegalStateException();
            case FORBIDDEN:
                // Don't show this dialog
                throw new IllegalStateException();
            case LOCALE_CHANGED:
                builder.setMessage(StringResources.app_status_locale_changed_android);
                addRetryButton(builder);
                break;
            case OK:
                // Don't show this dialog
                throw new IllegalStateException();
            case UNKNOWN:
                builder.setMessage(StringResources.app_status_request_failed_android);
                addRetryButton(builder);
                break;
            // A code not listed above would produce a dialog with neither a message nor a button.
            default:
                break;
        }
        return builder.create();
    }

    // Purple

    @Override
    protected void injectPurpleComponent(final PurpleActivityComponent appComponent) {
    }

    // Lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int responseCodeOrdinal = getArguments().getInt("ARG_RESPONSE_CODE");
        // Reverses newInstance: indexing values() with the stored ordinal recovers the same enum
        // constant.
        responseCode = AppGuardResponseCode.values()[responseCodeOrdinal];
    }

}
