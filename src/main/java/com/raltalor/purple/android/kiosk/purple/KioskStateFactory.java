/*
 * Binds ContentSynchronizer to a CleanupKioskIssuesTask. get() resolves the task from its
 * provider, and the static provideInstance passes it to KioskModule.bindSessionStore, discards
 * that call's return value and returns the task itself.
 */
package com.raltalor.purple.android.kiosk.purple;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KioskStateFactory implements Factory<ContentSynchronizer> {
    private final Provider<CleanupKioskIssuesTask> sessionProvider;

    public KioskStateFactory(Provider<CleanupKioskIssuesTask> sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    public static KioskStateFactory create(Provider<CleanupKioskIssuesTask> sessionProvider) {
        return new KioskStateFactory(sessionProvider);
    }

    public static ContentSynchronizer provideInstance(CleanupKioskIssuesTask cleanupKioskIssuesTask) {
        KioskModule.bindSessionStore(cleanupKioskIssuesTask);
        // The null check guards the incoming task, because that object, not anything produced by
        // the module call, is what gets injected.
        Preconditions.checkNotNull(cleanupKioskIssuesTask, "Cannot return null from a non-@Nullable @Provides method");
        return cleanupKioskIssuesTask;
    }

    @Override // javax.inject.Provider
    public ContentSynchronizer get() {
        return provideInstance(this.sessionProvider.get());
    }
}
