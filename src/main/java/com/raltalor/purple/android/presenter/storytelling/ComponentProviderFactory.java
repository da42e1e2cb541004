/*
 * Supplies a PluginRegistry to the injection graph by asking the held PresenterDependencies on
 * every get call. Preconditions.checkNotNull rejects a null result.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.plugin.PluginRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComponentProviderFactory implements Factory<PluginRegistry> {
    private final PresenterDependencies component;

    public ComponentProviderFactory(PresenterDependencies component) {
        this.component = component;
    }

    public static ComponentProviderFactory create(PresenterDependencies component) {
        return new ComponentProviderFactory(component);
    }

    /**
     * The value comes from getDownloadManager and nothing is cached, so each call returns whatever
     * the dependencies object hands back at that moment.
     */
    public static PluginRegistry provideInstance(PresenterDependencies component) {
        return Preconditions.checkNotNull(component.getDownloadManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PluginRegistry get() {
        return provideInstance(this.component);
    }
}
