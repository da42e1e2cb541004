/*
 * Shows a non-cancelable dialog that explains automatic issue deletion and offers three choices:
 * disable, enable or configure. newInstance may store an issue id in the arguments. The enable and
 * disable buttons update the IssueController and then open that issue through KioskIssueOpener if
 * the id is not blank. The configure button resets the controller and opens the settings action
 * URL instead. The @Inject fields are filled through inject; onCreateDialog and the click handlers
 * read them and throw UninitializedPropertyAccessException for any that are still unset.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.analytics.IssueController;

import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import mu.KLogging;

/**
 * Dialog to notify the user about automatically deleting issues.
 */
public final class IssueCleanupInfoDialogFragment extends InjectableFragment {

    /**
     * clearViewCache clears this map only when it is non-null.
     */
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    /**
     * The injected fields are public so that the members injector can assign them directly.
     */
    @Inject
    public ActionUrlManager actionUrlManager;

    @Inject
    public KioskIssueOpener automaticIssueOpener;

    @Inject
    public KioskConfiguration kioskConfigurationManager;

    @Inject
    public SettingsStore appSettings;

    /**
     * reset is called for the disable and configure buttons, and refresh for the enable button.
     */
    @Inject
    public IssueController issueCleanupManager;

    public static final class Companion extends KLogging {

        private Companion() {
        }

        /**
         * A null id leaves the bundle without ISSUE_ID, so openIssueFromArguments later does
         * nothing. The bundle itself is always set, which requireArguments relies on.
         */
        public final IssueCleanupInfoDialogFragment newInstance(String str) {
            IssueCleanupInfoDialogFragment fragment = new IssueCleanupInfoDialogFragment();
            Bundle bundle = new Bundle();
            if (str != null) {
                bundle.putString("ISSUE_ID", str);
            }
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public IssueCleanupInfoDialogFragment(){
        super(false, 1, null);
    }

    @Override // com.raltalor.purple.android.kiosk.purple.InjectableFragment
    protected void inject(KioskComponent kioskFragmentInjector) {
        Intrinsics.checkNotNullParameter(kioskFragmentInjector, "component");
        kioskFragmentInjector.inject(this);
    }

    /**
     * Returns the injected manager, or throws UninitializedPropertyAccessException naming the
     * field if injection has not happened; the throw null after it is never reached.
     */
    public final ActionUrlManager getActionUrlManager() {
        ActionUrlManager manager = this.actionUrlManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("actionUrlManager");
        throw null;
    }

    /**
     * Performs the same unset-field check as getActionUrlManager and is used by all three buttons.
     */
    public final IssueController getIssueCleanupManager() {
        IssueController manager = this.issueCleanupManager;
        if (manager != null) {
            return manager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("issueCleanupManager");
        throw null;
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
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(StringResources.dialog_autodelete_setup_title);
        // The message format gets one argument: the configuration's autodelete default maximum
        // count.
        int messageRes = StringResources.dialog_autodelete_setup_message;
        Object[] formatArgs = new Object[1];
        KioskConfiguration kioskConfiguration = this.kioskConfigurationManager;
        // A missing configuration skips all of the builder setup and ends in the throw below.
        if (kioskConfiguration != null) {
            formatArgs[0] = kioskConfiguration.getAutodeleteIssuesDefaultMaxCount();
            builder.setMessage(getString(messageRes, formatArgs));
            // These and setCanceledOnTouchOutside(false) keep the dialog open until the user
            // presses one of the three buttons.
            builder.setCancelable(false);
            setCancelable(false);
            builder.setNegativeButton(StringResources.dialog_autodelete_setup_button_disable, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    IssueCleanupInfoDialogFragment.this.getIssueCleanupManager().reset();
                    IssueCleanupInfoDialogFragment.access$openIssueFromArguments(IssueCleanupInfoDialogFragment.this);
                }
            });
            builder.setPositiveButton(StringResources.dialog_autodelete_setup_button_enable, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    IssueCleanupInfoDialogFragment.this.getIssueCleanupManager().refresh();
                    IssueCleanupInfoDialogFragment.access$openIssueFromArguments(IssueCleanupInfoDialogFragment.this);
                }
            });
            // Unlike the other two buttons, configure does not open the issue from the arguments;
            // it navigates to the settings action URL.
            builder.setNeutralButton(StringResources.dialog_autodelete_setup_button_configure, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int which) {
                    IssueCleanupInfoDialogFragment.this.getIssueCleanupManager().reset();
                    IssueCleanupInfoDialogFragment.this.getActionUrlManager().handleActionUrl("purple://app/settings/open");
                }
            });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…TouchOutside(false)\n    }");
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("kioskConfigurationManager");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Gives the anonymous click listeners a static entry point to the private
     * openIssueFromArguments.
     */
    public static final void access$openIssueFromArguments(IssueCleanupInfoDialogFragment fragment) {
        fragment.openIssueFromArguments();
    }

    /**
     * requireArguments throws IllegalStateException if no bundle was set. A missing or blank
     * ISSUE_ID, such as "  ", opens nothing. Any other id goes to openIssueWhenAvailable2, which
     * needs automaticIssueOpener to be injected.
     */
    private final void openIssueFromArguments() {
        Bundle arguments = requireArguments();
        String str = arguments.getString("ISSUE_ID");
        boolean z = true;
        if (str == null || StringsKt.isBlank(str)) {
            z = false;
        }
        if (z) {
            KioskIssueOpener issueOpener = this.automaticIssueOpener;
            if (issueOpener != null) {
                issueOpener.openIssueWhenAvailable2(str);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("automaticIssueOpener");
            throw null;
        }
    }
}
