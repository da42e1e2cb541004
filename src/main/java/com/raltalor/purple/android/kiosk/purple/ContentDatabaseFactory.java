/*
 * Supplies a FragmentReplacer from a KioskNavigationModule that is held directly rather than
 * behind a provider. Each get calls module.provideFragmentReplacer again. A null result is
 * rejected with a NullPointerException, so the module must be non-null and must return a value.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentDatabaseFactory implements Factory<FragmentReplacer> {

    private final KioskNavigationModule module;

    public ContentDatabaseFactory(KioskNavigationModule module) {
        this.module = module;
    }

    public static ContentDatabaseFactory create(KioskNavigationModule module) {
        return new ContentDatabaseFactory(module);
    }

    public static FragmentReplacer provide(KioskNavigationModule module) {
        FragmentReplacer fragmentReplacer = module.provideFragmentReplacer();
        Preconditions.checkNotNull(fragmentReplacer, "Cannot return null from a non-@Nullable @Provides method");
        return fragmentReplacer;
    }

    @Override
    public FragmentReplacer get() {
        return provide(module);
    }
}
