/*
 * Lets a host build its own presenter on demand.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.presenter.Presenter;

public interface PresenterHost<V, T extends Presenter<V>> {
    T createPresenter();
}
