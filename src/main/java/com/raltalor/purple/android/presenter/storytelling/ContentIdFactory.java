/*
 * Supplies the content id string to the injection graph by reading getContentId from the held
 * ContentArgs on each get call. Preconditions.checkNotNull turns a null into a
 * NullPointerException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentIdFactory implements Factory<String> {
    private final ContentArgs contentArgs;

    public ContentIdFactory(ContentArgs contentArgs) {
        this.contentArgs = contentArgs;
    }

    public static ContentIdFactory create(ContentArgs contentArgs) {
        return new ContentIdFactory(contentArgs);
    }

    /**
     * Static, so callers can resolve the id without a factory instance.
     */
    public static String provideInstance(ContentArgs contentArgs) {
        return Preconditions.checkNotNull(contentArgs.getContentId(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideInstance(this.contentArgs);
    }
}
