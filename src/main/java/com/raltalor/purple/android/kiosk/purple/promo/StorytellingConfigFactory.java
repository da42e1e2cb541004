/*
 * Dagger factory for the FileStore that PromoFragment uses to resolve local URLs. get takes the
 * issue store from its provider at call time and passes it to the module's createContentProvider.
 * No instance is cached, and a null result from the module fails the checkNotNull call.
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import com.raltalor.purple.android.analytics.IssueStore;
import com.raltalor.purple.storytellingengine.android.resource.FileStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorytellingConfigFactory implements Factory<FileStore> {
  private final IssueStorytellingFactory module;
  private final Provider<IssueStore> issueManagerProvider;

  public StorytellingConfigFactory(IssueStorytellingFactory module, Provider<IssueStore> issueManagerProvider) {
    this.module = module;
    this.issueManagerProvider = issueManagerProvider;
  }

  public static FileStore provideStorytellingConfig(IssueStorytellingFactory module, IssueStore issueManager) {
    FileStore fileStore = module.createContentProvider(issueManager);
    Preconditions.checkNotNull(fileStore, "Cannot return null from a non-@Nullable @Provides method");
    return fileStore;
  }

  @Override
  public FileStore get() {
    return provideStorytellingConfig(this.module, this.issueManagerProvider.get());
  }
}
