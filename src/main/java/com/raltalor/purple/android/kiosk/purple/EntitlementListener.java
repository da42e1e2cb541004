/*
 * Callback notified with the EntitlementLoginFragment whose entitlement changed. Its Builder must
 * be given a LoginPresenterProvider source through setSource before build() produces the listener.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.entitlement.EntitlementLoginFragment;
import com.raltalor.purple.android.kiosk.purple.entitlement.LoginPresenterProvider;

public interface EntitlementListener {

    void onEntitlementChanged(EntitlementLoginFragment fragment);

    interface Builder {
        Builder setSource(LoginPresenterProvider source);

        EntitlementListener build();
    }
}
