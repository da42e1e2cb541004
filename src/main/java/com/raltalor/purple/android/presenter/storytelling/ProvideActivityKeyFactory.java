/*
 * Supplies a String for injection by asking PresenterDependencies for the initial issue id of the
 * Activity that the provider yields.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideActivityKeyFactory implements Factory<String> {
    private final PresenterDependencies module;
    private final Provider<Activity> provider;

    public ProvideActivityKeyFactory(PresenterDependencies presenterDependencies, Provider<Activity> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvideActivityKeyFactory create(
            PresenterDependencies presenterDependencies, Provider<Activity> provider) {
        return new ProvideActivityKeyFactory(presenterDependencies, provider);
    }

    /**
     * The module's result is passed straight through with no null check, so a null id reaches the
     * caller unchanged.
     */
    public static String proxyProvideActivityKey(PresenterDependencies presenterDependencies, Activity activity) {
        String initialIssueId = presenterDependencies.getInitialIssueId(activity);
        return initialIssueId;
    }

    @Override
    public String get() {
        // The Activity is fetched anew on every call, so each get() repeats the lookup rather than
        // caching it.
        return proxyProvideActivityKey(this.module, this.provider.get());
    }
}
