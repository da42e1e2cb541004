/*
 * Shows an OK/Cancel alert with a caller-supplied message and reports the user's choice through
 * the fragment result API. Factory.create stores a request id and a message in the arguments
 * bundle. Lazy providers read them back on first use and substitute "" when a key is absent.
 * Either button publishes a bundle with a boolean "confirm", using the request id as the result
 * key, so the caller must listen under that same id. The arguments must be set before the dialog
 * is built, because the providers call requireArguments, which throws when there are none.
 */
package com.raltalor.purple.android.app.purple.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;

import com.raltalor.purple.android.app.purple.PurpleActivityComponent;
import com.raltalor.purple.android.app.purple.PurpleBaseFragment;
import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import mu.KLogging;

public final class ConfirmDialogFragment extends PurpleBaseFragment {

    /**
     * Static factory holder that newInstance delegates to.
     */
    public static final Factory factory = new Factory(null);

    /**
     * These are lazy so the arguments bundle is read on first access, not in the constructor,
     * where it is not yet set.
     */
    private final Lazy requestId$delegate;
    private final Lazy message$delegate;
    private HashMap viewCache;

    public static final ConfirmDialogFragment newInstance(String requestId, String message) {
        return factory.create(requestId, message);
    }

    /**
     * component1 gives the request id and component2 the message; each caches the first value it
     * reads.
     */
    private final String component1() {
        return (String) requestId$delegate.getValue();
    }

    private final String component2() {
        return (String) message$delegate.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // This uses requireContext, so the fragment must be attached when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.app_name);
        builder.setMessage(component2());
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // OK publishes confirm=true under the request id; for example, requestId "del-42"
                // produces a result under key "del-42" holding confirm=true.
                FragmentKt.setFragmentResult(ConfirmDialogFragment.this, requestIdOf(ConfirmDialogFragment.this), BundleKt.bundleOf(new Pair[]{TuplesKt.to("confirm", Boolean.valueOf(true))}));
            }

        });
        builder.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Cancel publishes confirm=false under the same key. Closing the dialog without a
                // button, such as by back press or by tapping outside, publishes nothing from this
                // code.
                FragmentKt.setFragmentResult(ConfirmDialogFragment.this, requestIdOf(ConfirmDialogFragment.this), BundleKt.bundleOf(new Pair[]{TuplesKt.to("confirm", Boolean.valueOf(false))}));
            }

        });
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent purpleActivityComponent) {
        // Nothing to inject.
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache is cleared after the base class has torn down the view.
        clearViewCache();
    }

    public ConfirmDialogFragment() {
        // The providers are created here but run only when first read, which is after newInstance
        // has set the arguments.
        this.requestId$delegate = LazyKt.lazy(new RequestIdProvider());
        this.message$delegate = LazyKt.lazy(new MessageProvider());
    }

    /**
     * Static accessor that the click listeners use to read the lazily resolved request id.
     */
    public static final String requestIdOf(ConfirmDialogFragment confirmDialogFragment) {
        return confirmDialogFragment.component1();
    }

    public static final class Factory extends KLogging {

        private Factory() {
        }

        /**
         * Packs both values into the arguments bundle so they are restored with the fragment.
         */
        public final ConfirmDialogFragment create(String requestId, String message) {
            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
            // The keys "requestId" and "message" must match the ones read by RequestIdProvider and
            // MessageProvider.
            confirmDialogFragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("requestId", requestId), TuplesKt.to("message", message)}));
            return confirmDialogFragment;
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final class RequestIdProvider extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {
            // requireArguments throws if no arguments were set; a missing or null key falls back
            // to "".
            String str = ConfirmDialogFragment.this.requireArguments().getString("requestId");
            return str != null ? str : "";
        }

        RequestIdProvider() {
            super(0);
        }
    }

    private final class MessageProvider extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {
            // Same fallback as the request id: an absent message shows as an empty text.
            String str = ConfirmDialogFragment.this.requireArguments().getString("message");
            return str != null ? str : "";
        }

        MessageProvider() {
            super(0);
        }
    }
}
