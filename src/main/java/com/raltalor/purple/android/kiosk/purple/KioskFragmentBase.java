/*
 * Base for kiosk screens that resolves a KioskComponent when the host context attaches, injects
 * the subclass through it, and exposes that component as the navigator. The component comes from a
 * parent fragment that is a KioskNavigatorProvider, else from a KioskIssuePreviewActivity context,
 * else from resolveComponentFallback, which throws unless overridden. Subclasses supply their view
 * through createContentView. With recreateOnConfigurationChange set, that view sits inside a
 * FrameLayout so onConfigurationChanged can swap in a freshly created content view, carrying over
 * saved view state and removing non-dialog child fragments.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.raltalor.purple.android.di.ContextAwareActivity;
import com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public abstract class KioskFragmentBase extends ContextAwareActivity implements KioskNavigatorProvider {

    public com.squareup.otto.Bus injectedDependency;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Set in onContextAttached; getNavigator throws until then.
     */
    private KioskComponent kioskContextActivityComponent;
    // When set, the content is wrapped in a container and re-inflated on configuration changes
    private final boolean recreateOnConfigurationChange;
    private HashMap findViewCache;

    public KioskFragmentBase(boolean z) {
        this.recreateOnConfigurationChange = z;
    }

    /**
     * The parent fragment is checked before the context, so a nested fragment uses its parent's
     * component even inside a preview activity.
     */
    private final KioskComponent resolveComponent(Context context) {
        Fragment fragm = getParentFragment();
        if (fragm instanceof KioskNavigatorProvider) {
            return ((KioskNavigatorProvider) fragm).getNavigator();
        }
        if (context instanceof KioskIssuePreviewActivity) {
            return ((KioskIssuePreviewActivity) context).getNavigator();
        }
        return resolveComponentFallback(fragm, context);
    }

    @Override
    protected final void onContextAttached(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.kioskContextActivityComponent = resolveComponent(context);
        KioskComponent kioskComponent = this.kioskContextActivityComponent;
        // The null branch only fires if a provider or fallback returns null; otherwise the
        // subclass is injected from the component just stored.
        if (kioskComponent != null) {
            inject(kioskComponent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("kioskContextActivityComponent");
            throw null;
        }
    }

    /**
     * Default throws IllegalStateException naming both the parent fragment and the context; a
     * subclass hosted elsewhere overrides this to return its component.
     */
    protected KioskComponent resolveComponentFallback(Fragment fragment, Context context) {
        throw new IllegalStateException("Unknown parent fragment and context: " + fragment + " / " + context);
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if (factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    protected abstract void inject(KioskComponent kioskComponent);

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The FrameLayout becomes the fragment's root with the content as its only child, which
        // onConfigurationChanged relies on when it reads child 0 and replaces it.
        if (this.recreateOnConfigurationChange) {
            FrameLayout layout = new FrameLayout(requireContext());
            v = layout;
            layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            layout.addView(createContentView(inflater, layout, savedInstanceState));
        } else {
            // Without the flag the content view itself is the root, and onConfigurationChanged
            // leaves it untouched.
            v = createContentView(inflater, container, savedInstanceState);
        }
        return v;
    }

    public void onInitHook() {
    }

    @Override
    public KioskComponent getNavigator() {
        KioskComponent kioskComponent = this.kioskContextActivityComponent;
        if (kioskComponent != null) {
            return kioskComponent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("kioskContextActivityComponent");
        throw null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        if (this.recreateOnConfigurationChange) {
            // In wrapping mode getView returns the FrameLayout root; the ViewGroup check skips the
            // swap when no view exists yet or it has been destroyed.
            View viewG1 = getView();
            if (viewG1 instanceof ViewGroup) {
                // Re-inflate the content for the new configuration while keeping its state
                Bundle bundle = new Bundle();
                // Filled by onSaveState, then used as the saved state for both createContentView
                // and onViewCreated below.
                onSaveState(bundle);
                SparseArray<Parcelable> states = new SparseArray<>();
                ViewGroup viewGroup = (ViewGroup) viewG1;
                View frameLayout = viewGroup.getChildAt(0);
                if (frameLayout != null) {
                    // Captures the state of views with IDs in the old content so
                    // restoreHierarchyState can match it onto same-ID views in the new one; with
                    // no child the array stays empty and restoring does nothing.
                    frameLayout.saveHierarchyState(states);
                }
                LayoutInflater layoutInflaterZ0 = getLayoutInflater();
                Intrinsics.checkNotNullExpressionValue(layoutInflaterZ0, "layoutInflater");
                // The new content is built against the wrapper while the old one is still
                // attached, and is only swapped in after the child fragments are dealt with.
                View frameLayout2 = createContentView(layoutInflaterZ0, viewGroup, bundle);
                onFragmentStopped();
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                List<Fragment> childFragments = childFragmentManager.getFragments();
                Intrinsics.checkNotNullExpressionValue(childFragments, "childFragmentManager.fragments");
                // Dialog fragments are kept, all other child fragments are removed
                List<Fragment> nonDialogFragments = SequencesKt.toList(SequencesKt.filter(CollectionsKt.asSequence(childFragments), NonDialogFragmentFilter.INSTANCE));
                if (!nonDialogFragments.isEmpty()) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    Iterator<Fragment> it = nonDialogFragments.iterator();
                    while (it.hasNext()) {
                        transaction.remove(it.next());
                    }
                    // commitAllowingStateLoss lets the removal go through even after the
                    // fragment's state has been saved, where commit would throw.
                    transaction.commitAllowingStateLoss();
                }
                // Cached views are dropped before the old content is removed, so no lookup returns
                // a view from the discarded hierarchy.
                clearViewCache();
                viewGroup.removeAllViews();
                viewGroup.addView(frameLayout2);
                frameLayout2.restoreHierarchyState(states);
                // Re-runs onViewCreated on the wrapper so subclasses bind to the new views using
                // the saved bundle.
                onViewCreated(viewG1, bundle);
            }
        }
    }

    public void clearViewCache() {
        HashMap map = this.findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public KioskFragmentBase(boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of the mask marks z as omitted: (true, 0, null) keeps true, while (true, 1, null)
        // or the no-argument constructor gives false.
        this((i2 & 1) != 0 ? false : z);
    }

    public KioskFragmentBase() {
        this(false, 1, null);
    }
}
