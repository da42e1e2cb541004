/*
 * Shows a text prompt with a message and a prefilled edit field, then reports which button was
 * pressed and the entered text through the fragment result API. Factory.create puts requestId,
 * message and defaultValue into the arguments bundle. Three lazy providers read them back on first
 * use, each falling back to "". Both buttons publish a bundle holding "confirm" and the current
 * "value" under the request id as result key, so the listener for that id receives the text even
 * on Cancel. The arguments must be set before onCreateDialog runs, because the providers call
 * requireArguments.
 */
package com.raltalor.purple.android.app.purple.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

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

public final class PromptDialogFragment extends PurpleBaseFragment {

    /**
     * Static factory holder that newInstance delegates to.
     */
    public static final Factory factory = new Factory(null);

    /**
     * These are lazy so the bundle is read on first access, after setArguments, not in the
     * constructor.
     */
    private final Lazy requestId$delegate;
    private final Lazy message$delegate;
    private final Lazy defaultValue$delegate;
    private HashMap viewCache;

    /**
     * Creates the fragment with all three values stored as arguments.
     */
    public static final PromptDialogFragment newInstance(String requestId, String message, String defaultValue) {
        return factory.create(requestId, message, defaultValue);
    }

    /**
     * component1 to component3 give the request id, message and default value; each caches the
     * first value it reads.
     */
    private final String component1() {
        return (String) requestId$delegate.getValue();
    }

    private final String component2() {
        return (String) message$delegate.getValue();
    }

    private final String component3() {
        return (String) defaultValue$delegate.getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // A new EditText is made for each dialog build and prefilled with defaultValue. Both
        // listeners capture it and read its text at click time, not at build time.
        EditText editText = new EditText(requireContext());
        editText.setText(component3());
        // This uses requireContext, so the fragment must be attached here.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme);
        builder.setTitle(StringResources.app_name);
        builder.setMessage(component2());
        builder.setView(editText);
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // OK publishes confirm=true with the current text. For example, defaultValue
                // "Untitled" edited to "Notes" yields confirm=true and value "Notes" under the
                // request id key.
                FragmentKt.setFragmentResult(PromptDialogFragment.this, requestIdOf(PromptDialogFragment.this), BundleKt.bundleOf(new Pair[]{TuplesKt.to("confirm", Boolean.valueOf(true)), TuplesKt.to("value", editText.getText().toString())}));
            }

        });
        builder.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // Cancel also sends the edited text, with confirm=false, so listeners must check
                // confirm before using value. Closing the dialog without a button publishes
                // nothing from this code.
                FragmentKt.setFragmentResult(PromptDialogFragment.this, requestIdOf(PromptDialogFragment.this), BundleKt.bundleOf(new Pair[]{TuplesKt.to("confirm", Boolean.valueOf(false)), TuplesKt.to("value", editText.getText().toString())}));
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
        // The view cache is cleared after the base class tears down the view.
        clearViewCache();
    }

    public PromptDialogFragment() {
        // The three providers run only when first read, by which time the arguments are in place.
        this.requestId$delegate = LazyKt.lazy(new RequestIdProvider());
        this.message$delegate = LazyKt.lazy(new MessageProvider());
        this.defaultValue$delegate = LazyKt.lazy(new DefaultValueProvider());
    }

    /**
     * Static accessor that the click listeners use to read the lazily resolved request id.
     */
    public static final String requestIdOf(PromptDialogFragment promptDialogFragment) {
        return promptDialogFragment.component1();
    }

    public static final class Factory extends KLogging {

        private Factory() {
        }

        public final PromptDialogFragment create(String requestId, String message, String defaultValue) {
            PromptDialogFragment promptDialogFragment = new PromptDialogFragment();
            // The keys here must match those read by the three providers; a missing value shows up
            // as "".
            promptDialogFragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("requestId", requestId), TuplesKt.to("message", message), TuplesKt.to("defaultValue", defaultValue)}));
            return promptDialogFragment;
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
            String str = PromptDialogFragment.this.requireArguments().getString("requestId");
            return str != null ? str : "";
        }

        RequestIdProvider() {
            super(0);
        }
    }

    private final class MessageProvider extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {
            String str = PromptDialogFragment.this.requireArguments().getString("message");
            return str != null ? str : "";
        }

        MessageProvider() {
            super(0);
        }
    }

    private final class DefaultValueProvider extends Lambda<String> implements Function0<String> {

        @Override
        public final String invoke() {
            // An absent default value leaves the edit field empty.
            String str = PromptDialogFragment.this.requireArguments().getString("defaultValue");
            return str != null ? str : "";
        }

        DefaultValueProvider() {
            super(0);
        }
    }
}
