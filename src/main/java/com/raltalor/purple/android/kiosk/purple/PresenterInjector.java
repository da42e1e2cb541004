/*
 * Assigns a given KioskPresenter to the package-private presenter field of a
 * KioskLoadFailedDialog, which the dialog's Retry button uses.
 */
package com.raltalor.purple.android.kiosk.purple;

import javax.inject.Provider;

public final class PresenterInjector {

    public static void injectPresenter(KioskLoadFailedDialog fragment, KioskPresenter presenter) {
        fragment.presenter = presenter;
    }

    public PresenterInjector(Provider<KioskPresenter> presenterProvider) {

    }

}
