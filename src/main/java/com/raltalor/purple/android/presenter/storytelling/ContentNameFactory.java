/*
 * Supplies the content name string to the injection graph by reading getContentName from the held
 * ContentArgs on each get call. Preconditions.checkNotNull turns a null into a
 * NullPointerException.
 */
package com.raltalor.purple.android.presenter.storytelling;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentNameFactory implements Factory<String> {
    private final ContentArgs contentArgs;

    public ContentNameFactory(ContentArgs contentArgs) {
        this.contentArgs = contentArgs;
    }

    public static ContentNameFactory create(ContentArgs contentArgs) {
        return new ContentNameFactory(contentArgs);
    }

    /**
     * Static, so callers can resolve the name without a factory instance.
     */
    public static String provideInstance(ContentArgs contentArgs) {
        return Preconditions.checkNotNull(contentArgs.getContentName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideInstance(this.contentArgs);
    }
}
