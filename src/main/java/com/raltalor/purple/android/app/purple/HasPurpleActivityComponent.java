/*
 * Implemented by hosts that hand out a PurpleActivityComponent.
 */
package com.raltalor.purple.android.app.purple;

public interface HasPurpleActivityComponent {

    PurpleActivityComponent getPurpleActivityComponent();
}
