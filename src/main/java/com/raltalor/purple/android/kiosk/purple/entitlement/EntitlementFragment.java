/*
 * Concrete entitlement screen. It inflates the kiosk entitlement layout, adds its own Dagger
 * injection after the base class's, and takes its presenter from the injected provider.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.android.app.ActionBarConfig;
import com.raltalor.purple.android.app.purple.LayoutIds;
import com.raltalor.purple.android.kiosk.purple.KioskComponent;

import javax.inject.Provider;

public class EntitlementFragment extends AbstractEntitlementFragment<EntitlementView, EntitlementPresenter> implements EntitlementView {

    /**
     * Set by EntitlementFragmentInjector.injectPresenterProvider during component.inject. It must
     * be set before createPresenter runs, or that call throws NullPointerException.
     */
    Provider<EntitlementPresenter> presenterProvider;

    public EntitlementFragment() {
        // Passes true to the base constructor as isMenuRoot.
        super(true);
    }

    public static EntitlementFragment newInstance() {
        final EntitlementFragment instance = new EntitlementFragment();
        // An empty arguments bundle is set, so getArguments returns non-null.
        instance.setArguments(new Bundle());
        return instance;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_kiosk_entitlement, container, false);
    }

    @Override
    protected void inject(KioskComponent component) {
        // The base injection runs before this fragment's own field injection.
        super.inject(component);
        component.inject(this);
    }

    @Override
    public EntitlementPresenter createPresenter() {
        return presenterProvider.get();
    }

    @Override
    public ActionBarConfig getActionBarConfig() {
        // This screen supplies no action bar configuration.
        return null;
    }
}
