/*
 * Turns a PackageBundle into its download URL. It looks up the issue for the bundle's package id,
 * blocking the calling thread while it waits. It then builds a packages path under the configured
 * base URL and lets KioskUriBuilder produce the final address for that issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.content.RequestFactory;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;

/**
 * {@link RequestFactory} implementation that builds the download URL of a {@link PackageBundle}
 * from the kiosk configuration and the issue it belongs to.
 */
public final class PackageUrlResolver implements RequestFactory {

    private final GraphQLCatalogRepository catalogRepository;
    private final KioskConfiguration kioskConfigurationManager;
    private final KioskUriBuilder issueContentUrlBuilder;

    public PackageUrlResolver(GraphQLCatalogRepository catalogRepository,
                              KioskConfiguration kioskConfigurationManager,
                              KioskUriBuilder issueContentUrlBuilder) {
        this.catalogRepository = catalogRepository;
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.issueContentUrlBuilder = issueContentUrlBuilder;
    }

    @Override
    public HttpUrl createRequest(PackageBundle packageBundle) {
        String packageId = packageBundle.getPackageId();
        // Items from the regular issue lookup are cast to Issue; a value of another type fails the
        // Maybe with a ClassCastException.
        Maybe issueById = catalogRepository.getIssueById(ContentIdExtensionsKt.toIssueId(packageId)).cast(Issue.class);
        // If no regular issue exists, the preview issue with the same id is tried. blockingGet
        // returns null when both Maybes complete empty, and it rethrows any error from the
        // lookups.
        Object issue = issueById
                .switchIfEmpty(catalogRepository.getPreviewIssueById(ContentIdExtensionsKt.toIssueId(packageId)))
                .subscribeOn(Schedulers.io())
                .blockingGet();
        if (issue == null) {
            throw new IllegalStateException("No issue found for content id: " + packageId);
        }

        // For a base URL B the result is B/packages/{appId}/{bundle id}/{file name}.
        // addPathSegment percent-encodes each segment, and HttpUrl.get throws
        // IllegalArgumentException if the base URL cannot be parsed.
        HttpUrl.Builder urlBuilder = HttpUrl.get(kioskConfigurationManager.getBaseUrl()).newBuilder();
        urlBuilder.addPathSegment("packages");
        urlBuilder.addPathSegment(kioskConfigurationManager.getAppId());
        urlBuilder.addPathSegment(packageBundle.getId());
        urlBuilder.addPathSegment(packageBundle.getFileName());

        // The builder's URI is parsed again, so a result that is not a valid http or https URL
        // throws IllegalArgumentException here.
        return HttpUrl.get(issueContentUrlBuilder.buildUri((Issue) issue, urlBuilder.toString()).toString());
    }
}
