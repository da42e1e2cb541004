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
    private Bundle savedState;
    /**
     * The delegate gets this fragment as both owner and config provider, so it must be created
     * before any lifecycle callback runs.
     */
    private final ActionBarDelegate lifecycleDelegate = new ActionBarDelegate(this, this);

    static {
        LoggerFactory.getLogger(KioskFragment.class);
    }

    public static Bundle bundleFromIntent(Intent intent) {
        Bundle data = new Bundle();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            data.putAll(extras);
        }
        return data;
    }

    @Override // androidx.fragment.app.Fragment
    public void M1(int requestCode, int resultCode, Intent data) {
        super.M1(requestCode, resultCode, data);
        // Child fragments do not receive activity results on their own here, so each non-null
        // child is forwarded the same request code, result code and data.
        List<Fragment> fragments = R0().u0();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.M1(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void O1(Context context) {
        super.O1(context);
        // Hosts must implement KioskActivityHost; attaching to any other context fails at once
        // rather than later on a cast.
        if (!(context instanceof KioskActivityHost)) {
            throw new IllegalStateException("This fragment can only be used in Activities which implement the KioskActivity interface.");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void R1(Bundle savedInstanceState) {
        super.R1(savedInstanceState);
        this.lifecycleDelegate.register(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void W1() {
        // Unregister before calling super so the delegate is released while the fragment is still
        // in a valid state.
        this.lifecycleDelegate.unregister();
        super.W1();
    }

    @Override // androidx.fragment.app.Fragment
    public void Y1() {
        // State is captured only when the teardown is not a configuration change and the other
        // check also fails; it is taken before releaseResources frees what saveState may need.
        if (!L0().isChangingConfigurations() && !F1()) {
            Bundle bundle = new Bundle();
            saveState(bundle);
            this.savedState = bundle;
        }
        releaseResources();
        super.Y1();
    }

    public void onNewIntent(Intent intent) {
        // Only children that implement ConfigChangeReceiver get the new intent; all other children
        // are skipped.
        List<Fragment> fragments = R0().u0();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ConfigChangeReceiver) {
                    ((ConfigChangeReceiver) fragment).onNewIntent(intent);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void l2(int requestCode, String[] permissions, int[] grantResults) {
        super.l2(requestCode, permissions, grantResults);
        // Permission results are handed on to every non-null child fragment, the same way as
        // activity results.
        List<Fragment> fragments = R0().u0();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.l2(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void n2(Bundle state) {
        super.n2(state);
        // A bundle kept from an earlier teardown takes precedence, because by now the resources
        // that saveState reads may already be released.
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
    public void o2() {
        super.o2();
        this.lifecycleDelegate.refresh();
    }

    /**
     * Called on every teardown after any state has been captured, so subclasses can free what they
     * hold.
     */
    protected abstract void releaseResources();

    protected abstract void saveState(Bundle state);

    public abstract void showFragment(Fragment fragment);
}
