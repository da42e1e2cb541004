/*
 * Supplies an Intent on request to whoever holds the provider.
 */
package com.raltalor.purple.android.app;

import android.content.Intent;

public interface IntentProvider {
    Intent getIntent();
}
