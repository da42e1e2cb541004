/*
 * Supplies the list of issue ids for an Activity by asking PresenterDependencies, fetching the
 * Activity from the provider on each get() and rejecting a null list.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class ProvideActivityLabelsFactory implements Factory<List<String>> {
    private final PresenterDependencies module;
    private final Provider<Activity> provider;

    public ProvideActivityLabelsFactory(PresenterDependencies presenterDependencies, Provider<Activity> provider) {
        this.module = presenterDependencies;
        this.provider = provider;
    }

    public static ProvideActivityLabelsFactory create(
            PresenterDependencies presenterDependencies, Provider<Activity> provider) {
        return new ProvideActivityLabelsFactory(presenterDependencies, provider);
    }

    public static List<String> proxyProvideActivityLabels(
            PresenterDependencies presenterDependencies, Activity activity) {
        List<String> issueIds = presenterDependencies.getIssueIds(activity);
        // Dagger's checkNotNull throws NullPointerException with this message when the module
        // returns null; an empty list passes.
        Preconditions.checkNotNull(issueIds, "Cannot return null from a non-@Nullable @Provides method");
        return issueIds;
    }

    @Override
    public List<String> get() {
        // Nothing is cached: every call re-resolves the Activity and calls the module again.
        return proxyProvideActivityLabels(this.module, this.provider.get());
    }
}
