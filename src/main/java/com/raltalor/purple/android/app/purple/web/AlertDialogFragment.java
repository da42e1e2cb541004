/*
 * Shows a single-button alert whose text and request id come from the fragment's arguments, and
 * reports a confirmation through the fragment result API. The companion factory writes both
 * strings into the arguments bundle. Two lazy properties read them back on first use, so the
 * values also reach a fragment the framework re-creates from its arguments. Pressing the positive
 * button posts a bundle with "confirm" set to true under the request id. Tearing down the view
 * clears an optional view cache, and no dependencies are injected.
 */
package com.raltalor.purple.android.app.purple.web;

import android.app.Dialog;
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
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import mu.KLogging;

/**
 * A {@link DialogFragment} which shows an alert with a given confirmation message.
 * <p>
 * The result is sent back to the calling fragment through the fragment result API.
 */
public final class AlertDialogFragment extends PurpleBaseFragment {

    /**
     * The single shared instance is the only route to the factory; its constructor is private.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The map clearViewCache empties. It may be null, and then clearing does nothing.
     */
    private HashMap viewCache;

    /**
     * Evaluated once, on first access. A missing "requestId" argument yields an empty string, not
     * null.
     */
    private final Lazy<String> requestIdLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            // requireArguments throws when the fragment has no arguments bundle. An instance made
            // with the plain constructor therefore fails here on first use, not when it is
            // created.
            return requireArguments().getString("requestId", "");
        }
    });

    /**
     * Evaluated once, on first access. A missing "message" argument yields an empty string, not
     * null.
     */
    private final Lazy<String> messageLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            // The key must match the one written in newInstance. Otherwise the default applies and
            // the dialog shows an empty message.
            return requireArguments().getString("message", "");
        }
    });

    /**
     * KLogging gives the companion a logger. The factory itself keeps no state.
     */
    public static final class Companion extends KLogging {

        private Companion() {
        }

        /**
         * Only forwards to the private constructor. The static Companion field is created through
         * it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Both values are checked for null and then stored as arguments. Rebuilding the fragment
         * later reads them back through the lazy properties.
         */
        public final AlertDialogFragment newInstance(String requestId, String message) {
            Intrinsics.checkNotNullParameter(requestId, "requestId");
            Intrinsics.checkNotNullParameter(message, "message");
            AlertDialogFragment fragment = new AlertDialogFragment();
            // Example: newInstance("delete", "Remove item?") stores the two strings under
            // "requestId" and "message". A misspelt key would not fail here but would leave an
            // empty id or message.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("requestId", requestId), TuplesKt.to("message", message)));
            return fragment;
        }
    }

    /**
     * Static forwarder so Java callers can write AlertDialogFragment.newInstance without naming
     * Companion.
     */
    public static final AlertDialogFragment newInstance(String requestId, String message) {
        return Companion.newInstance(requestId, message);
    }

    private final String getRequestId() {
        // The first call reads the arguments. Later calls return the cached value even if the
        // arguments were replaced in the meantime.
        return requestIdLazy.getValue();
    }

    private final String getMessage() {
        return messageLazy.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only a positive button is set. Dismissing the dialog any other way sends no result, so
        // the caller must treat silence as "not confirmed".
        AlertDialog dialog = new AlertDialog.Builder(requireContext(), StyleResources.AlertDialogFragmentTheme)
            .setTitle(StringResources.app_name)
            .setMessage(getMessage())
            .setPositiveButton(StringResources.ok, (dialogInterface, i) -> {
                // The request id doubles as the result key, so the listener must register under
                // the same id that was passed to newInstance.
                FragmentKt.setFragmentResult(this, getRequestId(), BundleKt.bundleOf(TuplesKt.to("confirm", true)));
            })
            .create();
        // If create returned null, this throws with the builder expression as its message instead
        // of handing null to the framework.
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…))\n            }.create()");
        return dialog;
    }

    /**
     * Removes any views that are cached in this fragment.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Calls {@link #clearViewCache()} in addition to the default fragment method.
     */
    @Override
    public void onDestroyView() {
        // The base teardown runs first, then the cached views are dropped.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    protected void injectPurpleComponent(PurpleActivityComponent component) {
        // Throws for a null component even though nothing is injected.
        Intrinsics.checkNotNullParameter(component, "component");
        // Nothing to inject.
    }
}
