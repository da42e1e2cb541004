/*
 * Sets the presenter field on a KioskIssueNotFoundDialog. The constructor keeps no provider, so
 * only the static injectPresenter does any work.
 */
package com.raltalor.purple.android.kiosk.purple;

import javax.inject.Provider;

public final class KioskDialogMembersInjector {
    public KioskDialogMembersInjector(Provider<KioskPresenter> presenterProvider) {
    }

    public static void injectPresenter(KioskIssueNotFoundDialog kioskIssueNotFoundDialog, KioskPresenter kioskPresenter) {
        kioskIssueNotFoundDialog.presenter = kioskPresenter;
    }
}
