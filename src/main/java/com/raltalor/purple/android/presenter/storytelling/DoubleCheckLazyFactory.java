/*
 * Wraps a view-model Provider in a ViewModelFactory. Both get() and newInstance build a new
 * wrapper on each call, and the wrapped provider keeps whatever memoization it already has.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoubleCheckLazyFactory<Type extends ViewModel> implements Factory<ViewModelFactory<Type>> {
    private final Provider<Type> provider;

    public DoubleCheckLazyFactory(Provider<Type> provider) {
        this.provider = provider;
    }

    @Override
    public ViewModelFactory<Type> get() {
        return newInstance(provider);
    }

    /**
     * Wraps the given {@code provider} in a new {@link ViewModelFactory}.
     */
    public static <Type extends ViewModel> ViewModelFactory<Type> newInstance(Provider<Type> provider) {
        return new ViewModelFactory<>(provider);
    }
}
