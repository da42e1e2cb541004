/*
 * Supplies a ByteCache to the injection graph from the held PresenterDependencies on each get.
 * Preconditions.checkNotNull rejects a null result.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.app.ByteCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidedAppFactory implements Factory<ByteCache> {
    private final PresenterDependencies component;

    public ProvidedAppFactory(PresenterDependencies component) {
        this.component = component;
    }

    public static ProvidedAppFactory create(PresenterDependencies component) {
        return new ProvidedAppFactory(component);
    }

    /**
     * The cache is obtained through getSoftBookmarkManager and returned as obtained, with no
     * caching in this factory.
     */
    public static ByteCache provideInstance(PresenterDependencies component) {
        return Preconditions.checkNotNull(component.getSoftBookmarkManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ByteCache get() {
        return provideInstance(this.component);
    }
}
