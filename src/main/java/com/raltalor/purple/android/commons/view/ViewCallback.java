/*
 * Single-method callback invoked, with no arguments, when an action occurs.
 */
package com.raltalor.purple.android.commons.view;

public interface ViewCallback {

    void onAction();
}
