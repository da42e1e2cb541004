package com.raltalor.purple.android.links;

import java.util.regex.Pattern;

/**
 * This interface contains all pre-defined {@link Pattern}s for URLs used by the app.
 */
public interface PurpleUrlPatterns
{

    /**
     * Opens the table of contents.
     */
    Pattern tocOpenPattern = Pattern.compile("purple://content/toc/open.*");

    /**
     * Opens the kiosk.
     */
    Pattern kioskOpenPattern = Pattern.compile("purple://kiosk/open.*");

    /**
     * Opens the feed.
     */
    Pattern feedOpenPattern = Pattern.compile("purple://kiosk/feed/open.*");

    /**
     * Opens the subscriptions.
     */
    Pattern subscriptionsOpenPattern = Pattern.compile("purple://kiosk/subscriptions/open.*");

    /**
     * Launches the App_Start onboarding screen.
     */
    Pattern onboardingStartPattern = Pattern.compile("purple://app/onboarding/app_start/open.*");

    /**
     * Opens the app settings.
     */
    Pattern settingsOpenPattern = Pattern.compile("purple://app/settings/open.*");

    /**
     * Opens the information about the app.
     */
    Pattern infoOpenPattern = Pattern.compile("purple://app/info/open.*");

    /**
     * Opens an issue. Group 1: ID of the issue.
     */
    Pattern issueOpenPattern = Pattern.compile("purple://kiosk/issue/(.*)/open.*");

    /**
     * Navigates to a specific page in an issue. Group 1: ID of the issue, group 2: ID of the page.
     */
    Pattern issuePageOpenPattern = Pattern.compile("purple://kiosk/issue/(.*)/page/(.*)/open.*");

    /**
     * Opens an issue by external id.
     */
    Pattern issueByExternalIdPattern = Pattern.compile("purple://kiosk/issue/by_external_id/(.*)/open.*");

    /**
     * Opens the Bookmarks Manager.
     */
    Pattern bookmarksOpenPattern = Pattern.compile("purple://app/bookmarks/open.*");

    /**
     * Opens the preview of a specific issue.
     */
    Pattern issuePreviewPattern = Pattern.compile("purple://kiosk/issue/(.*)/preview.*");

    /**
     * Starts the purchase process for a specific issue.
     */
    Pattern issuePurchasePattern = Pattern.compile("purple://kiosk/issue/(.*)/purchase.*");

    /**
     * Opens a window for sending feedback.
     */
    Pattern feedbackMailOpenPattern = Pattern.compile("purple://app/feedback/mail/open.*");

    /**
     * Purchases the product with the specified ID.
     */
    Pattern productPurchasePattern = Pattern.compile("purple://kiosk/products/(.*)/purchase.*");

    /**
     * Opens the specified content page.
     */
    Pattern contentPageOpenPattern = Pattern.compile("purple://content/page/(.*)/open.*");

    /**
     * Opens the content page with the specified alias.
     */
    Pattern pageAliasOpenPattern = Pattern.compile("purple://content/page/alias/(.*)/open.*");

    /**
     * Opens the content page with the specified index.
     */
    Pattern pageIndexOpenPattern = Pattern.compile("purple://content/page/index/(.*)/open.*");

    /**
     * Shares the content page with the specified alias.
     */
    Pattern pageAliasSharePattern = Pattern.compile("purple://content/page/alias/(.*)/share.*");

    /**
     * Shows the share prompt for the app or the current issue.
     */
    Pattern shareAppOrIssuePattern = Pattern.compile("purple://app/share_app_or_issue.*");
    
    /**
     * Shows the share prompt for the app, the current issue or the current page.
     */
    Pattern shareAppOrIssueOrPagePattern = Pattern.compile("purple://app/share_app_or_issue_or_page.*");

    /**
     * Dynamic content with the given alias from the storefront.
     */
    Pattern storefrontDynamicResourcePattern = Pattern.compile("purple://storefront/resource/dynamic/(.*)");

    /**
     * Dynamic content with the given alias from the app.
     */
    Pattern appDynamicResourcePattern = Pattern.compile("purple://app/resource/dynamic/(.*)");

    /**
     * Opens the menu.
     */
    Pattern menuOpenPattern = Pattern.compile("purple://app/menu/open.*");

    /**
     * Closes the menu.
     */
    Pattern menuClosePattern = Pattern.compile("purple://app/menu/close.*");

    /**
     * Toggles the menu.
     */
    Pattern menuTogglePattern = Pattern.compile("purple://app/menu/toggle.*");

    /**
     * Opens the login page.
     */
    Pattern loginOpenPattern = Pattern.compile("purple://kiosk/entitlement/login/open.*");

    /**
     * Performs a login.
     */
    Pattern loginPerformPattern = Pattern.compile("purple://kiosk/entitlement/login/perform.*");

    /**
     * Logs the user out.
     */
    Pattern logoutPerformPattern = Pattern.compile("purple://kiosk/entitlement/logout/perform.*");

    /**
     * Adds a bookmark.
     */
    Pattern bookmarkAddPattern = Pattern.compile("purple://content/bookmark/add.*");

    /**
     * Opens the home view.
     */
    Pattern homeOpenPattern = Pattern.compile("purple://app/home/open.*");

    /**
     * Opens a Publication in the Kiosk.
     */
    Pattern publicationOpenPattern = Pattern.compile("purple://kiosk/publication/(.*)/open.*");

    /**
     * Opens an external url.
     */
    Pattern externalUrlOpenPattern = Pattern.compile("purple://app/open/external/url/(.*).*");

    /**
     * Starts kiosk authentication via OAuth.
     */
    Pattern oauthStartPattern = Pattern.compile("purple://kiosk/entitlement/login/oauth/start(.*).*");

    /**
     * Notifies the app that the OAuth authentication was cancelled.
     */
    Pattern oauthCancelPattern = Pattern.compile("purple://kiosk/entitlement/login/oauth/cancel");

    /**
     * Group 1: Alias of the content page
     */
    Pattern aliasPattern = Pattern.compile("alias/(.+)");

    /**
     * Group 1: Index of the content page
     */
    Pattern indexPattern = Pattern.compile("index/(\\d+)");

    /**
     * Match the full URL only; any suffix makes matches() fail.
     */
    Pattern previousIssuePattern = Pattern.compile("purple://presenter/issue/previous");

    Pattern nextIssuePattern = Pattern.compile("purple://presenter/issue/next");

    /**
     * Without ".*"
     */
    Pattern presenterIssuePattern = Pattern.compile("purple://presenter/issue/(.*)");

    /**
     * Opens the privacy manager.
     */
    Pattern privacyManagerOpenPattern = Pattern.compile("purple://app/consent/privacy_manager/open");

    /**
     * Matches http and https, lowercase only.
     */
    Pattern httpUrlPattern = Pattern.compile("https?://.+");

    Pattern telPattern = Pattern.compile("tel:.+");

    /*
     * The names under which the presenter, the entitlement manager and the activity handler read
     * the patterns above.
     */
    Pattern OPEN_TOC = tocOpenPattern;

    Pattern OPEN_ISSUE_BY_ID = issueOpenPattern;

    Pattern OPEN_ISSUE_BY_ID_AND_PAGE = issuePageOpenPattern;

    Pattern NAVIGATE_BY_ID = contentPageOpenPattern;

    Pattern NAVIGATE_BY_ALIAS = pageAliasOpenPattern;

    Pattern NAVIGATE_BY_INDEX = pageIndexOpenPattern;

    Pattern SHARE_BY_ALIAS = pageAliasSharePattern;

    Pattern SHARE_ISSUE = shareAppOrIssuePattern;

    Pattern SHARE = shareAppOrIssueOrPagePattern;

    Pattern ADD_BOOKMARK = bookmarkAddPattern;

    Pattern ALIAS = aliasPattern;

    Pattern PAGE_INDEX = indexPattern;

    Pattern OAUTH_CANCEL_PATTERN = oauthCancelPattern;

    Pattern dynamicOpenPattern = appDynamicResourcePattern;

    Pattern phoneOpenPattern = telPattern;

}
