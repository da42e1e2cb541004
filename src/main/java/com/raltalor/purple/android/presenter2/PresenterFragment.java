/*
 * Base fragment for presenter apps that requires a PresenterActivity host and reaches the
 * PresenterContext through it. An ActionBarDelegate follows the lifecycle: it is registered in
 * onCreate with the saved state, refreshed on each onStart and unregistered in onDestroy. State
 * from the onSaveState hook is captured when the view is destroyed while the fragment lives on,
 * and onSaveInstanceState prefers that capture.
 */
package com.raltalor.purple.android.presenter2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.ActionBarDelegate;
import com.raltalor.purple.android.app.BaseFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for all fragments used in presenter apps.
 *
 * It provides access to the {@link PresenterContext} provided by the
 * hosting {@link PresenterActivity}.
 */
public abstract class PresenterFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    private final ActionBarDelegate presenterLifecycle = new ActionBarDelegate(this, this);

    private Bundle savedState2;

    public PresenterFragment() {
        super();
    }

    public static final Bundle extractArguments(@NonNull final Intent intent) {
        return Companion.extractArguments(intent);
    }

    /**
     * Throws IllegalStateException when the fragment is detached or its activity is not a
     * PresenterActivity, so callers never receive null.
     */
    public final PresenterActivity getPresenterActivity() {
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        final PresenterActivity activity1 = activity instanceof PresenterActivity
                ? (PresenterActivity) activity
                : null;
        if (activity1 != null) {
            return activity1;
        }

        throw new IllegalStateException(
                "This fragment can only be used in Activities which implement the PresenterActivity interface.");
    }

    public final PresenterContext getPresenterContext() {
        final PresenterContext presenterContext = getPresenterActivity().getPresenterContext();
        Intrinsics.checkNotNullExpressionValue(presenterContext, "getPresenterActivity().presenterContext");
        return presenterContext;
    }

    public abstract boolean isPresenterEnabled();

    public abstract Map<String, String> getExtraParameters();

    public abstract void presentFragment(@NonNull Fragment fragment);

    /**
     * After the superclass attach, a host that is not a PresenterActivity fails right away instead
     * of at the first context lookup.
     */
    @CallSuper
    @Override
    public void onAttach(@NonNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (!(context instanceof PresenterActivity)) {
            throw new IllegalStateException("This fragment can only be used in Activities which implement the PresenterActivity interface.");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenterLifecycle.register(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        presenterLifecycle.unregister();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        final android.app.Activity activity2 = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity2, "requireActivity()");
        // State is captured only when the view goes away while the fragment stays, as when it is
        // replaced and kept on the back stack; a configuration change or removal skips this. The
        // bundle is kept because onSaveInstanceState can run after the view is gone.
        if (!activity2.isChangingConfigurations() && !isRemoving()) {
            Bundle bundle = new Bundle();
            onSaveState(bundle);
            this.savedState2 = bundle;
        }

        // Runs on every view destruction, before the superclass tears the view down.
        onFragmentStopped();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        final Bundle savedState2 = this.savedState2;
        // A captured bundle wins; otherwise the hook fills a fresh bundle. Either way its entries
        // are merged into outState after the superclass has written its own.
        if (savedState2 != null) {
            outState.putAll(savedState2);
        } else {
            final Bundle outState2 = new Bundle();
            onSaveState(outState2);
            outState.putAll(outState2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenterLifecycle.refresh();
    }

    public static final class Companion {

        private Companion() {
        }

        @NonNull
        public final Bundle extractArguments(@NonNull final android.content.Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Copies the extras, so changes to the result leave the intent untouched; with no
            // extras it returns an empty bundle, never null.
            return intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        }
    }
}
