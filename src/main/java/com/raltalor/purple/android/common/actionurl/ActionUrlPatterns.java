package com.raltalor.purple.android.common.actionurl;

import com.raltalor.purple.android.links.PurpleUrlPatterns;

import java.util.regex.Pattern;

/**
 * The action URL patterns that the kiosk handles.
 */
public final class ActionUrlPatterns {

    /**
     * Opens an issue. Group 1: ID of the issue, or "alias/..." or "current".
     */
    public static final Pattern PATTERN_OPEN_ISSUE = PurpleUrlPatterns.issueOpenPattern;

    /**
     * Opens a page of an issue. Group 1: ID of the issue, group 2: ID of the page.
     */
    public static final Pattern PATTERN_OPEN_ISSUE_AND_PAGE = PurpleUrlPatterns.issuePageOpenPattern;

    /**
     * Opens an issue by external id. Group 1: the external id.
     */
    public static final Pattern PATTERN_OPEN_ISSUE_BY_EXTERNAL_ID = PurpleUrlPatterns.issueByExternalIdPattern;

    /**
     * Opens the detail (preview) screen of an issue. Group 1: ID or "alias/..." of the issue.
     */
    public static final Pattern PATTERN_OPEN_ISSUE_DETAIL = PurpleUrlPatterns.issuePreviewPattern;

    /**
     * Opens the purchase screen of an issue. Group 1: ID of the issue.
     */
    public static final Pattern PATTERN_OPEN_ISSUE_PURCHASE = PurpleUrlPatterns.issuePurchasePattern;

    /**
     * Purchases a product. Group 1: ID of the product.
     */
    public static final Pattern PATTERN_PURCHASE = PurpleUrlPatterns.productPurchasePattern;

    /**
     * Opens the home view.
     */
    public static final Pattern PATTERN_OPEN_HOME = PurpleUrlPatterns.homeOpenPattern;

    /**
     * Opens a publication. Group 1: ID of the publication.
     */
    public static final Pattern PATTERN_OPEN_PUBLICATION = PurpleUrlPatterns.publicationOpenPattern;

    /**
     * Opens the subscription settings of the kiosk.
     */
    public static final Pattern PATTERN_OPEN_SETTINGS = PurpleUrlPatterns.subscriptionsOpenPattern;

    /**
     * Opens the magazines of the kiosk.
     */
    public static final Pattern PATTERN_OPEN_MAGAZINES = PurpleUrlPatterns.feedOpenPattern;

    /**
     * Opens the bookshelf of the kiosk.
     */
    public static final Pattern PATTERN_OPEN_BOOKSHELF = PurpleUrlPatterns.kioskOpenPattern;

    /**
     * Group 1: the alias.
     */
    public static final Pattern PATTERN_BY_ALIAS = PurpleUrlPatterns.aliasPattern;

    /**
     * Opens the login page.
     */
    public static final Pattern PATTERN_OPEN_LOGIN = PurpleUrlPatterns.loginOpenPattern;

    /**
     * Starts the OAuth login.
     */
    public static final Pattern PATTERN_START_OAUTH_LOGIN = PurpleUrlPatterns.oauthStartPattern;

    /**
     * Dynamic content from the storefront.
     */
    public static final Pattern PATTERN_OPEN_DYNAMIC_CONTENT = PurpleUrlPatterns.storefrontDynamicResourcePattern;

    /**
     * Only constants live here. Each one is the same Pattern object as its PurpleUrlPatterns
     * counterpart, captured when this class initializes, so the group numbers above are those of
     * PurpleUrlPatterns. A Pattern is immutable and may be shared across threads; only the
     * Matchers created from it must not be shared.
     */
    private ActionUrlPatterns() {
        // prevent instances of this class
    }
}
