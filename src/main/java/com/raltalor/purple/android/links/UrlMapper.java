package com.raltalor.purple.android.links;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Maps legacy PURPLE URLs (those starting with pkapp: or pkitem://) to their corresponding counterparts using the
 * purple:// scheme. See {@link PurpleUrlPatterns} for more details.
 */
public final class UrlMapper
{

    /**
     * Both maps are filled only in the static block and only read afterwards.
     */
    private static final Map<String, String> exactReplacements = new HashMap<>();

    private static final Map<String, String> patternReplacements = new HashMap<>();

    static
    {
        // @formatter:off
        exactReplacements.put("pkapp:action/openKiosk", "purple://kiosk/open");
        exactReplacements.put("pkapp:action/openSubscriptions", "purple://kiosk/subscriptions/open");
        exactReplacements.put("pkapp:action/openChannelFeed", "purple://kiosk/feed/open");
        exactReplacements.put("pkapp:action/openBookmarks", "purple://app/bookmarks/open");
        exactReplacements.put("pkapp:action/openFeedback", "purple://app/feedback/mail/open");
        exactReplacements.put("pkapp:action/openAppInformation", "purple://app/info/open");
        exactReplacements.put("pkapp:action/openSettings", "purple://app/settings/open");
        exactReplacements.put("pkapp:action/openTOC", "purple://content/toc/open");
        exactReplacements.put("purple://app/share_app_or_issue_or_content", "purple://app/share_app_or_issue_or_page");

        // Values reuse the "(.*)" text of the target pattern as a placeholder; resolveUrl
        // substitutes the captured group.
        patternReplacements.put("pkapp:action/openIssueByID/(.*)", "purple://kiosk/issue/(.*)/open");
        patternReplacements.put("pkapp:action/openIssueDetailByID/(.*)", "purple://kiosk/issue/(.*)/preview");
        patternReplacements.put("pkapp:action/showDynamicContent/(.*)", "purple://app/resource/dynamic/(.*)");
        patternReplacements.put("pkapp:action/purchase/(.*)", "purple://kiosk/products/(.*)/purchase");
        patternReplacements.put("pkapp:action/shareContentPage/(.*)", "purple://content/page/alias/(.*)/share");
        patternReplacements.put("pkapp:navigate/alias/(.*)", "purple://content/page/alias/(.*)/open");
        patternReplacements.put("pkapp:navigate/index/(.*)", "purple://content/page/index/(.*)/open");
        // @formatter:on
    }

    private UrlMapper()
    {
        // prevent instances of this class
    }

    /**
     * Tries to find a replacement for the given URL. If a replacement is found it is returned, else the given URL
     * is returned unchanged. In some cases this may be the identical (by reference) instance as before.
     *
     * @param url
     *         The URL to be resolved
     * @return The resolved URL
     */
    public static String resolveUrl(String url)
    {
        if (url == null)
        {
            return null;
        }

        // Exact matches are checked before patterns.
        final String exactReplacement = exactReplacements.get(url);
        if (exactReplacement != null)
        {
            return exactReplacement;
        }

        // HashMap order is unspecified, so no two keys may match the same URL.
        for (Map.Entry<String, String> patternReplacement : patternReplacements.entrySet())
        {
            // The pattern is recompiled on every call for every entry.
            Pattern pattern = Pattern.compile(patternReplacement.getKey());
            Matcher matcher = pattern.matcher(url);
            if (matcher.matches())
            {
                // Plain replace, not a regex, so "$" or "\" in the captured text are inserted as
                // they are.
                return patternReplacement.getValue().replace("(.*)", matcher.group(1));
            }
        }

        // pkitem URLs keep their query and fragment, which are appended after mapping.
        if (Pattern.compile("pkitem://purple/(.*)").matcher(url).matches())
        {
            Uri uri = Uri.parse(url);

            List<String> pathSegments = uri.getPathSegments();

            final int pathSegmentsCount = pathSegments.size();

            String issueId = "";
            if (pathSegmentsCount > 0)
            {
                issueId = pathSegments.get(0);
            }
            String pageId = "";
            if (pathSegmentsCount > 1)
            {
                pageId = pathSegments.get(1);
            }
            String fragment = uri.getFragment();
            String query = uri.getQuery();
            String mappedUrl;

            // Note: replaceFirst interprets "(.*)" as RegExp, so it needs to be quoted there!
            if (!TextUtils.isEmpty(issueId) && "..".equalsIgnoreCase(issueId))
            {
                issueId = "current";
            }
            if (!TextUtils.isEmpty(pageId))
            {
                // replaceFirst treats its replacement as a regex replacement, so "$" or "\" in the
                // IDs are interpreted, not copied.
                mappedUrl = "purple://kiosk/issue/(.*)/page/(.*)/open.*".replaceFirst(Pattern.quote("(.*)"), issueId);
                mappedUrl = mappedUrl.replaceFirst(Pattern.quote("(.*)"), pageId);
            }
            else
            {
                // With no path segments issueId is empty here.
                mappedUrl = "purple://kiosk/issue/(.*)/open.*".replace("(.*)", issueId);
            }
            // Strips the ".*" left over from the pattern text.
            mappedUrl = mappedUrl.replace(".*", "");

            if (!TextUtils.isEmpty(query))
            {
                mappedUrl += "?" + query;
            }

            if (!TextUtils.isEmpty(fragment))
            {
                mappedUrl += "#" + fragment;
            }

            return mappedUrl;
        }

        return url;
    }

}
