/*
 * Abstracts the creation of storytelling screens: a presenter for an Issue, an engine fragment
 * from prepared StorytellingArguments, and a content fragment from a bundle plus
 * table-of-contents, offline and start-position options. Implementations choose the concrete
 * classes; initialPageIndex is boxed, so null can be passed.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineFragment;

public interface StorytellingFragmentFactory {

    StorytellingIssueFragment createStorytellingPresenter(Issue issue);

    StorytellingFragment createStorytellingFragment(StorytellingFragment.StorytellingArguments arguments);

    Fragment createContentFragment(
        Issue parentIssue,
        ContentBundle bundle,
        boolean offline,
        final TocStyle tocStyle,
        boolean tocEnabled,
        boolean tocExpanded,
        boolean darkMode,
        String contentId,
        String initialIssueId,
        Integer initialPageIndex,
        PageState state
    );
}
