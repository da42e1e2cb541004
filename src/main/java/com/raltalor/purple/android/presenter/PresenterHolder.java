package com.raltalor.purple.android.presenter;

import android.os.Bundle;

/**
 * A Presenter Holder, holds a presenter and it's index
 * (the index is the index in the Presenter Store).
 * The presenter has already setup a stored state and has a method to detach the view,
 * views can be attached via [#attachView()].
 *
 */
public class PresenterHolder<V, T extends Presenter<V>> {
    private T presenter;
    private long index;
    private boolean stateSaved = false;

    public T getPresenter() {
        return this.presenter;
    }

    /**
     * A null bundle means a fresh start with a new index. Otherwise the saved index finds the
     * presenter again if the store still has it.
     */
    public void init(PresenterStore presenterStore, Bundle bundle, PresenterFactory<T> factory) {
        if (bundle == null) {
            index = presenterStore.newIndex();
        } else {
            index = bundle.getLong("STATE_PRESENTER_INDEX");
        }
        T presenter = presenterStore.getPresenter(index);
        this.presenter = presenter;
        // Only a newly created presenter gets state from the bundle; a presenter found in the
        // store keeps its own state.
        if (this.presenter == null) {
            this.presenter = factory.create();
            presenterStore.putPresenter(index, this.presenter);

            PresenterState presenterState = PresenterStateBundles.restoreState(bundle, index);
            this.presenter.restoreState(presenterState);
        }
    }

    public void destroy(PresenterStore presenterStore) {
        // After saveState the store entry is kept so the presenter can be reused; without a save
        // it is dropped.
        if (!stateSaved) {
            presenterStore.putPresenter(index, null);
            this.presenter.onCreate();
        }
    }

    public void detachView() {
        this.presenter.detachView();
    }

    public void pause() {
        this.presenter.onPause();
    }

    public void resume() {
        // A resume clears the flag, so a later destroy without a new save drops the presenter.
        this.stateSaved = false;
        this.presenter.onDestroy();
    }

    public void saveState(Bundle bundle) {
        // The index has to be saved along with the state so that init can find this entry again.
        this.stateSaved = true;
        bundle.putLong("STATE_PRESENTER_INDEX", index);
        PresenterState presenterState = new PresenterState();
        this.presenter.saveState(presenterState);
        PresenterStateBundles.saveState(bundle, presenterState, index);
    }

    public void start() {
        this.presenter.onStart();
    }

    public void stop() {
        this.presenter.onStop();
    }

    /**
     * Wrapper around the presenter.attachView to restrict it to a View element.
     */
    public void attachView(V view) {
        this.presenter.attachView(view);
    }
}
