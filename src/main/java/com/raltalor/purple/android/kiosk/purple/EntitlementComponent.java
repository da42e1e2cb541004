/*
 * Declares a component whose Builder takes an EntitlementLoginFragment2 and a LoginMode before
 * build(). The built component's applyEntitlement receives a fragment.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.entitlement.LoginMode;
import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment2;

public interface EntitlementComponent {

    interface Builder {
        Builder entitlement(EntitlementLoginFragment2 entitlementLoginFragment);

        EntitlementComponent build();

        Builder loginMode(LoginMode loginMode);
    }

    void applyEntitlement(EntitlementLoginFragment2 entitlementLoginFragment);
}
