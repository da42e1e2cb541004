/*
 * Base class that injects a subclass's dependencies from the PurpleActivityComponent of the
 * hosting context and ties subscriptions and a view cache to lifecycle events. When a context is
 * attached, the context is cast to HasPurpleActivityComponent and its component is handed to the
 * subclass's injectComponent, which can fill trackingManager and viewModelFactory through
 * FragmentMembersInjector. Disposables added through getDisposables are cleared on stop, and the
 * view cache is emptied when the view is destroyed.
 */
package com.raltalor.purple.android.app.purple;

import android.content.Context;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.di.ContextAwareActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for fragments that get their dependencies from the {@link PurpleActivityComponent}.
 */
public abstract class PurpleFragmentBase extends ContextAwareActivity {

    /**
     * Cleared in onStop, so subscriptions added through getDisposables end there; it takes new
     * ones afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TrackingManager trackingManager;

    public ViewModelCreatorFactory viewModelFactory;

    private HashMap _$_findViewCache;

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Throws UninitializedPropertyAccessException naming the field while injection has not yet set
     * it; the trailing throw null is never reached and only gives Java a terminating statement.
     */
    public final TrackingManager getTrackingManager() {
        TrackingManager trackingManager = this.trackingManager;
        if (trackingManager != null) {
            return trackingManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("trackingManager");
        throw null;
    }

    public final ViewModelCreatorFactory getViewModelFactory() {
        ViewModelCreatorFactory viewModelCreatorFactory = this.viewModelFactory;
        if (viewModelCreatorFactory != null) {
            return viewModelCreatorFactory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        throw null;
    }

    protected abstract void injectComponent(PurpleActivityComponent purpleActivityComponent);

    @Override
    protected final void onContextAttached(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws ClassCastException if the context does not implement HasPurpleActivityComponent,
        // so every host must provide that interface; a null component fails on the next check.
        PurpleActivityComponent purpleActivityComponent = ((HasPurpleActivityComponent) context).getPurpleActivityComponent();
        Intrinsics.checkNotNullExpressionValue(purpleActivityComponent, "(context as HasPurpleAct\u2026).purpleActivityComponent");
        injectComponent(purpleActivityComponent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    @Override
    public void onStop() {
        // Cleared before the super call.
        disposables.clear();
        super.onStop();
    }

    public void clearCachedViews() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
