/*
 * Tells the user that external storage was found and offers two choices: keep the current storage
 * as the default, or open the app settings through an action URL. Dependencies arrive in public
 * fields through component.inject(this). Each getter throws UninitializedPropertyAccessException
 * when read before injection, so the button handlers depend on inject having run. Back press and
 * outside touches are both blocked, so the user leaves the dialog through one of its buttons.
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
import com.raltalor.purple.android.content.manager.database.Storage;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mu.KLogging;

/**
 * Shows the available external memory message.
 */
public final class ExternalStorageFoundDialogFragment extends BaseKioskDialogFragment {

    /**
     * Built through the public constructor with a null marker, which delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The Companion's newInstance as a static method, for Kotlin callers: there the name Companion
     * stands for the nested class, not for this field.
     */
    public static ExternalStorageFoundDialogFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * Simple class name, assigned in the static initializer below.
     */
    public static final String TAG;

    /**
     * Set by component.inject; read through getActionUrlManager, which rejects null.
     */
    public ActionUrlManager actionUrlManager;

    public IssueStore issueContentManager;

    public SettingsStore settingsManager;

    private HashMap viewCache14;

    static {
        String simpleName = ExternalStorageFoundDialogFragment.class.getSimpleName();
        // Throws if getSimpleName returned null; the string is only the failure message.
        Intrinsics.checkNotNullExpressionValue(simpleName, "ExternalStorageFoundDial\u2026nt::class.java.simpleName");
        TAG = simpleName;
    }

    public ExternalStorageFoundDialogFragment() {
        super(false, 1, null);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(StringResources.dialog_external_storage_found_title_android);
        builder.setMessage(StringResources.dialog_external_storage_found_message_android);
        // Both the builder and the fragment are made non-cancelable. DialogFragment applies its
        // own flag to the dialog it shows, so setting only the builder would not stop back-press
        // dismissal.
        builder.setCancelable(false);
        setCancelable(false);
        builder.setNegativeButton(StringResources.dialog_external_storage_found_no_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Waits on the click handler's thread until observeIssues yields a Storage, then
                // saves that storage's id as the default-storage preference.
                Storage storage = ExternalStorageFoundDialogFragment.this.getIssueContentManager().observeIssues().blockingGet();
                ExternalStorageFoundDialogFragment.this.getSettingsManager().setStringById(
                        StringResources.pref_settings_default_storage,
                        storage.getId()
                );
            }
        });
        builder.setPositiveButton(StringResources.dialog_external_storage_found_goto_settings_android, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // Opens settings by passing this app URL to ActionUrlManager rather than starting
                // a screen directly.
                ExternalStorageFoundDialogFragment.this.getActionUrlManager().handleActionUrl("purple://app/settings/open");
            }
        });
        Dialog dialog = builder.create();
        // Also blocks dismissal by touches outside the dialog.
        dialog.setCanceledOnTouchOutside(false);
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026TouchOutside(false)\n    }");
        return dialog;
    }

    @Override
    protected void inject(KioskComponent component) {
        // Rejects a null component with an exception naming the parameter, before any injection
        // happens.
        Intrinsics.checkNotNullParameter(component, "component");
        component.inject(this);
    }

    /**
     * Returns the injected field, or throws UninitializedPropertyAccessException naming it when
     * inject has not run yet.
     */
    public final ActionUrlManager getActionUrlManager() {
        ActionUrlManager actionUrlManager = this.actionUrlManager;
        if (actionUrlManager != null) {
            return actionUrlManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
        throw null;
    }

    /**
     * Same pattern, for the IssueStore that the negative button reads.
     */
    public final IssueStore getIssueContentManager() {
        IssueStore issueStore = this.issueContentManager;
        if (issueStore != null) {
            return issueStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issueContentManager");
        throw null;
    }

    /**
     * Same pattern, for the SettingsStore that the negative button writes to.
     */
    public final SettingsStore getSettingsManager() {
        SettingsStore settingsStore = this.settingsManager;
        if (settingsStore != null) {
            return settingsStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
        throw null;
    }

    @Override
    public void clearViewCache() {
        // Reads the field once into a local and clears the cache only when one exists.
        HashMap viewCache14 = this.viewCache14;
        if (viewCache14 != null) {
            viewCache14.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView, so the cache is emptied once the view is torn down.
        clearViewCache();
    }

    public static final class Companion extends KLogging {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Sets an empty Bundle so that getArguments is non-null, even though no values are passed.
         */
        public final ExternalStorageFoundDialogFragment newInstance() {
            ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment = new ExternalStorageFoundDialogFragment();
            externalStorageFoundDialogFragment.setArguments(new Bundle());
            return externalStorageFoundDialogFragment;
        }
    }
}
