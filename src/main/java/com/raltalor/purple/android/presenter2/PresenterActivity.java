/*
 * Host activity contract that supplies the PresenterContext PresenterFragment relies on.
 */
package com.raltalor.purple.android.presenter2;

import com.raltalor.purple.android.app.ActionBarHost;

public interface PresenterActivity extends ActionBarHost {
    PresenterContext getPresenterContext();
}
