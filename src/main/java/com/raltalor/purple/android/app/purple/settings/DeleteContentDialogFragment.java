/*
 * Confirmation dialog for deleting content from one Storage that, on confirmation, hands off to
 * the progress dialog that performs the deletion. The storage travels as the "from" Parcelable
 * argument: Factory.newInstance writes it, onCreate reads it into fromStorage, and the positive
 * button passes getFromStorage() on to DeleteContentProgressDialogFragment.Companion.newInstance.
 * The fragment has to be built through newInstance, or given an equivalent "from" argument,
 * because onCreate throws without it. The negative button has no listener and only closes the
 * dialog.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;
import com.raltalor.purple.android.h.util.FragmentTransactions;
import com.raltalor.purple.android.content.manager.database.Storage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mu.KLogging;

import java.util.HashMap;

public final class DeleteContentDialogFragment extends PurpleBaseFragment {

    /**
     * Shared factory instance; its KLogging base also gives the class a logger.
     */
    public static final Factory Companion = new Factory(null);

    /** Static form of Companion.newInstance, for Kotlin callers. */
    public static DeleteContentDialogFragment newInstance(Storage storage) {
        return Companion.newInstance(storage);
    }
    /**
     * Fragment tag taken from the simple class name, assigned in the static initializer.
     */
    public static final String TAG;
    private HashMap _$_findViewCache;
    /**
     * Storage to delete from, filled from the arguments in onCreate; read it through
     * getFromStorage so that early access fails loudly instead of returning null.
     */
    public Storage fromStorage;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Uses the alert dialog theme; the title, message and both button labels come from string
        // resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.settings_dialog_delete_title);
        builder.setMessage(StringResources.settings_dialog_delete_message_android);
        builder.setNegativeButton(StringResources.settings_dialog_delete_cancel, (DialogInterface.OnClickListener) null);
        builder.setPositiveButton(StringResources.settings_dialog_delete_delete, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // With no attached activity the tap does nothing and the dialog stays open, since
                // there is no fragment manager to add the progress dialog to.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Hand over to the progress dialog, which performs the actual deletion
                    FragmentTransactions.addFragmentIfAbsent(activity.getSupportFragmentManager(),
                            DeleteContentProgressDialogFragment.TAG,
                            new FragmentTransactions.FragmentProvider() {
                        @Override
                        public final DialogFragment get() {
                            // Passes on the same storage, so both dialogs act on one location.
                            return DeleteContentProgressDialogFragment.Companion.newInstance(getFromStorage());
                        }
                    });
                    // Closes the confirmation only after the progress dialog has been handed to
                    // the fragment manager.
                    dialogInterface.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026\n        }\n    }.create()");
        return dialog;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent appComponent) {
        Intrinsics.checkNotNullParameter(appComponent, "component");
        appComponent.injectDeleteContentDialogFragment(this);
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreate has stored the
     * argument.
     */
    public final Storage getFromStorage() {
        Storage storage = this.fromStorage;
        if (storage != null) {
            return storage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fromStorage");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The key must match the one written by Factory.newInstance; a missing or null value
        // throws IllegalArgumentException and aborts creation.
        Parcelable parcelable = requireArguments().getParcelable("from");
        if (parcelable != null) {
            this.fromStorage = (Storage) parcelable;
            return;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Factory extends KLogging {
        private Factory() {
        }

        public final DeleteContentDialogFragment newInstance(Storage storage) {
            // The storage must not be null; the check reports the name fromPath.
            Intrinsics.checkNotNullParameter(storage, "fromPath");
            DeleteContentDialogFragment fragment = new DeleteContentDialogFragment();
            Bundle bundle = new Bundle();
            // Kept in the fragment arguments so it survives fragment recreation and is read back
            // in onCreate.
            bundle.putParcelable("from", storage);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        String simpleName = DeleteContentDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "DeleteContentDialogFragment::class.java.simpleName");
        TAG = simpleName;
    }
}
