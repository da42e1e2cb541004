/*
 * Supplies a PresenterContext to the injection graph by calling getPresenterContext on the held
 * PresenterDependencies at each get. Preconditions.checkNotNull turns a null into a
 * NullPointerException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.presenter2.PresenterContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedStorageFactory implements Factory<PresenterContext> {
    private final PresenterDependencies component;

    public ProvidedStorageFactory(PresenterDependencies component) {
        this.component = component;
    }

    public static ProvidedStorageFactory create(PresenterDependencies component) {
        return new ProvidedStorageFactory(component);
    }

    /**
     * Static, so a component can obtain the context without a factory instance.
     */
    public static PresenterContext provideInstance(PresenterDependencies component) {
        return Preconditions.checkNotNull(component.getPresenterContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PresenterContext get() {
        return provideInstance(this.component);
    }
}
