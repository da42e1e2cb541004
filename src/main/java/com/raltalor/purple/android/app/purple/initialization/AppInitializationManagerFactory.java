/*
 * Supplies AppInitializationManager for dependency injection. The factory itself is a singleton
 * created on the first getInstance call, but every create or get call builds a new, empty manager
 * with no phases or listeners.
 */
package com.raltalor.purple.android.app.purple.initialization;

/**
 * Factory to create {@link AppInitializationManager}.
 */
public final class AppInitializationManagerFactory implements dagger.internal.Factory<AppInitializationManager> {

    private static final class SingletonHolder {
        private static final AppInitializationManagerFactory INSTANCE = new AppInitializationManagerFactory();
    }

    public static AppInitializationManagerFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static AppInitializationManager create() {
        return new AppInitializationManager();
    }

    @Override public AppInitializationManager get() {
        return create();
    }
}
