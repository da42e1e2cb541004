/*
 * Pager adapter that turns an issue's content index into one storytelling page fragment per
 * pageable content. setIssue replaces the page list and must run before pages are built. getItem
 * derives preview, purchase and background settings for each page and asks the fragment factory
 * for it. setPrimaryItem tracks the visible page, applies a jump stored by setJumpTarget once its
 * page becomes primary, and notifies the owning IssuePagerFragment when the visible page changes.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.purple.ColorIds;
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssue;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.Index;
import com.raltalor.purple.android.fragment.ChildFragmentStateAdapter;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Listable;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StorytellingPagerAdapter extends ChildFragmentStateAdapter {

    private final Context context;

    /**
     * Filtered page list. It stays the same list object and is refilled in place, so the view
     * returned by getContents stays current.
     */
    private final List<Content> contents;

    @Nullable
    private Issue issue;

    private final StorytellingFragmentFactory fragmentFactory;

    private final BillingClient readerSettings;

    private final PresenterMode mode;

    private final IssuePagerFragment pager;

    private boolean pagingEnabled;

    /**
     * Last primary fragment and its position. It is null until the first setPrimaryItem, which
     * makes the first page count as a change.
     */
    private Pair<StorytellingFragment, Integer> currentPage;

    /**
     * Page index and the target waiting for that page. A new setJumpTarget overwrites an
     * unconsumed one, so only the latest jump is kept.
     */
    private Pair<Integer, JumpTarget> pendingJump;

    StorytellingPagerAdapter(@NonNull final IssuePagerFragment pager,
                    final StorytellingFragmentFactory fragmentFactory,
                    final BillingClient readerSettings,
                    final PresenterMode mode) {
        super(pager);
        this.context = pager.getContext();
        this.fragmentFactory = fragmentFactory;
        this.readerSettings = readerSettings;
        this.mode = mode;
        contents = new ArrayList<>();
        this.pager = pager;
    }

    public void setIssue(final Issue issue, final Index index) {
        this.issue = issue;
        final List<Content> contents = new ArrayList<>(index.getContents().size());
        for (Content content : index.getContents()) {
            // Contents flagged excludeFromPaging get no page, so positions count only the kept
            // entries. With five contents and two excluded, getCount is 3 and the third kept
            // content sits at position 2.
            if (!content.isExcludeFromPaging()) {
                contents.add(content);
            }
        }
        // The filtered list is built in full before the shared list is cleared;
        // notifyDataSetChanged then makes the pager rebuild its pages.
        this.contents.clear();
        this.contents.addAll(contents);
        notifyDataSetChanged();
    }

    public void setJumpTarget(final int page, @Nullable final JumpTarget jumpTarget) {
        // A null target is allowed: the pair is still consumed when its page becomes primary, and
        // no scroll happens.
        this.pendingJump = new Pair<>(page, jumpTarget);
    }

    public void setPagingEnabled(final boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // Pages removed while paging is disabled (the default, since the flag starts false) are
        // marked not to restore their state.
        if (object instanceof StorytellingFragment) {
            ((StorytellingFragment) object).setRestoreDisabled(!pagingEnabled);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {
        return ContentBundleLoader.getLocalizedValue(contents.get(position).getTitles());
    }

    @Override
    public void setPrimaryItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        super.setPrimaryItem(container, position, object);

        if (object instanceof StorytellingFragment) {
            final StorytellingFragment current = (StorytellingFragment) object;
            final Pair<StorytellingFragment, Integer> previous = currentPage;
            // For example, making page 0 primary twice gives prev -1 and then 0, so
            // onStorytellingFragmentLoaded fires only on the first call; moving to page 1 fires it
            // again.
            final int prev = previous != null ? previous.second : -1;
            currentPage = Pair.create(current, position);

            // The jump is cleared once its page is primary, so it scrolls at most once; a jump for
            // another page keeps waiting.
            if (pendingJump != null && pendingJump.first == position) {
                if (pendingJump.second != null) {
                    current.scrollToElement(pendingJump.second.getElementId(), pendingJump.second.getAlignment());
                }
                pendingJump = null;
            }

            if (prev != position) {
                pager.onStorytellingFragmentLoaded(current);
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        final Content content = contents.get(position);
        final StorytellingFragment.StorytellingArguments args = new StorytellingFragment.StorytellingArguments();
        // The issue is dereferenced here, so setIssue must have run before any page is built.
        args.setPreviewContent(issue.isFree());
        args.setMetadata(KioskUtils.issueBundle(issue));
        final boolean purchased;
        // Catalog issues are checked first: one that is not visible counts as purchased, otherwise
        // its own flag decides. Listable items and previews ask the BillingClient, a preview
        // through its parent issue, and any other type counts as not purchased.
        if (issue instanceof CatalogIssue) {
            final CatalogIssue catalogIssue = (CatalogIssue) issue;
            purchased = !catalogIssue.isVisible() || catalogIssue.isPurchased();
        } else if (issue instanceof Listable) {
            final Listable listable = (Listable) issue;
            purchased = readerSettings.isPurchased(listable);
        } else if (issue instanceof PreviewIssue) {
            final PreviewIssue previewIssue = (PreviewIssue) issue;
            purchased = readerSettings.isPurchased(previewIssue.getParentIssue());
        } else {
            purchased = false;
        }
        args.setPurchasedContent(purchased);
        args.withContent(content);

        // Only ISSUES and ARTICLES set a background colour from resources; other modes leave the
        // argument's default.
        switch (mode) {
            case ISSUES:
                args.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.presenter_background_color));
                break;

            case ARTICLES:
                args.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, ColorIds.kiosk_channel_article_pager_background_color));
                break;

            default:
                break;
        }

        return fragmentFactory.createStorytellingFragment(args);
    }

    public List<Content> getContents() {
        // Read-only view of the live list, so it reflects later setIssue calls and rejects
        // changes.
        return Collections.unmodifiableList(contents);
    }

    public Pair<StorytellingFragment, Integer> getCurrentFragment() {
        return currentPage;
    }

    public Issue getIssue() {
        return issue;
    }
}
