/*
 * Top-level component that exposes the main PurpleComponent to callers.
 */
package com.raltalor.purple.android.app.purple;

public interface PurpleAppComponent {
    PurpleComponent getMainComponent();
}
