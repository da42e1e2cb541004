/*
 * Injection component for the multi-issue presenter. It is built from an Activity and
 * PresenterDependencies through its Builder, injects MultiIssuePresenterFragment and exposes a
 * PresenterController builder.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;

public interface PagerComponent {

    PresenterController.Builder getBuilder();

    void inject(MultiIssuePresenterFragment fragment);

    interface Builder {
        Builder activity(Activity activity);

        Builder module(PresenterDependencies module);

        PagerComponent build();
    }
}
