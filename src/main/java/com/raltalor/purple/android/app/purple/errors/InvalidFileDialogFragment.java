/*
 * Shows an alert telling the user that a file is invalid. The Companion's newInstance puts the
 * error's file into the fragment arguments under "file". onCreate reads it into fileName, and
 * onCreateDialog, which runs after onCreate, formats it into the message. Because the name lives
 * in the arguments, it is read again whenever the fragment is recreated.
 */
package com.raltalor.purple.android.app.purple.errors;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.filewatch.FileWatcher;
import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidFileDialogFragment extends PurpleBaseFragment {
    public static final Companion Companion = new Companion(null);

    /**
     * The Companion's newInstance as a static method, for Kotlin callers: there the name Companion
     * stands for the nested class, not for this field.
     */
    public static InvalidFileDialogFragment newInstance(FileWatcher.FileError error) {
        return Companion.newInstance(error);
    }
    private HashMap cache;
    public String fileName;

    public static final class Companion extends mu.KLogging {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final InvalidFileDialogFragment newInstance(FileWatcher.FileError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            InvalidFileDialogFragment invalidFileDialogFragment = new InvalidFileDialogFragment();
            Bundle bundle = new Bundle();
            // The key must match the one onCreate reads.
            bundle.putString("file", error.getFile());
            Unit unit = Unit.INSTANCE;
            invalidFileDialogFragment.setArguments(bundle);
            return invalidFileDialogFragment;
        }
    }

    /**
     * Needs no injected dependencies and only checks the component for null.
     */
    @Override
    protected void injectPurpleComponent(PurpleActivityComponent purpleActivityComponent) {
        Intrinsics.checkNotNullParameter(purpleActivityComponent, "component");
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing "file" argument ends in a NullPointerException here, so the fragment must come
        // from newInstance or be given the same key.
        String string = requireArguments().getString("file");
        if (string != null) {
            this.fileName = string;
        } else {
            Intrinsics.checkNotNull(null);
            throw null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.hint);
        String fileName = this.fileName;
        if (fileName == null) {
            // lateinit property accessed before onCreate stored it
            Intrinsics.throwUninitializedPropertyAccessException("file");
            throw null;
        }
        // The message resource takes the file name as its single format argument, so a name such
        // as "notes.txt" is placed into the dialog_file_invalid_message text.
        builder.setMessage(getString(StringResources.dialog_file_invalid_message, new Object[]{fileName}));
        // A null listener leaves the OK button with AlertDialog's default behaviour of dismissing
        // the dialog.
        builder.setPositiveButton(StringResources.ok, null);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ\u2026 null)\n        }.create()");
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any cached views together with the destroyed view hierarchy.
        clearViewCache();
    }
}
