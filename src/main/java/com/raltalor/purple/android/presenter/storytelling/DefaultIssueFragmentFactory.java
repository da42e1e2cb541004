/*
 * Builds the fragments of the storytelling presenter. createStorytellingPresenter inspects the
 * concrete issue type to find the table-of-contents style and whether page labels show, then
 * passes both with the issue to StorytellingIssueFragment's factory. The other two methods pass
 * their arguments straight to the page and pager fragment constructors, checking only the non-null
 * parameters.
 */
package com.raltalor.purple.android.presenter.storytelling;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.app.content.PageState;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPreviewIssue;
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment.StorytellingArguments;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class DefaultIssueFragmentFactory implements StorytellingFragmentFactory {

    @NonNull
    @Override
    public StorytellingIssueFragment createStorytellingPresenter(@NonNull Issue issue) {

        Intrinsics.checkNotNullParameter(issue, "issue");
        String message;
        StorytellingIssueFragment fragment;
        // The branches are tested in order and the first match wins. Catalog types keep the style
        // as a CatalogPublicationTocStyle enum, which is converted to TocStyle by its constant
        // name, so both enums must share names for fromString to map them.
        if (issue instanceof CatalogIssue) {
            CatalogPublicationTocStyle tocStyle = ((CatalogIssue) issue).getInfo().getTocStyle();
            boolean pageLabels = ((CatalogIssue) issue).getInfo().isTocPageLabelsEnabled();
            fragment = com.raltalor.purple.android.presenter.storytelling.StorytellingIssueFragment.factory.newInstance(issue, TocStyle.Companion.fromString(tocStyle.name()), pageLabels);
        } else if (issue instanceof CatalogPreviewIssue) {
            CatalogPublicationTocStyle tocStyle = ((CatalogPreviewIssue) issue).getInfo().getTocStyle();
            boolean pageLabels = ((CatalogPreviewIssue) issue).getInfo().isTocPageLabelsEnabled();
            fragment = com.raltalor.purple.android.presenter.storytelling.StorytellingIssueFragment.factory.newInstance(issue, TocStyle.Companion.fromString(tocStyle.name()), pageLabels);
        } else if (issue instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) {
            // For database issues the settings come from the info object cast to Publication; any
            // other info type throws ClassCastException here.
            TocSettings tocSettings = ((Publication) issue.getInfo()).getTocSettings();
            fragment = com.raltalor.purple.android.presenter.storytelling.StorytellingIssueFragment.factory.newInstance(issue, tocSettings.getTocStyle(), tocSettings.getPageLabelsEnabled());
        } else {
            // An issue matching none of the four types ends here with IllegalArgumentException,
            // whose message is built from the issue's toString.
            if (!(issue instanceof PreviewIssue)) {
                message = String.format("Only Issues and PreviewIssues are supported, got %s", Arrays.copyOf(new Object[]{issue}, 1));
                Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
                throw new IllegalArgumentException(message);
            }

            // A preview has no settings of its own, so it borrows those of its parent issue's
            // publication and is styled like the full issue.
            TocSettings tocSettings = ((PreviewIssue) issue).getParentIssue().getInfo().getTocSettings();
            fragment = com.raltalor.purple.android.presenter.storytelling.StorytellingIssueFragment.factory.newInstance(issue, tocSettings.getTocStyle(), tocSettings.getPageLabelsEnabled());
        }

        return fragment;
    }

    @NonNull
    @Override
    public StorytellingFragment createStorytellingFragment(@NonNull StorytellingArguments arguments) {
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        // The arguments are used exactly as the caller built them; no defaults are added here.
        return StorytellingPageFragment.Companion.newInstance(arguments);
    }

    @NonNull
    @Override
    public Fragment createContentFragment(@NonNull Issue issue, @NonNull ContentBundle contentBundle, boolean showTocToolbar, @NonNull TocStyle tocStyle, boolean canBookmark, boolean canShowSharing, boolean showTriadBar, @Nullable String contentId, @Nullable String contentName, @Nullable Integer toPage, @Nullable PageState page) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        Intrinsics.checkNotNullParameter(contentBundle, "contentBundle");
        Intrinsics.checkNotNullParameter(tocStyle, "tocStyle");
        // contentId, contentName, toPage and page are nullable and go through unchecked, so the
        // pager fragment receives null wherever the caller has none.
        return IssuePagerFragment.Companion.newInstance(issue, contentBundle, showTocToolbar, tocStyle, canBookmark, canShowSharing, showTriadBar, contentId, contentName, toPage, page);
    }
}
