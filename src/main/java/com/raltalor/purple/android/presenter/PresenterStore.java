package com.raltalor.purple.android.presenter;

/**
 * Read and write [Presenter]s from/to the PresenterStore.
 */
public interface PresenterStore {
    /**
     * Write [presenter] into the store at position [index].
     */
    void putPresenter(long presenterIndex, Presenter<?> presenter);

    /**
     * Read a Presenter out of the store at position [index].
     * If there is no entry with the given [index], null is returned
     */
    <T extends Presenter<?>> T getPresenter(long presenterIndex);

    /**
     * get a new index that has not been used yet.
     */
    long newIndex();
}
