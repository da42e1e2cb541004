/*
 * Static helpers that write dependencies directly into ForceUpdateDialogFragment's package-visible
 * fields. Its click handler reads those fields, so both helpers have to run before the dialog
 * button can be pressed.
 */
package com.raltalor.purple.android.app.purple.status;

import com.raltalor.purple.android.app.purple.ViewModelCreatorFactory;
import com.raltalor.purple.android.app.purple.config.AppConfigProvider;

import javax.inject.Provider;

public final class ForceUpdateDialogFragmentMembersInjector {
    public ForceUpdateDialogFragmentMembersInjector(Provider<ViewModelCreatorFactory> arg0, Provider<AppStatusManager> arg1, Provider<AppConfigProvider> arg2) {
    }

    public static void injectAppConfig(ForceUpdateDialogFragment forceUpdateDialogFragment, AppConfigProvider appConfig) {
        forceUpdateDialogFragment.appConfig = appConfig;
    }

    /**
     * createStoreIntent is only called on this instance when the URL is empty and test mode is
     * off.
     */
    public static void injectAppStatusManager(ForceUpdateDialogFragment forceUpdateDialogFragment, AppStatusManager appStatusManager) {
        forceUpdateDialogFragment.appStatusManager = appStatusManager;
    }
}
