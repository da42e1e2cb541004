package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.di.BaseDialogFragment;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A base fragment which injects itself using a {@link KioskComponent} obtained by looking up a parent
 * {@link Fragment} or a {@link Context} that implements {@link KioskNavigatorProvider}.
 * When injectOnAttach is {@code false}, attaching does not inject the fragment and
 * subclasses take care of the injection themselves.
 */
public abstract class InjectableFragment extends BaseDialogFragment {

    private HashMap viewCache;

    private final boolean injectOnAttach;

    /**
     * @param injectOnAttach whether the fragment should be injected when attaching to a context.
     */
    public InjectableFragment(boolean injectOnAttach) {
        this.injectOnAttach = injectOnAttach;
    }

    public InjectableFragment() {
        this(true);
    }

    /**
     * The default-argument form: bit 0 of the mask set means injectOnAttach takes its default, true.
     */
    public InjectableFragment(boolean injectOnAttach, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 || injectOnAttach);
    }

    private KioskComponent resolveComponent(Context context) {
        // A parent fragment that provides a navigator takes priority over the host context.
        Fragment parent = getParentFragment();
        if (parent instanceof KioskNavigatorProvider) {
            return ((KioskNavigatorProvider) parent).getNavigator();
        }
        if (context instanceof KioskNavigatorProvider) {
            return ((KioskNavigatorProvider) context).getNavigator();
        }
        // The error message names the fragment class and shows both lookup sources, to make wiring
        // errors easier to trace.
        Package javaPackage = getClass().getPackage();
        String packageName = javaPackage != null ? javaPackage.getName() : null;
        throw new IllegalStateException("Unknown parent fragment or context for "
                + (packageName == null ? "" : packageName) + '.' + getClass().getSimpleName()
                + ": " + parent + " / " + context);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so dependencies are in place before the base class
        // handles the attach.
        if (injectOnAttach) {
            injectComponent(context);
        }
        super.onAttach(context);
    }

    /**
     * Obtain the {@link KioskComponent} from a parent {@link Fragment} or from the {@link Context} and
     * inject it with {@link #inject(KioskComponent)}.
     */
    protected void injectComponent(Context context) {
        inject(resolveComponent(context));
    }

    /**
     * Inject this fragment with the provided navigator.
     */
    protected abstract void inject(KioskComponent navigator);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped as part of the parent's teardown in onDestroyView, so no stale view
        // references remain.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
