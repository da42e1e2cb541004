/*
 * Base fragment that ties a presenter's life to the fragment's lifecycle through a
 * PresenterHolder. onAttach captures the host as a PresenterStore, and onCreate gives the holder
 * that store, the saved state and a factory that calls createPresenter. Start, resume, pause,
 * stop, save and destroy are forwarded in step. Subclasses set up views in onViewPrepared, since
 * onViewCreated is final and attaches the view only afterwards; the view is detached in
 * onFragmentStopped.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltalor.purple.android.presenter.Presenter;
import com.raltalor.purple.android.presenter.PresenterFactory;
import com.raltalor.purple.android.presenter.PresenterHolder;
import com.raltalor.purple.android.presenter.PresenterStore;

public abstract class PresenterFragment<V, T extends Presenter<V>> extends KioskFragmentBase implements PresenterHost<V, T> {
    /**
     * Set in onAttach and needed by onCreate and onDestroy, which hand it to the holder.
     */
    private PresenterStore hostActivity;
    private final PresenterHolder<V, T> presenterDelegate = new PresenterHolder<>();
    private final PresenterFactory<T> viewCallback = this::createPresenter;

    public PresenterFragment() {
    }

    public PresenterFragment(boolean hasOptionsMenu) {
        super(hasOptionsMenu);
    }

    public T getPresenter() {
        return this.presenterDelegate.getPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PresenterStore) {
            this.hostActivity = (PresenterStore) context;
            return;
        }
        // Attachment fails at once for any host Context that is not a PresenterStore.
        throw new IllegalStateException(String.format("%s must be attached to an Activity that implements %s", getClass().getSimpleName(), PresenterStore.class.getSimpleName()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenterDelegate.init(this.hostActivity, bundle, this.viewCallback);
    }

    @Override
    public void onDestroy() {
        this.presenterDelegate.destroy(this.hostActivity);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenterDelegate.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenterDelegate.resume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.presenterDelegate.saveState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenterDelegate.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenterDelegate.stop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        onViewPrepared(view, bundle);
        // The view reaches the presenter only after the subclass hook has run on the new view.
        this.presenterDelegate.attachView(getViewInstance());
    }

    @Override
    protected void onFragmentStopped() {
        super.onFragmentStopped();
        this.presenterDelegate.detachView();
    }

    public V getViewInstance() {
        // Unchecked cast, so subclasses must implement V or override this method.
        return (V) this;
    }

    protected void onViewPrepared(View view, Bundle bundle) {
    }
}
