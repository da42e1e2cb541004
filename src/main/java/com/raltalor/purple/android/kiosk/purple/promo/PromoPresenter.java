/*
 * Creates storytelling fragments for promos: given arguments, it returns a
 * PromoStorytellingFragment built through that class's companion, in place of the default issue
 * fragment. A null argument is rejected with an exception that names the parameter "arguments".
 */
package com.raltalor.purple.android.kiosk.purple.promo;

import com.raltalor.purple.android.presenter.storytelling.DefaultIssueFragmentFactory;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment.StorytellingArguments;

import kotlin.jvm.internal.Intrinsics;

public final class PromoPresenter extends DefaultIssueFragmentFactory {
  @Override
  public StorytellingFragment createStorytellingFragment(StorytellingArguments args) {
    Intrinsics.checkNotNullParameter(args, "arguments");
    return PromoStorytellingFragment.Companion.newInstance(args);
  }
}
