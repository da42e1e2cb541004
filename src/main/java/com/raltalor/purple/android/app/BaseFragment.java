/*
 * Base fragment that applies its ActionBarConfig through an ActionBarDelegate that is created in
 * onCreate, refreshed in onStart and unregistered in onDestroy, so subclasses only supply
 * getActionBarConfig. It relays activity results, permission results, new intents, menu visibility
 * and user-visible hints down to its child fragments. Saved state is gathered through the
 * onSaveState hook, either live or from a snapshot kept when the view is destroyed outside a
 * configuration change.
 */
package com.raltalor.purple.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment implements ActionBarDelegate.ActionBarConfigProvider, ConfigChangeReceiver {

    /**
     * Set in onCreate; onStart and onDestroy dereference it, so they rely on onCreate having run
     * first.
     */
    private ActionBarDelegate actionBarDelegate;
    /**
     * True between onStart and onStop; subclasses read it through isResumedState.
     */
    private boolean resumed;
    /**
     * Snapshot of subclass state filled in onDestroyView; null until the first view destruction
     * that is not a configuration change.
     */
    private Bundle savedState;

    static {
        new BaseFragmentCompanion(null);
    }

    public BaseFragment() {
        super();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        List<Fragment> childFragments = childFragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
        // Every child receives the same request code unchanged, so each child must filter for its
        // own codes.
        for (final Fragment childFragment : childFragments) {
            if (childFragment != null) {
                childFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        // A nested fragment's menu visibility and hint end up true only if both the parent's and
        // its own were true; for example, a hidden parent menu turns a visible child menu off.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            boolean menuVisible = parentFragment.isMenuVisible();
            setMenuVisibility(menuVisible && isMenuVisible());
            boolean userVisibleHint = parentFragment.getUserVisibleHint();
            setUserVisibleHint(userVisibleHint && getUserVisibleHint());
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is passed twice: as the owner whose child back stack is watched, and as the
        // config provider.
        actionBarDelegate = new ActionBarDelegate(this, this);
        actionBarDelegate.register(savedInstanceState);
    }

    public void onDestroy() {
        actionBarDelegate.unregister();
        super.onDestroy();
    }

    public void onDestroyView() {
        Activity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // No snapshot is taken during rotation or another configuration change; otherwise the
        // subclass state is captured now, while the view still exists, for onSaveInstanceState to
        // reuse later.
        if (!activity.isChangingConfigurations()) {
            savedState = new Bundle();
            onSaveState(savedState);
        }
        // Runs on every view destruction, configuration change or not.
        onFragmentStopped();

        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // getChildFragmentManager throws when the fragment is not attached, hence the isAdded
        // guard.
        if (this.isAdded()) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            List<Fragment> childFragments = childFragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            for (Fragment fragment : childFragments) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            List<Fragment> childFragments = fragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            for (Fragment fragment : childFragments) {
                // Only children that implement ConfigChangeReceiver hear about the intent; others
                // are skipped.
                if (fragment instanceof ConfigChangeReceiver) {
                    ((ConfigChangeReceiver) fragment).onNewIntent(intent);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grants");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        List<Fragment> childFragments = childFragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
        // Forwarded to every child so that a nested fragment which requested permissions receives
        // its result.
        for (Fragment childFragment : childFragments) {
            if (childFragment != null) {
                childFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);

        // Prefers the snapshot taken at stop while the view is gone. Otherwise it collects state now.
        if (savedState != null && getView() == null) {
            outState.putAll(savedState);
        } else {
            // Either way the state is merged into outState after super has written its own keys,
            // so subclass keys share that Bundle.
            Bundle state = new Bundle();
            onSaveState(state);
            outState.putAll(state);
        }
    }

    public void onStart() {
        super.onStart();
        resumed = true;

        // Reapplies this fragment's action bar config each time it starts again.
        actionBarDelegate.refresh();
    }

    public void onStop() {
        resumed = false;
        super.onStop();
    }

    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            List<Fragment> childFragments = fragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            // Pushes the same visibility to each child; children that are BaseFragments pass it
            // further down.
            for (Fragment fragment : childFragments) {
                Intrinsics.checkNotNullExpressionValue(fragment, "fragment");
                fragment.setMenuVisibility(visible);
            }
        }
    }

    public final Bundle requireBundleOf(Fragment $this$requireArguments) {
        Bundle arguments = $this$requireArguments.getArguments();
        // Throws a NullPointerException when the fragment has no arguments.
        Intrinsics.checkNotNull(arguments);
        return arguments;
    }

    protected final boolean isResumedState() {
        return this.resumed;
    }

    /**
     * Subclass hook called from onDestroyView after any snapshot has been taken.
     */
    protected void onFragmentStopped() {
    }

    /**
     * Subclass hook that writes state into the Bundle; called from onDestroyView and
     * onSaveInstanceState.
     */
    protected void onSaveState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    public static final class BaseFragmentCompanion extends mu.KLogging {
        private BaseFragmentCompanion() {
        }

        public BaseFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
