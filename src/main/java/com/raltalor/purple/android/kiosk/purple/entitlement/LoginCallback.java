/*
 * Callback interface with one method, onFinished, which takes no arguments and returns nothing.
 */
package com.raltalor.purple.android.kiosk.purple.entitlement;

public interface LoginCallback {

    void onFinished();
}
