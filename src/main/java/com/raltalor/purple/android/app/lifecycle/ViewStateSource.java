/*
 * Exposes an RxJava stream of ViewState values for observers of screen state.
 */
package com.raltalor.purple.android.app.lifecycle;

import io.reactivex.Observable;

public interface ViewStateSource {
    Observable<ViewState> observeState();
}
