/*
 * Immutable settings for one storytelling presentation: identifiers, the ContentBundle, a
 * table-of-contents style and a set of boolean flags. All fields are final and set by the single
 * constructor, which rejects a null identifier or bundle. The getters return the fields with no
 * further logic, except isTocEnabled, which combines two flags.
 */
package com.raltalor.purple.android.presenter.storytelling;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

public class StorytellingConfig {

    /**
     * The container for all storytelling content.
     */
    private final ContentBundle contentBundle;

    private final String identifier;

    private final String subtitle;

    private final String alias;

    private final TocStyle tocStyle;

    private final boolean searchable;

    private final boolean offline;

    private final boolean bookmarkable;

    private final boolean fullscreen;

    private final boolean tocEnabled;

    private final boolean free;

    private final boolean owned;

    private final boolean preview;

    private final boolean tocExpanded;

    private final boolean darkMode;

    /**
     * Values are bound by position; each getter's comment names the parameter whose value it
     * returns.
     */
    public StorytellingConfig(
        String identifier,
        final String subtitle,
        final String alias,
        ContentBundle bundle,
        boolean offline,
        boolean searchable,
        boolean bookmarkable,
        boolean fullscreen,
        boolean tocEnabled,
        boolean free,
        boolean owned,
        TocStyle tocStyle,
        boolean preview,
        boolean tocExpanded,
        boolean darkMode
    ) {
        // Guava checkNotNull throws NullPointerException for a null identifier or bundle;
        // subtitle, alias and tocStyle are stored even when null.
        Preconditions.checkNotNull(identifier);
        Preconditions.checkNotNull(bundle);
        this.identifier = identifier;
        this.subtitle = subtitle;
        this.alias = alias;
        this.contentBundle = bundle;
        this.offline = offline;
        this.searchable = searchable;
        this.bookmarkable = bookmarkable;
        this.fullscreen = fullscreen;
        this.tocEnabled = tocEnabled;
        this.free = free;
        this.owned = owned;
        this.tocStyle = tocStyle;
        this.preview = preview;
        this.tocExpanded = tocExpanded;
        this.darkMode = darkMode;
    }

    public ContentBundle getContentBundle() {
        return contentBundle;
    }

    /**
     * Returns the subtitle argument.
     */
    public String getContentId() {
        return subtitle;
    }

    /**
     * Returns the alias argument.
     */
    public String getContentName() {
        return alias;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * May be null; the constructor does not check it.
     */
    public TocStyle getTocStyle() {
        return tocStyle;
    }

    /**
     * Returns the searchable argument.
     */
    public boolean isBookmarksAvailable() {
        return searchable;
    }

    /**
     * Returns the offline argument.
     */
    public boolean isBookmarksEnabled() {
        return offline;
    }

    /**
     * Returns the bookmarkable argument.
     */
    public boolean isSharingEnabled() {
        return bookmarkable;
    }

    /**
     * Returns the fullscreen argument.
     */
    public boolean isShareIconEnabled() {
        return fullscreen;
    }

    /**
     * Returns the darkMode argument.
     */
    public boolean isForceContentSharingEnabled() {
        return darkMode;
    }

    /**
     * Returns the tocEnabled argument.
     */
    public boolean isSharingEnabledForAllPages() {
        return tocEnabled;
    }

    /**
     * Returns the preview argument.
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * Returns the tocExpanded argument.
     */
    public boolean isPurchaseRequired() {
        return tocExpanded;
    }

    /**
     * True only when the table of contents is enabled (free) and its button is not disabled
     * (owned); for example, free=true and owned=false gives true.
     */
    public boolean isTocEnabled() {
        return free && !owned;
    }
}
