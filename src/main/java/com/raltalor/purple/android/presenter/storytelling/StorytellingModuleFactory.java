/*
 * Supplies StorytellingFragmentFactory objects through StorytellingModule; create() returns one
 * shared stateless factory, while each get() builds a new fragment factory.
 */
package com.raltalor.purple.android.presenter.storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorytellingModuleFactory implements Factory<StorytellingFragmentFactory> {
    @Override
    public StorytellingFragmentFactory get() {
        return provideStorytelling();
    }

    public static StorytellingModuleFactory create() {
        return StorytellingModuleFactory.SingletonHolder.INSTANCE;
    }

    public static StorytellingFragmentFactory provideStorytelling() {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(StorytellingModule.createStorytelling(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Holder class: the JVM creates INSTANCE on the first call to create().
     */
    private static final class SingletonHolder {
        private static final StorytellingModuleFactory INSTANCE = new StorytellingModuleFactory();
    }
}
