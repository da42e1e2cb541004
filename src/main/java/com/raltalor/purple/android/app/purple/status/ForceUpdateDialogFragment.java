/*
 * Shows an update-required dialog whose button opens an update destination and then finishes the
 * hosting activity. The URL given to newInstance is stored in the fragment arguments and read back
 * in onCreate. When the button is clicked, the injected AppConfigProvider and AppStatusManager
 * decide between three targets: a fixed website in test mode, the store page when the URL is null
 * or empty, or the given URL otherwise.
 */
package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;

public class ForceUpdateDialogFragment extends PurpleBaseFragment {

    public static final String TAG = ForceUpdateDialogFragment.class.getSimpleName();

    // Purple injection

    AppStatusManager appStatusManager;

    AppConfigProvider appConfig;

    // Private variables

    private String updateUrl;

    // Public static construction

    public static ForceUpdateDialogFragment newInstance(String updateUrl) {
        final ForceUpdateDialogFragment fragment = new ForceUpdateDialogFragment();
        final Bundle arguments = new Bundle();
        // Kept in the arguments bundle, which Android restores when it recreates the fragment, so
        // the URL survives recreation.
        arguments.putString("UPDATE_URL", updateUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    // DialogFragment

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
        builder.setMessage(getString(StringResources.app_force_update_message_android));
        builder.setPositiveButton(StringResources.app_force_update, (dialog, which) -> {
            dialog.dismiss();
            // Test mode takes precedence over any URL received from the server.
            if(appConfig.isTestMode()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.purple_manager_website))));
            } else if (TextUtils.isEmpty(updateUrl)) {
                startActivity(appStatusManager.createStoreIntent());
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
            // Runs after the chosen activity has been started, so the user does not return to the
            // current screen.
            ForceUpdateDialogFragment.this.getActivity().finish();
        });
        return builder.create();
    }

    // Purple

    @Override
    protected void injectPurpleComponent(final PurpleActivityComponent appComponent) {
        appComponent.injectForceUpdateDialogFragment(this);
    }

    // Lifecycle

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance.
        updateUrl = getArguments().getString("UPDATE_URL");
    }

}
