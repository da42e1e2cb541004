package com.raltalor.purple.android.presenter;

/**
 * Holds the attached view; every lifecycle hook does nothing by default.
 */
public abstract class BasePresenter<T> implements Presenter<T> {
    protected T view;

    @Override
    public void attachView(T view){
        this.view = view;
    }

    @Override
    public void detachView(){
        // Clears the reference so a presenter that outlives its view does not keep that view
        // alive.
        this.view = null;
    }

    @Override
    public void onCreate(){}

    @Override
    public void onDestroy(){}

    @Override
    public void onStart(){}

    @Override
    public void onStop(){}

    @Override
    public void onPause(){}

    @Override
    public void saveState(PresenterState state){}

    @Override
    public void restoreState(PresenterState state){}

    /**
     * Template Method that can be overwritten to check if the presenter has a view
     * @return true if the presenter has a view
     */
    public boolean hasView(){
        return this.view != null;
    }
}
