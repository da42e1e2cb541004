/*
 * Adds the button-state and finish callbacks that the login presenter calls to the base
 * entitlement view.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

public interface EntitlementLoginView extends EntitlementView {

    void setLoginButtonEnabled(boolean enabled);

    void setLoginButtonVisible(boolean visible);

    void finishLogin();
}
