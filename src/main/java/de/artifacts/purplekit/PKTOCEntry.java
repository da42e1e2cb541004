/*
 * Holds one table-of-contents entry as plain fields with unchecked setters. PKTOC.findEntryByAlias
 * matches entries by exact, case-sensitive equality of alias, and the page with the same alias in
 * a pages file is the one the entry points at.
 */
package de.artifacts.purplekit;

/**
 * An entry of a TOC file; it points at the page with the same alias.
 */
public class PKTOCEntry {

    /**
     * A null alias never matches, because PKTOC and PKPages both return null for a null search
     * alias, and "Intro" and "intro" are different keys.
     */
    private String alias;
    private String section;
    private String title;
    private String shortTitle;
    private String teaser;
    private String thumbnailURL;
    private boolean placeholder;

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public String getSection() {
        return section;
    }

    public void setSection(final String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(final String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(final String teaser) {
        this.teaser = teaser;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(final String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(final boolean placeholder) {
        this.placeholder = placeholder;
    }
}
