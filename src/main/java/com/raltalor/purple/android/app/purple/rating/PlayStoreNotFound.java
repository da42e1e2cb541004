/*
 * Zero-argument Kotlin function object that returns a fixed message string, shared through
 * INSTANCE so callers need no new allocation.
 */
package com.raltalor.purple.android.app.purple.rating;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PlayStoreNotFound extends Lambda<Object> implements Function0<Object> {
    public static final PlayStoreNotFound INSTANCE = new PlayStoreNotFound();

    PlayStoreNotFound() {
        // Passes arity zero to Lambda, matching Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return "play store not found";
    }
}
