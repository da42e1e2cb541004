/*
 * Base ViewModel that owns one CompositeDisposable for subclasses to add subscriptions to, and
 * clears it when the ViewModel is cleared so those subscriptions end with it.
 */
package com.raltalor.purple.android;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DisposableViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    static {
        new Companion(null);
    }

    @Override
    public void onCleared() {
        // clear disposes every held subscription but leaves the container usable, unlike dispose.
        disposables.clear();
        super.onCleared();
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    protected final CompositeDisposable getDisposables() {
        return disposables;
    }
}
