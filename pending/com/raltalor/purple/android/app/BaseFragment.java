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

/**
 * Forwards results, permissions, visibility and new intents to its child fragments, and wires each
 * instance to an ActionBarDelegate.
 */
public abstract class BaseFragment extends Fragment implements ActionBarDelegate.ActionBarConfigProvider, ConfigChangeReceiver {

    private ActionBarDelegate actionBarDelegate;
    private boolean resumed;
    private Bundle savedState;

    static {
        new BaseFragmentCompanion(null);
    }

    public BaseFragment() {
        super();
    }

    @Override
    public void M1(final int requestCode, final int resultCode, final Intent data) {
        super.M1(requestCode, resultCode, data);

        FragmentManager childFragmentManager = R0();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        List<Fragment> childFragments = childFragmentManager.u0();
        Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
        // Null entries in the child list are skipped.
        for (final Fragment childFragment : childFragments) {
            if (childFragment != null) {
                childFragment.M1(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void O1(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.O1(context);

        // A child is only menu-visible and user-visible if both it and its parent are.
        final Fragment parentFragment = d1();
        if (parentFragment != null) {
            boolean menuVisible = parentFragment.r1();
            r3(menuVisible && r1());
            boolean userVisibleHint = parentFragment.D1();
            j3(userVisibleHint && D1());
        }
    }

    public void R1(final Bundle savedInstanceState) {
        super.R1(savedInstanceState);

        // The delegate exists only after this point, so W1, o2 and refresh must not run before it.
        actionBarDelegate = new ActionBarDelegate(this, this);
        actionBarDelegate.register(savedInstanceState);
    }

    public void W1() {
        actionBarDelegate.unregister();
        super.W1();
    }

    public void Y1() {
        Activity activity = Q2();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // State is captured here only on a real stop, not a configuration change, and n2 reuses it
        // instead of reading views that may be gone.
        if (!activity.isChangingConfigurations()) {
            savedState = new Bundle();
            onSaveState(savedState);
        }
        onFragmentStopped();

        // Subclass stop work runs before the superclass stop.
        super.Y1();
    }

    @Override
    public void j3(final boolean isVisibleToUser) {
        super.j3(isVisibleToUser);

        // Propagates only while attached, since the child manager is unavailable otherwise.
        if (this.y1()) {
            FragmentManager childFragmentManager = R0();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            List<Fragment> childFragments = childFragmentManager.u0();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            for (Fragment fragment : childFragments) {
                fragment.j3(isVisibleToUser);
            }
        }
    }

    @Override
    public void onNewIntent(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (y1()) {
            FragmentManager fragmentManager = R0();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            List<Fragment> childFragments = fragmentManager.u0();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            for (Fragment fragment : childFragments) {
                if (fragment instanceof ConfigChangeReceiver) {
                    ((ConfigChangeReceiver) fragment).onNewIntent(intent);
                }
            }
        }
    }

    @Override
    public void l2(final int requestCode, final String[] permissions, final int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grants");
        super.l2(requestCode, permissions, grantResults);

        FragmentManager childFragmentManager = R0();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        List<Fragment> childFragments = childFragmentManager.u0();
        Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
        for (Fragment childFragment : childFragments) {
            if (childFragment != null) {
                childFragment.l2(requestCode, permissions, grantResults);
            }
        }
    }

    public void n2(final Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.n2(outState);

        // Prefers the snapshot taken at stop. Otherwise it collects state now.
        if (savedState != null) {
            outState.putAll(savedState);
        } else {
            Bundle state = new Bundle();
            onSaveState(state);
            outState.putAll(state);
        }
    }

    public void o2() {
        super.o2();
        resumed = true;

        // Reapplies the bar config on every resume, since another fragment may have changed it.
        actionBarDelegate.refresh();
    }

    public void p2() {
        resumed = false;
        super.p2();
    }

    public void r3(final boolean visible) {
        super.r3(visible);
        if (y1()) {
            FragmentManager fragmentManager = R0();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            List<Fragment> childFragments = fragmentManager.u0();
            Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
            for (Fragment fragment : childFragments) {
                Intrinsics.checkNotNullExpressionValue(fragment, "fragment");
                fragment.r3(visible);
            }
        }
    }

    /**
     * Fails fast when the fragment has no arguments instead of returning null.
     */
    public final Bundle requireBundleOf(Fragment $this$requireArguments) {
        Bundle arguments = $this$requireArguments.Q0();
        Intrinsics.checkNotNull(arguments);
        return arguments;
    }

    protected final boolean isResumedState() {
        return this.resumed;
    }

    protected void onFragmentStopped() {
    }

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
