/*
 * Builds a component from a PresenterModule and injects its dependencies into a
 * PurplePresenterActivity. The builder takes the module, and then build() returns the component.
 */
package com.raltalor.purple.android.app.purple;

import com.raltalor.purple.android.app.purple.presenter.PresenterModule;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;

public interface PresenterActivityComponent {

    public interface PresenterActivityComponentBuilder {
        public PresenterActivityComponent build();

        public PresenterActivityComponentBuilder setPresenterModule(PresenterModule presenterModule);
    }

    void inject(PurplePresenterActivity purplePresenterActivity);
}
