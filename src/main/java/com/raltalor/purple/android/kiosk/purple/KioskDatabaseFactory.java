/*
 * Supplies KioskDatabase to Dagger by resolving the Application and passing it to
 * KioskModule.provideKioskDatabase. Each get call resolves the provider and calls the module
 * again, so any reuse of one database instance depends on the module.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Application;

import com.raltalor.purple.android.catalog.db.KioskDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskDatabaseFactory implements Factory<KioskDatabase> {
    private final Provider<Application> application;

    public KioskDatabaseFactory(Provider<Application> application) {
        this.application = application;
    }

    public static KioskDatabaseFactory create(Provider<Application> application) {
        return new KioskDatabaseFactory(application);
    }

    public static KioskDatabase provideKioskDatabase(Application application) {
        KioskDatabase kioskDatabase = KioskModule.provideKioskDatabase(application);
        // A null database from the module stops here with this message.
        Preconditions.checkNotNull(kioskDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return kioskDatabase;
    }

    @Override // javax.inject.Provider
    public KioskDatabase get() {
        return provideKioskDatabase(this.application.get());
    }
}
