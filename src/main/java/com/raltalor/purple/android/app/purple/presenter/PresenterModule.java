package com.raltalor.purple.android.app.purple.presenter;

import androidx.annotation.NonNull;

/**
 * Module of the presenter activity subcomponent: it holds the activity the presenter context and
 * the tracking registry are built for.
 */
public class PresenterModule {

    @NonNull
    private final PurplePresenterActivity activity;

    /**
     * Holds a strong reference to the activity, so the module must not outlive it.
     */
    public PresenterModule(@NonNull final PurplePresenterActivity activity) {
        this.activity = activity;
    }

    @NonNull
    public PurplePresenterActivity getActivity() {
        return activity;
    }
}
