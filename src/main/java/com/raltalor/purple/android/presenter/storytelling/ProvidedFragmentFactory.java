/*
 * Supplies a TrackingRegistry to the injection graph by calling getTrackingService on the held
 * PresenterDependencies at each get. Preconditions.checkNotNull turns a null into a
 * NullPointerException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.presenter2.TrackingRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedFragmentFactory implements Factory<TrackingRegistry> {
    private final PresenterDependencies component;

    public ProvidedFragmentFactory(PresenterDependencies component) {
        this.component = component;
    }

    public static ProvidedFragmentFactory create(PresenterDependencies component) {
        return new ProvidedFragmentFactory(component);
    }

    /**
     * Static, so a component can obtain the registry without a factory instance.
     */
    public static TrackingRegistry provideInstance(PresenterDependencies component) {
        return Preconditions.checkNotNull(component.getTrackingService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TrackingRegistry get() {
        return provideInstance(this.component);
    }
}
