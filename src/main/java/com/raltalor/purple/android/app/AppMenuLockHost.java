/*
 * Activity contract for locking and unlocking the app menu, which ActionBarDelegate toggles from
 * each fragment's config.
 */
package com.raltalor.purple.android.app;

public interface AppMenuLockHost {

    boolean closeDrawerIfOpen();

    void lockAppMenu();

    void unlockAppMenu();
}
