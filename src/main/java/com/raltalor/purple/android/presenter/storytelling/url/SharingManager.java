/*
 * Builds share URLs and share messages for issues and pages from templates in the app
 * configuration. Each URL goes through UrlBuilder with the channel name as app id, the issue id,
 * and a preview flag that is on only in TEST release mode; page URLs also carry the page alias or
 * id. buildContentUrl returns issue-level sharing text. buildSharingText unpacks SharingProperties
 * into buildSharingMessage, which prefers a given external URL over a built one.
 */
package com.raltalor.purple.android.presenter.storytelling.url;

import com.raltalor.purple.android.app.config.AppConfig;
import com.raltalor.purple.android.app.config.AppSettings;
import com.raltalor.purple.android.app.config.ReleaseMode;
import com.raltalor.purple.android.app.config.SharingConfig;
import com.raltalor.purple.android.commons.bundle.SharingProperties;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdKt;

import java.util.Arrays;

import kotlin.text.Regex;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class SharingManager {

    private final AppSettings appSettings;

    static {
        new Companion(null);
    }

    public SharingManager(AppSettings configurationManager) {
        Intrinsics.checkNotNullParameter(configurationManager, "configurationManager");
        this.appSettings = configurationManager;
    }

    public final String buildContentUrl(String contentId) {
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        AppConfig appConfig = this.appSettings.getAppConfig();
        SharingConfig sharingConfig = appConfig != null ? appConfig.getSharing() : null;
        String urlTemplate = appConfig != null ? appConfig.getIssueUrlTemplate() : null;
        UrlBuilder urlBuilder = UrlBuilder.Companion.create(urlTemplate);
        String appId = this.appSettings.getChannelName();
        Intrinsics.checkNotNullExpressionValue(appId, "configurationManager.appId");
        urlBuilder.withAppId(appId);
        // The issue part of the content id ("publicationId/issueId") is the URL's issue id, as in
        // the page URLs.
        urlBuilder.withIssueId(ContentIdKt.getIssueId(contentId));
        urlBuilder.withPreview(this.appSettings.getReleaseMode() == ReleaseMode.TEST);
        String contentUrl = urlBuilder.execute();
        String text;
        // The URL is built first but is only returned inside the configured issue text; with no
        // sharing config or no issue text, the result is null.
        if (sharingConfig == null || (text = sharingConfig.getIssueText()) == null) {
            return null;
        }
        // Every literal {issueUrl} in the text is replaced; for example "Read: {issueUrl}" becomes
        // "Read: " followed by the built URL.
        return new Regex("\\{issueUrl\\}").replace(text, contentUrl);
    }

    public final String buildSharingText(String pageId, String pageAlias, SharingProperties properties, String issueId) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        // Null properties mean no text and no external URL, so a page URL is built and returned on
        // its own.
        return buildSharingMessage(pageId, pageAlias, properties != null ? properties.getText() : null, properties != null ? properties.getExternalUrl() : null, issueId);
    }

    public final String buildSharingMessage(String pageId, String pageAlias, String text, String externalUrl, String issueId) {
        Intrinsics.checkNotNullParameter(pageId, "pageId");
        Intrinsics.checkNotNullParameter(issueId, "issueId");
        // A non-empty external URL is used as it is and skips the template entirely.
        if (externalUrl == null || externalUrl.length() == 0) {
            AppConfig appConfig = this.appSettings.getAppConfig();
            boolean aliasIsEmpty = true;
            if (!(pageAlias == null || pageAlias.length() == 0)) {
                aliasIsEmpty = false;
            }
            // Falls back to the page id when the alias is null or empty.
            String pageAliasOrId = (aliasIsEmpty ? 1 : 0) != 0 ? pageId : pageAlias;
            String urlTemplate = appConfig != null ? appConfig.getIssuePageUrlTemplate() : null;
            UrlBuilder urlBuilder = UrlBuilder.Companion.create(urlTemplate);
            String appId = this.appSettings.getChannelName();
            Intrinsics.checkNotNullExpressionValue(appId, "configurationManager.appId");
            urlBuilder.withAppId(appId);
            urlBuilder.withIssueId(issueId);
            urlBuilder.withPreview(this.appSettings.getReleaseMode() == ReleaseMode.TEST);
            urlBuilder.withPageAliasOrId(pageAliasOrId);
            externalUrl = urlBuilder.execute();
        }
        // Only null text drops the prefix; otherwise text and URL are joined by one space, so text
        // "Look" gives "Look " plus the URL, and empty text gives the URL with a leading space.
        if (text == null) {
            return externalUrl;
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = {text, externalUrl};
        return String.format("%s %s", Arrays.copyOf(args, 2));
    }

    public static final class Companion extends mu.KLogging {
        private Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
