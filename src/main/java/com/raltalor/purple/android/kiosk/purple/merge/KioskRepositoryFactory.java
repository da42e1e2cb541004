/*
 * Dagger factory that builds a KioskRepository from a provided KioskDatabase. Each get() asks the
 * provider for a database and constructs a new repository, so every call starts its own read and
 * write thread pools. newInstance does the same construction with the database given directly.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import com.raltalor.purple.android.catalog.db.KioskDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KioskRepositoryFactory implements Factory<KioskRepository> {

    private final Provider<KioskDatabase> databaseProvider;

    public KioskRepositoryFactory(Provider<KioskDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static KioskRepositoryFactory create(Provider<KioskDatabase> databaseProvider) {
        return new KioskRepositoryFactory(databaseProvider);
    }

    public static KioskRepository newInstance(KioskDatabase kioskDatabase) {
        return new KioskRepository(kioskDatabase);
    }

    @Override
    public KioskRepository get() {
        return newInstance(this.databaseProvider.get());
    }
}
