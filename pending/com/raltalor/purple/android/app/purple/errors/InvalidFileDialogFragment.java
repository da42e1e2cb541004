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

/**
 * Dialog telling the user a file is invalid; the file name arrives through the argument bundle
 * under key "file" and is shown in the message.
 */
public final class InvalidFileDialogFragment extends PurpleBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap cache;
    public String fileName;

    public static final class Companion extends m.c {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the fragment with the error's file stored under "file"; R1 reads it back from
         * that same key, so the two must stay in sync.
         */
        public final InvalidFileDialogFragment newInstance(FileWatcher.FileError error) {
            Intrinsics.e(error, "error");
            InvalidFileDialogFragment invalidFileDialogFragment = new InvalidFileDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("file", error.getFile());
            Unit unit = Unit.INSTANCE;
            invalidFileDialogFragment.c3(bundle);
            return invalidFileDialogFragment;
        }
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent purpleActivityComponent) {
        Intrinsics.e(purpleActivityComponent, "component");
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void R1(Bundle bundle) {
        super.R1(bundle);
        // A missing "file" argument throws here, so the fragment must be created through
        // newInstance.
        String string = R2().getString("file");
        if (string != null) {
            this.fileName = string;
        } else {
            Intrinsics.checkNotNull(null);
            throw null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(S2(), StyleResources.AlertDialogFragmentTheme);
        builder.s(StringResources.hint);
        String fileName = this.fileName;
        // fileName is set only in R1, so building the dialog before that step throws instead of
        // showing an empty name.
        if (fileName == null) {
            // lateinit property accessed before onCreate stored it
            Intrinsics.t("file");
            throw null;
        }
        // The file name fills the single format argument of the invalid-file message.
        builder.h(getString(StringResources.dialog_file_invalid_message, new Object[]{fileName}));
        // A null listener means OK only dismisses the dialog.
        builder.o(StringResources.ok, null);
        AlertDialog dialog = builder.a();
        Intrinsics.d(dialog, "AlertDialog.Builder(requ\u2026 null)\n        }.create()");
        return dialog;
    }

    @Override
    public void Y1() {
        super.Y1();
        clearViewCache();
    }
}
