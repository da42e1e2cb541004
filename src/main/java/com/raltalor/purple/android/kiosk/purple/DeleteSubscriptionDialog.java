/*
 * Shows a confirmation alert that names one subscription code. newInstance stores the code in the
 * fragment arguments, onCreate copies it into a field, and onCreateDialog formats that field into
 * the message. The dialog therefore relies on onCreate running before onCreateDialog. The stored
 * code can be read back through getSubscriptionCode.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class DeleteSubscriptionDialog extends InjectableFragment {

    public static final String TAG = DeleteSubscriptionDialog.class.getSimpleName();

    /**
     * Key for the code in the arguments Bundle, which lets the value survive when the fragment is
     * recreated.
     */
    private static final String ARG_SUBSCRIPTION_CODE = "ARG_SUBSCRIPTION_CODE";

    private String subscriptionCode;

    public static DeleteSubscriptionDialog newInstance(String subscription) {
        DeleteSubscriptionDialog fragment = new DeleteSubscriptionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_SUBSCRIPTION_CODE, subscription);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        // The code fills the placeholder of the delete_subscription_code string; it is null if the
        // arguments held no code under the key.
        builder.setMessage(getString(StringResources.delete_subscription_code, subscriptionCode));
        // A null listener means OK only closes the dialog; nothing in this class reacts to it.
        builder.setPositiveButton(android.R.string.ok, null);
        // cancel() also notifies any cancel listener before the dialog is dismissed.
        builder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) (dialog, id) -> dialog.cancel());
        return builder.create();
    }

    @Override
    protected void inject(final KioskComponent component) {
        // no injection required
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires that the fragment was built through newInstance; otherwise getArguments()
        // returns null and this call throws.
        subscriptionCode = getArguments().getString(ARG_SUBSCRIPTION_CODE);
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

}
