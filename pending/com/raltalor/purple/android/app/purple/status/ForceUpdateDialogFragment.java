package com.raltalor.purple.android.app.purple.status;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalor.purple.android.app.purple.AppComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;

/**
 * Blocking update prompt: after the button opens a target, the activity is always finished.
 */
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
        arguments.putString("UPDATE_URL", updateUrl);
        fragment.c3(arguments);
        return fragment;
    }

    // DialogFragment

    @Override
    public Dialog E3(final Bundle savedInstanceState) {
        androidx.appcompat.app.d.a builder = new androidx.appcompat.app.d.a(L0(), StyleResources.AlertDialogFragmentTheme);
        builder.h(o1(StringResources.app_force_update_message_android));
        builder.o(StringResources.app_force_update, (dialog, which) -> {
            dialog.dismiss();
            // Test mode takes precedence and always opens the manager website, ignoring any update
            // URL.
            if(appConfig.isTestMode()) {
                s3(new Intent(Intent.ACTION_VIEW, Uri.parse(o1(StringResources.purple_manager_website))));
            } else if (TextUtils.isEmpty(updateUrl)) {
                s3(appStatusManager.createStoreIntent());
            } else {
                s3(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
            ForceUpdateDialogFragment.this.L0().finish();
        });
        return builder.a();
    }

    // Purple

    @Override
    protected void injectPurpleComponent(final AppComponent appComponent) {
        appComponent.injectForceUpdateDialogFragment(this);
    }

    // Lifecycle

    @Override
    public void R1(final Bundle savedInstanceState) {
        super.R1(savedInstanceState);
        // updateUrl may be null when the server body could not be read.
        updateUrl = Q0().getString("UPDATE_URL");
    }

}
