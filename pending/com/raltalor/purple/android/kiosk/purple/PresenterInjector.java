package com.raltalor.purple.android.kiosk.purple;

import k.a.a;

public final class PresenterInjector {

    /**
     * Sets the presenter field directly, since the dialog's retry button uses it.
     */
    public static void injectPresenter(KioskLoadFailedDialog fragment, KioskPresenter presenter) {
        fragment.presenter = presenter;
    }

    public PresenterInjector(a<KioskPresenter> presenterProvider) {

    }

}
