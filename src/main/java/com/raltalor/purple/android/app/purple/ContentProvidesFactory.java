/*
 * Supplies a ContentManager by taking an Application from the held provider and passing it to
 * AppModule.provideContentManager. get() does this again on every call and caches nothing. The
 * static create and provideContent let callers build the factory, or skip it and pass the
 * Application directly.
 */
package com.raltalor.purple.android.app.purple;

import android.app.Application;

import com.raltalor.purple.android.content.ContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentProvidesFactory implements Factory<ContentManager> {
  private final Provider<Application> provider;

  public ContentProvidesFactory(Provider<Application> provider) {
    this.provider = provider;
  }

  @Override
  public ContentManager get() {
    return provideContent(provider.get());
  }

  public static ContentProvidesFactory create(Provider<Application> provider) {
    return new ContentProvidesFactory(provider);
  }

  public static ContentManager provideContent(Application application) {
    // A null result from AppModule becomes a NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(AppModule.provideContentManager(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
