/*
 * Base fragment for kiosk screens, which must be attached to an activity implementing
 * KioskActivityHost. It forwards activity results, permission results and new intents to its child
 * fragments, and ties an ActionBarDelegate to its create, start and destroy callbacks. It also
 * keeps subclass state across view destruction: when the view is torn down while the fragment
 * stays, saveState is captured into savedState, which onSaveInstanceState reuses until onStart
 * clears it.
 */
package com.raltalor.purple.android.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.ActionBarDelegate;
import com.raltalor.purple.android.app.ConfigChangeReceiver;

import java.util.List;

import org.slf4j.LoggerFactory;

public abstract class KioskFragment extends Fragment implements ActionBarDelegate.ActionBarConfigProvider {
    /**
     * Snapshot from saveState, taken when the view was destroyed but the fragment kept; null
     * otherwise, and reset in onStart.
     */
    private Bundle savedState;
    /**
     * Registered in onCreate, refreshed in onStart and unregistered in onDestroy before the base
     * teardown.
     */
    private final ActionBarDelegate lifecycleDelegate = new ActionBarDelegate(this, this);

    static {
        LoggerFactory.getLogger(KioskFragment.class);
    }

    /**
     * Copies the intent's extras into a new Bundle; an intent without extras gives an empty
     * Bundle, never null.
     */
    public static Bundle bundleFromIntent(Intent intent) {
        Bundle data = new Bundle();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            data.putAll(extras);
        }
        return data;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so later code can rely on the host interface being there.
        if (!(context instanceof KioskActivityHost)) {
            throw new IllegalStateException("This fragment can only be used in Activities which implement the KioskActivity interface.");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleDelegate.register(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        this.lifecycleDelegate.unregister();
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // State is captured only when the view goes away while the fragment survives, for instance
        // when it is put on the back stack; on a configuration change or removal nothing is
        // stored. releaseResources runs in every case.
        if (!getActivity().isChangingConfigurations() && !isRemoving()) {
            Bundle bundle = new Bundle();
            saveState(bundle);
            this.savedState = bundle;
        }
        releaseResources();
        super.onDestroyView();
    }

    /**
     * Only children implementing ConfigChangeReceiver get the intent; the instanceof check also
     * skips null entries.
     */
    public void onNewIntent(Intent intent) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ConfigChangeReceiver) {
                    ((ConfigChangeReceiver) fragment).onNewIntent(intent);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the base handling, every non-null child fragment receives the same permission
        // request and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Uses the snapshot from onDestroyView when there is one, otherwise asks saveState for
        // current state; either way the values are merged into the outgoing bundle.
        Bundle bundle = this.savedState;
        if (bundle != null) {
            state.putAll(bundle);
            return;
        }
        Bundle tmp = new Bundle();
        saveState(tmp);
        state.putAll(tmp);
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Once the fragment is started again, later saves read live state instead of the old
        // snapshot.
        this.savedState = null;
        this.lifecycleDelegate.refresh();
    }

    protected abstract void releaseResources();

    protected abstract void saveState(Bundle state);

    public abstract void showFragment(Fragment fragment);
}
