package com.raltalor.purple.android.presenter;

/**
 * A Factory Interface class for library users to create Presenters
 */
public interface PresenterFactory<T extends Presenter<?>>  {
    T create();
}
