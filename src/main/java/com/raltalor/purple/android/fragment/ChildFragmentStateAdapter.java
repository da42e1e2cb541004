package com.raltalor.purple.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import mu.KLogging;

/**
 * Extension of a `FragmentStatePagerAdapter` that shows fragments hosted by a parent fragment.
 * It also protects the adapter from crashes when trying to restore an invalid state.
 */
public abstract class ChildFragmentStateAdapter extends FragmentStatePagerAdapter {
    // companion instance providing the logger
    public static final Companion Companion = new Companion(null);
    /**
     * Child fragment manager of the hosting fragment, resolved lazily and used in `#restoreState()`.
     */
    private final Lazy childManagerLazy;


    /**
     * The adapter pages through the child fragment manager, so the pages belong to the hosting
     * fragment and not to its activity.
     */
    public ChildFragmentStateAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Resolved lazily because the child manager is only needed when state is restored.
        childManagerLazy = LazyKt.lazy(new ChildFragmentManagerProvider(fragment));
    }


    /**
     * Same as the original implementation, but it protects the adapter when trying to restore an invalid state.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader clsLoader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(clsLoader);
            // The keys are copied first because entries may be removed from the bundle while the
            // loop runs.
            Iterable keys = new ArrayList(bundle.keySet());

            ArrayList fKeys = new ArrayList();
            for (Object item : keys) {
                String key = (String) item;
                // Only keys starting with "f" are probed, since those are the entries that hold
                // saved fragments.
                if (StringsKt.startsWith(key, "f", false)) {
                    fKeys.add(item);
                }
            }
            for (Object fKey : fKeys) {
                String key = (String) fKey;

                // Each fragment entry is tried on the child manager first. An entry that throws
                // IllegalStateException is logged and removed, so the call to super only sees
                // entries that restored without error.
                try {
                    getChildManager().getFragment(bundle, key);
                } catch (IllegalStateException e) {
                    Companion.getLogger().debug(new RestoreErrorMessage(key, e));
                    bundle.remove(key);
                }
            }
        }
        // This also runs when state is null, so the superclass handles the empty case itself.
        super.restoreState(state, clsLoader);
    }

    /**
     * Child fragment manager of the hosting fragment, used in `#restoreState()`.
     */
    private final FragmentManager getChildManager() {
        return (FragmentManager) childManagerLazy.getValue();
    }

    public static final class Companion extends KLogging {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
