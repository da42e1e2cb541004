/*
 * Shows a single-button alert telling the user that billing is unavailable. Instances come from
 * newInstance, which attaches an empty argument bundle. onCreateDialog then builds the dialog from
 * string and style resources, and onDestroyView clears the view cache after the base class has
 * torn down the view. The fragment has no injected fields, so both injection hooks only check
 * their argument for null.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mu.KLogging;

/**
 * A dialog window informing the user that Google Play Billing is not available on the device.
 */
public final class BillingUnavailableDialogFragment extends InjectableFragment {

    /**
     * clearViewCache clears this map only when it is non-null.
     */
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the class's simple name, BillingUnavailableDialogFragment.
     */
    public static final String TAG = BillingUnavailableDialogFragment.class.getSimpleName();


    public BillingUnavailableDialogFragment(){
        super(false, 1, null);
    }

    /**
     * Holds the factory method and, through KLogging, a logger for the class.
     */
    public static final class Companion extends KLogging {

        private Companion() {
        }

        public final BillingUnavailableDialogFragment newInstance() {
            BillingUnavailableDialogFragment bUnavailableDialogFragment = new BillingUnavailableDialogFragment();
            bUnavailableDialogFragment.setArguments(new Bundle());
            return bUnavailableDialogFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final BillingUnavailableDialogFragment newInstance() {
        return Companion.newInstance();
    }

    /**
     * No fields are injected here, so the component is only checked for null.
     */
    @Override // com.raltalor.purple.android.kiosk.purple.InjectableFragment
    protected void inject(KioskComponent kioskFragmentInjector) {
        Intrinsics.checkNotNullParameter(kioskFragmentInjector, "component");
    }

    /**
     * Likewise only checks the context; nothing is looked up from it.
     */
    @Override // com.raltalor.purple.android.kiosk.purple.InjectableFragment
    protected void injectComponent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // com.raltalor.purple.android.kiosk.purple.InjectableFragment
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder uses the alert dialog theme from StyleResources. A null listener on the
        // positive button means a tap just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.dialog_billing_unavailable_title_android);
        builder.setMessage(StringResources.dialog_billing_unavailable_message_android);
        builder.setPositiveButton(StringResources.dialog_billing_unavailable_ok_android, null);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026 null)\n        }.create()");
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
