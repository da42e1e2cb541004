/*
 * Receives new intents; BaseFragment forwards onNewIntent only to children that implement this.
 */
package com.raltalor.purple.android.app;

import android.content.Intent;

public interface ConfigChangeReceiver {
    void onNewIntent(Intent newIntent);
}
