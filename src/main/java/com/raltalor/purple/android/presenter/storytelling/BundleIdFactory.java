/*
 * Supplies the bundle id string to the injection graph. Each get call reads getBundleId from the
 * held ContentArgs, and a null value stops with a NullPointerException from
 * Preconditions.checkNotNull instead of reaching the consumer.
 */
package com.raltalor.purple.android.presenter.storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BundleIdFactory implements Factory<String> {
    private final ContentArgs contentArgs;

    public BundleIdFactory(ContentArgs contentArgs) {
        this.contentArgs = contentArgs;
    }

    public static BundleIdFactory create(ContentArgs contentArgs) {
        return new BundleIdFactory(contentArgs);
    }

    public static String provideInstance(ContentArgs contentArgs) {
        return Preconditions.checkNotNull(contentArgs.getBundleId(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideInstance(this.contentArgs);
    }
}
