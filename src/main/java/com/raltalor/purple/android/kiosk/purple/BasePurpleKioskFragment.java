/*
 * Base kiosk fragment that builds its own KioskComponent from the host activity's kiosk scope
 * while attaching. It hands that component to subclasses through onKioskComponentCreated and
 * exposes it as the navigator. Between onCreate and onDestroy it is registered with the
 * ConnectivityMonitor, and its connectivity callbacks are empty defaults that subclasses may
 * override. Of the protected fields, this class reads only connectivityObserver and
 * kioskComponent.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.raltalor.purple.android.analytics.ApplicationComponents;
import com.raltalor.purple.android.analytics.IssueActionsHost;
import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.android.analytics.KioskActivityHost;
import com.raltalor.purple.android.analytics.KioskFragment;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.ActionUrlManager;
import com.raltalor.purple.android.app.ByteCache;
import com.raltalor.purple.android.app.SettingsStore;
import com.raltalor.purple.android.app.menu.AppMenuController;
import com.raltalor.purple.android.app.metadata.MetadataProvider;
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener;
import com.raltalor.purple.android.commons.connectivity.ConnectivityMonitor;
import com.raltalor.purple.android.commons.connectivity.NetworkType;
import com.raltalor.purple.android.migration.PersistentDataService;
import com.raltalor.purple.android.kiosk.entitlement.EntitlementManager;

public abstract class BasePurpleKioskFragment extends KioskFragment implements KioskNavigatorProvider, ConnectivityListener {

    protected IssueActionsHost kioskProvider;

    protected IssueStore catalogManager;

    protected SettingsStore actionHandler;

    protected ConnectivityMonitor connectivityObserver;

    protected PersistentDataService analyticsTracker;

    protected ByteCache navigator;

    protected AppMenuController menuFactory;

    protected ActionUrlManager actionUrlManager;

    protected BillingClient storeProvider;

    protected KioskConfiguration settingsStore;

    protected EntitlementManager entitlementManager;

    protected MetadataProvider pushManager;

    /**
     * Stays null when the host is not a KioskActivityHost or its components are not a
     * KioskMenuProvider; getNavigator then returns null.
     */
    protected KioskComponent kioskComponent;

    @Override
    public void onAttach(@NonNull final Context context) {
        // The component is built and onKioskComponentCreated runs before super.onAttach, so
        // whatever that callback sets up already exists when the base attach logic and the later
        // onCreate run.
        initKioskComponent(context);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listener lifetime matches create and destroy; onDestroy removes it, so the monitor does not
        // keep a reference to a destroyed fragment.
        if (connectivityObserver != null) {
            connectivityObserver.addListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration in onCreate; it is skipped
        // when the monitor is null.
        if (connectivityObserver != null) {
            connectivityObserver.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public KioskComponent getNavigator() {
        return kioskComponent;
    }

    protected abstract void onKioskComponentCreated(KioskComponent kioskComponent);

    /**
     * Builds the component only when both instanceof checks pass; otherwise nothing happens and
     * the callback is never invoked.
     */
    protected void initKioskComponent(final Context context) {
        if (context instanceof KioskActivityHost) {
            final ApplicationComponents activityKioskComponent = ((KioskActivityHost) context).getKioskComponents();
            if (activityKioskComponent instanceof KioskMenuProvider) {
                final FragmentActivity activity = getActivity();

                // A fresh builder from the shared kiosk scope is given this fragment's activity
                // and a navigation module bound to the child fragment manager before build.
                final KioskComponent.Builder builder = ((KioskMenuProvider) activityKioskComponent).getKioskScope().kioskComponentBuilder();
                builder.activity(activity);
                builder.navigationModule(new KioskNavigationModule(activity, getChildFragmentManager()));

                KioskComponent kioskComponent = builder.build();
                this.kioskComponent = kioskComponent;
                onKioskComponentCreated(kioskComponent);
            }
        }
    }

    /**
     * No-op defaults for the connectivity callbacks; subclasses override them to react to network
     * changes.
     */
    @Override
    public void onConnectionChanged(@NonNull final NetworkType type) {
    }

    @Override
    public void onConnectionLost() {
    }
}
