/*
 * Holds the properties of one page as plain fields with getters and setters, and no setter checks
 * or converts its value. pageIndex is the only field that starts at something other than the Java
 * default; every other field starts as null or false until set. PKPages.findPageByAlias finds a
 * page by exact equality of its alias, and a PKTOCEntry with the same alias points at it.
 */
package de.artifacts.purplekit;

/**
 * A page of a pages file. A placeholder page stands in for a page that another pages file of the
 * same package provides.
 */
public class PKPage {

    private String id;
    /**
     * Compared with String.equals, so the match is case-sensitive, and a null alias is never
     * found.
     */
    private String alias;
    /**
     * A valid index set later replaces the start value, and any int is accepted, including other
     * negatives.
     */
    private int pageIndex = -1;
    private String title;
    private String shortTitle;
    private String URL;
    private String thumbnailURL;
    private String contentsFitStrategy;
    private boolean excludeFromPaging;
    private boolean placeholder;
    private boolean showPurchaseSuggestion;
    private boolean sharingEnabled;
    private String sharingText;
    private String sharingURL;
    /**
     * Kept as an opaque string; nothing here parses it.
     */
    private String customData;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    /**
     * -1 when the pages file gives no index.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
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

    public String getURL() {
        return URL;
    }

    public void setURL(final String URL) {
        this.URL = URL;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(final String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getContentsFitStrategy() {
        return contentsFitStrategy;
    }

    public void setContentsFitStrategy(final String contentsFitStrategy) {
        this.contentsFitStrategy = contentsFitStrategy;
    }

    public boolean isExcludeFromPaging() {
        return excludeFromPaging;
    }

    public void setExcludeFromPaging(final boolean excludeFromPaging) {
        this.excludeFromPaging = excludeFromPaging;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(final boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isShowPurchaseSuggestion() {
        return showPurchaseSuggestion;
    }

    public void setShowPurchaseSuggestion(final boolean showPurchaseSuggestion) {
        this.showPurchaseSuggestion = showPurchaseSuggestion;
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setSharingEnabled(final boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    public String getSharingText() {
        return sharingText;
    }

    public void setSharingText(final String sharingText) {
        this.sharingText = sharingText;
    }

    public String getSharingURL() {
        return sharingURL;
    }

    public void setSharingURL(final String sharingURL) {
        this.sharingURL = sharingURL;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(final String customData) {
        this.customData = customData;
    }
}
