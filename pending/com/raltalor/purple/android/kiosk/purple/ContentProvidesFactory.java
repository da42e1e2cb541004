package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import h.b.d;
import h.b.h_2;

import k.a.a;

/**
 * Provides the ContentManager from KioskModule, resolving ApplicationComponents on each get. A
 * null from the module fails here at injection time.
 */
public final class ContentProvidesFactory
        implements d<ContentManager> {
    private final a<ApplicationComponents> provider;

    public ContentProvidesFactory(a<ApplicationComponents> provider) {
        this.provider = provider;
    }

    @Override
    public ContentManager get() {
        return provideContent(provider.get());
    }

    public static ContentManager provideContent(ApplicationComponents contentSettingsProvider) {
        ContentManager contentItem = KioskModule.provideContentManager(contentSettingsProvider);
        h_2.c(contentItem, "Cannot return null from a non-@Nullable @Provides method");
        return contentItem;
    }

    public static ContentProvidesFactory create(a<ApplicationComponents> provider) {
        return new ContentProvidesFactory(provider);
    }


}
