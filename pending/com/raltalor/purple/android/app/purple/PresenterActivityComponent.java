package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.presenter.PresenterActivityModule;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;

/**
 * Subcomponent that injects a PurplePresenterActivity; the builder takes its module before
 * build().
 */
public interface PresenterActivityComponent {

    public interface PresenterActivityComponentBuilder {
        public PresenterActivityComponent build();

        public PresenterActivityComponentBuilder setPresenterModule(PresenterActivityModule presenterModule);
    }

    void inject(PurplePresenterActivity purplePresenterActivity);
}
