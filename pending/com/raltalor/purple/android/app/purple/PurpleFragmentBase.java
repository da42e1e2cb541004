package com.raltalor.purple.android.app.purple;

import android.content.Context;

import com.raltalor.purple.android.app.tracking.TrackingManager;
import com.raltalor.purple.android.di.ContextAwareActivity;

import io.reactivex.f0.b;

import java.util.HashMap;

import kotlin.z.d.l_2;

/**
 * Base class for fragments that get their dependencies from the {@link PurpleActivityComponent}.
 */
public abstract class PurpleFragmentBase extends ContextAwareActivity {

    /**
     * Disposed in p2, so subscriptions added through getDisposables end there.
     */
    private final b disposables = new b();

    public TrackingManager trackingManager;

    public ViewModelCreatorFactory viewModelFactory;

    private HashMap _$_findViewCache;

    protected final b getDisposables() {
        return disposables;
    }

    /**
     * Throws if the field was not injected before use.
     */
    public final TrackingManager getTrackingManager() {
        TrackingManager trackingManager = this.trackingManager;
        if (trackingManager != null) {
            return trackingManager;
        }
        l_2.t("trackingManager");
        throw null;
    }

    /**
     * Throws if the field was not injected before use.
     */
    public final ViewModelCreatorFactory getViewModelFactory() {
        ViewModelCreatorFactory viewModelCreatorFactory = this.viewModelFactory;
        if (viewModelCreatorFactory != null) {
            return viewModelCreatorFactory;
        }
        l_2.t("viewModelFactory");
        throw null;
    }

    protected abstract void injectComponent(PurpleActivityComponent purpleActivityComponent);

    @Override
    protected final void onContextAttached(Context context) {
        l_2.e(context, "context");
        // The context must implement HasPurpleActivityComponent, or the cast throws. Injection
        // happens when the context is attached, before the fragment uses its fields.
        PurpleActivityComponent purpleActivityComponent = ((HasPurpleActivityComponent) context).getFragmentInjector();
        l_2.d(purpleActivityComponent, "(context as HasPurpleAct\u2026).purpleActivityComponent");
        injectComponent(purpleActivityComponent);
    }

    @Override
    public void Y1() {
        super.Y1();
        clearCachedViews();
    }

    @Override
    public void p2() {
        // Disposed before the super call.
        disposables.d();
        super.p2();
    }

    public void clearCachedViews() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
