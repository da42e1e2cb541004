package com.raltalor.purple.android.analytics;

import com.raltalor.purple.android.app.ActionBarHost;

public interface KioskActivityHost extends ActionBarHost {
    /**
     * KioskFragment requires its activity to implement this interface.
     */
    ApplicationComponents getKioskComponents();
}
