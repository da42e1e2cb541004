/*
 * Asks the user to confirm moving content from one storage to another and, on confirmation, hands
 * off to the progress dialog. newInstance stores both Storage values in the fragment arguments
 * under "from" and "to". onCreate reads them back into fields, and the positive button's listener
 * reads them through the getters to build MoveContentProgressDialogFragment with the same pair.
 * The progress fragment is added to the activity's fragment manager under its own TAG before this
 * dialog dismisses itself.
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
import com.raltalor.purple.android.content.manager.database.Storage;
import com.raltalor.purple.android.h.util.FragmentTransactions;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mu.KLogging;

public final class MoveContentDialogFragment extends PurpleBaseFragment {
    public static final Companion Companion = new Companion(null);

    /** Static form of Companion.newInstance, for Kotlin callers, which see Companion as the nested class. */
    public static MoveContentDialogFragment newInstance(Storage fromPath, Storage toPath) {
        return Companion.newInstance(fromPath, toPath);
    }
    public static final String TAG;
    private HashMap _$_findViewCache;
    /**
     * Both storages are filled in onCreate from the arguments and stay null before that; the
     * getters below throw rather than return null.
     */
    public Storage fromStorage;
    public Storage toStorage;

    static {
        String simpleName = MoveContentDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "MoveContentDialogFragment::class.java.simpleName");
        TAG = simpleName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.settings_dialog_move_title_android);
        builder.setMessage(StringResources.settings_dialog_move_message_android);
        // A null listener still closes the dialog, since AlertDialog buttons dismiss it by
        // default; only the positive button starts the move flow.
        builder.setNegativeButton(StringResources.settings_dialog_move_cancel_android, (DialogInterface.OnClickListener) null);
        builder.setPositiveButton(StringResources.settings_dialog_move_move_android, new MoveClickListener(this));
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…     }\n        }.create()");
        return dialog;
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent appComponent) {
        Intrinsics.checkNotNullParameter(appComponent, "component");
        appComponent.injectMoveContentDialogFragment(this);
    }

    public final Storage getFromStorage() {
        Storage storage = this.fromStorage;
        if (storage != null) {
            return storage;
        }
        // Throws Kotlin's UninitializedPropertyAccessException when read before onCreate has set
        // the field.
        Intrinsics.throwUninitializedPropertyAccessException("fromStorage");
        // Never reached, as the call above always throws.
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, and a missing key throws
        // IllegalArgumentException here. The framework restores arguments on recreation, so the
        // fields are refilled on every onCreate.
        Parcelable parcelable = requireArguments().getParcelable("from");
        if (parcelable == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        this.fromStorage = (Storage) parcelable;
        Parcelable parcelable2 = requireArguments().getParcelable("to");
        if (parcelable2 == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        this.toStorage = (Storage) parcelable2;
    }

    public final Storage getToStorage() {
        Storage storage = this.toStorage;
        if (storage != null) {
            return storage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("toStorage");
        throw null;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearViewCache();
    }

    public static final class Companion extends KLogging {
        private Companion() {
            super();
        }

        /**
         * Packs both storages as Parcelables under "from" and "to", the keys onCreate reads, so
         * they survive recreation of the fragment.
         */
        public final MoveContentDialogFragment newInstance(Storage fromPath, Storage toPath) {
            Intrinsics.checkNotNullParameter(fromPath, "fromPath");
            Intrinsics.checkNotNullParameter(toPath, "toPath");
            MoveContentDialogFragment moveContentDialogFragment = new MoveContentDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("from", fromPath);
            bundle.putParcelable("to", toPath);
            Unit unit = Unit.INSTANCE;
            moveContentDialogFragment.setArguments(bundle);
            return moveContentDialogFragment;
        }

        /**
         * Public constructor delegating to the private one; the static Companion field passes null
         * for the ignored marker.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private static final class MoveClickListener implements DialogInterface.OnClickListener {
        final MoveContentDialogFragment fragment;

        MoveClickListener(MoveContentDialogFragment moveContentDialogFragment) {
            this.fragment = moveContentDialogFragment;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // A detached fragment has no activity, so the click then adds nothing.
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "it");
                // Passes a provider rather than a built fragment, under the progress dialog's TAG,
                // so the progress fragment is only built when the provider is called; this dialog
                // then closes.
                FragmentTransactions.addFragmentIfAbsent(activity.getSupportFragmentManager(), MoveContentProgressDialogFragment.TAG, new ProgressDialogFactory(this));
                dialogInterface.dismiss();
            }
        }

        static final class ProgressDialogFactory implements FragmentTransactions.FragmentProvider {
            final MoveClickListener listener;

            ProgressDialogFactory(MoveClickListener moveClickListener) {
                this.listener = moveClickListener;
            }

            @Override
            public final DialogFragment get() {
                // Reads the storages through the getters at call time, and those throw if onCreate
                // has not run.
                return MoveContentProgressDialogFragment.Companion.newInstance(this.listener.fragment.getFromStorage(), this.listener.fragment.getToStorage());
            }
        }
    }
}
