/*
 * Dagger factory that supplies a ContentManager by passing the ApplicationComponents from the
 * injected provider to KioskModule.provideContentManager. get() resolves the provider on every
 * call and hands off to the static provideContent, which throws a NullPointerException if the
 * module returns null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.analytics.ApplicationComponents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentProvidesFactory
        implements Factory<ContentManager> {
    private final Provider<ApplicationComponents> provider;

    public ContentProvidesFactory(Provider<ApplicationComponents> provider) {
        this.provider = provider;
    }

    @Override
    public ContentManager get() {
        return provideContent(provider.get());
    }

    public static ContentManager provideContent(ApplicationComponents contentSettingsProvider) {
        ContentManager contentItem = KioskModule.provideContentManager(contentSettingsProvider);
        Preconditions.checkNotNull(contentItem, "Cannot return null from a non-@Nullable @Provides method");
        return contentItem;
    }

    /**
     * Only wraps the provider; nothing is resolved until get() is called.
     */
    public static ContentProvidesFactory create(Provider<ApplicationComponents> provider) {
        return new ContentProvidesFactory(provider);
    }


}
