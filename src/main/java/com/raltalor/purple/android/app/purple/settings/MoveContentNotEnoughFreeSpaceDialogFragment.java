/*
 * Shows a plain alert saying there is not enough free space for the move, with one OK button that
 * only closes it. newInstance gives the fragment an empty argument bundle, and nothing is read
 * back from it. The fragment holds no state beyond the view cache that onDestroy clears.
 */
package com.raltalor.purple.android.app.purple.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import mu.KLogging;

public final class MoveContentNotEnoughFreeSpaceDialogFragment extends PurpleBaseFragment {
    public static final Companion Companion = new Companion(null);

    /** Static form of Companion.newInstance, for Kotlin callers, which see Companion as the nested class. */
    public static MoveContentNotEnoughFreeSpaceDialogFragment newInstance() {
        return Companion.newInstance();
    }
    /**
     * Set once from the class's simple name in the static initializer below.
     */
    public static final String TAG;
    private HashMap _$_findViewCache;

    static {
        String simpleName = MoveContentNotEnoughFreeSpaceDialogFragment.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "MoveContentNotEnoughFree…nt::class.java.simpleName");
        TAG = simpleName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the same alert dialog theme as the other move dialogs.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.settings_dialog_move_notenoughspace_title_android);
        builder.setMessage(StringResources.settings_dialog_move_notenoughspace_message_android);
        // A null listener still closes the dialog, since AlertDialog buttons dismiss it by
        // default.
        builder.setPositiveButton(StringResources.settings_dialog_move_notenoughspace_ok_android, (DialogInterface.OnClickListener) null);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ… null)\n        }.create()");
        return dialog;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent appComponent) {
        // Only checks the component for null; this fragment takes no injected fields.
        Intrinsics.checkNotNullParameter(appComponent, "component");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view cache after the base class's own teardown.
        clearViewCache();
    }

    public static final class Companion extends KLogging {
        private Companion() {
            super();
        }

        public final MoveContentNotEnoughFreeSpaceDialogFragment newInstance() {
            MoveContentNotEnoughFreeSpaceDialogFragment moveContentNotEnoughFreeSpaceDialogFragment = new MoveContentNotEnoughFreeSpaceDialogFragment();
            // An empty Bundle, so the fragment always has non-null arguments.
            moveContentNotEnoughFreeSpaceDialogFragment.setArguments(new Bundle());
            return moveContentNotEnoughFreeSpaceDialogFragment;
        }

        /**
         * Public constructor delegating to the private one; the static Companion field passes null
         * for the ignored marker.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
