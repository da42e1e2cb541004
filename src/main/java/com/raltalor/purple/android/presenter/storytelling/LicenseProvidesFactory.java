/*
 * Dagger factory that supplies an IssueActionsHost by asking the PresenterDependencies module for
 * getKioskManager() on every get().
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.analytics.IssueActionsHost;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LicenseProvidesFactory implements Factory<IssueActionsHost> {
    private final PresenterDependencies module;

    public LicenseProvidesFactory(PresenterDependencies presenterDependencies) {
        this.module = presenterDependencies;
    }

    public static LicenseProvidesFactory create(PresenterDependencies presenterDependencies) {
        return new LicenseProvidesFactory(presenterDependencies);
    }

    /**
     * The result is cast to IssueActionsHost, so an object of another type fails with
     * ClassCastException; a null result fails with NullPointerException carrying the message
     * shown.
     */
    public static IssueActionsHost provideLicenseInfo(PresenterDependencies presenterDependencies) {
        return (IssueActionsHost) Preconditions.checkNotNull(presenterDependencies.getKioskManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IssueActionsHost get() {
        return provideLicenseInfo(this.module);
    }
}
