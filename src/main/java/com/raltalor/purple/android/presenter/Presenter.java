package com.raltalor.purple.android.presenter;

/**
 * A presenter with view T that follows the host's lifecycle and can save and restore its state.
 */
public interface Presenter<T> {
    /** attaches the given view to the presenter*/
    void attachView(T pView);

    /** detaches the view from the presenter*/
    void detachView();

    /** presenter.onCreate()*/
    void onCreate();

    /** presenter.onDestroy()*/
    void onDestroy();

    /** presenter.onStart()*/
    void onStart();

    /** presenter.onStop()*/
    void onStop();

    /** presenter.onPause()*/
    void onPause();

    /** save the data of the presenter into the [presenterState]*/
    void saveState(PresenterState presenterState);

    /** load the data into the presenter from the [presenterState]*/
    void restoreState(PresenterState presenterState);
}
