/*
 * Builds an alert dialog warning that the default storage location is missing, with a plain
 * dismiss button and a button that opens the app settings through an action URL. The
 * pref_storage_missing_path_warning_shown flag is written as true from both the builder's dismiss
 * listener and the fragment's onDismiss override, and writing true again leaves the same value.
 * The action URL manager and settings store are public fields filled by inject, and their getters
 * throw if read before that. Instances come from Companion.newInstance with an empty argument
 * bundle.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.purple.StringResources;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mu.KLogging;

public final class DefaultStorageMissingDialog extends InjectableFragment {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Holds the class's simple name, computed once when the class loads.
     */
    public static final String TAG = DefaultStorageMissingDialog.class.getSimpleName();
    /**
     * Public so the component's inject call can assign it; read through getActionUrlManager, which
     * throws while it is still null.
     */
    public ActionUrlManager actionUrlManager;
    public IssueStore issueStore;
    public SettingsStore settingsManager;
    private HashMap findViewCache;

    public DefaultStorageMissingDialog() {
        super(false, 1, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // requireContext throws if the fragment is not attached, so the dialog can only be built
        // once the fragment has a context.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(StringResources.dialog_default_storage_missing_title_android);
        builder.setMessage(StringResources.dialog_default_storage_missing_message_android);
        // The shared DismissClickListener only closes the dialog, so this button leads straight to
        // the dismiss handling that writes the flag.
        builder.setPositiveButton(StringResources.dialog_default_storage_missing_ok_android, DismissClickListener.INSTANCE);
        builder.setNeutralButton(StringResources.dialog_default_storage_missing_goto_settings_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i2) {
                // Hands the settings URL to the action URL manager first, then dismisses, which
                // also leads to the flag write.
                DefaultStorageMissingDialog.this.getActionUrlManager().handleActionUrl("purple://app/settings/open");
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // Remember that the warning has been shown
                DefaultStorageMissingDialog.this.getSettingsManager().setBooleanById(StringResources.pref_storage_missing_path_warning_shown, true);
            }
        });
        AlertDialog dialog = builder.create();
        // Throws a NullPointerException quoting the builder expression if create returned null, so
        // callers never receive a null dialog.
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026\n        }\n    }.create()");
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The superclass runs its own dismissal handling before the flag is written.
        super.onDismiss(dialogInterface);
        // Remember that the warning has been shown
        getSettingsManager().setBooleanById(StringResources.pref_storage_missing_path_warning_shown, true);
    }

    @Override
    protected void inject(KioskComponent component) {
        // Fails fast on a null component before it assigns the public injectable fields.
        Intrinsics.checkNotNullParameter(component, "component");
        component.inject(this);
    }

    public final ActionUrlManager getActionUrlManager() {
        ActionUrlManager actionUrlManager = this.actionUrlManager;
        if (actionUrlManager != null) {
            return actionUrlManager;
        }
        // Reading the field before inject throws UninitializedPropertyAccessException naming it;
        // the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
        throw null;
    }

    public final SettingsStore getSettingsManager() {
        SettingsStore settingsManager = this.settingsManager;
        if (settingsManager != null) {
            return settingsManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
        throw null;
    }

    public static final class Companion extends KLogging {
        private Companion() {
        }

        public final DefaultStorageMissingDialog newInstance() {
            DefaultStorageMissingDialog defaultStorageMissingDialog = new DefaultStorageMissingDialog();
            // An empty bundle is attached so the fragment has non-null arguments even though no
            // values are passed.
            defaultStorageMissingDialog.setArguments(new Bundle());
            return defaultStorageMissingDialog;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void clearViewCache() {
        // A null map means nothing was cached, so there is nothing to clear.
        HashMap map = this.findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
