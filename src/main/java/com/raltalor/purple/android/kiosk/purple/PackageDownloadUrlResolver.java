/*
 * Turns a downloadable package into its download URL. It first looks up the matching issue through
 * the PurchaseStore, trying a product, then a subscription preview, then the promo mapping of the
 * observed products, and blocks the calling thread until a result arrives. It then appends a kind
 * segment, the app id, the package id and the file name to the base URL. Finally it lets
 * KioskUriBuilder finish the URI for that issue.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.content.RequestFactory;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.kiosk.purple.model.ContentIdExtensionsKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoPublication;

import okhttp3.HttpUrl;

public final class PackageDownloadUrlResolver implements RequestFactory {

    private final PurchaseStore kioskRepository;

    private final KioskConfiguration kioskConfigurationManager;

    private final KioskUriBuilder issueContentUrlBuilder;

    public PackageDownloadUrlResolver(PurchaseStore kioskRepository, KioskConfiguration kioskConfigurationManager, KioskUriBuilder issueContentUrlBuilder) {
        this.kioskRepository = kioskRepository;
        this.kioskConfigurationManager = kioskConfigurationManager;
        this.issueContentUrlBuilder = issueContentUrlBuilder;
    }

    @Override // com.raltalor.purple.android.content.RequestFactory
    public HttpUrl createRequest(PackageBundle packageBundle) {
        final String packageId = packageBundle.getPackageId();

        io.reactivex.Maybe<com.raltalor.purple.android.kiosk.purple.model.database.Issue> issueSingle = this.kioskRepository.findProduct(ContentIdExtensionsKt.toIssueId(packageId));
        io.reactivex.Maybe<Issue> issueCast = issueSingle.cast(Issue.class);

        io.reactivex.Maybe<PreviewIssue> previewSingle = this.kioskRepository.findSubscription(ContentIdExtensionsKt.toIssueId(packageId));
        io.reactivex.Maybe<Issue> previewCast = previewSingle.cast(Issue.class);

        // switchIfEmpty keeps the lookups in order: the preview lookup is subscribed only if the
        // product lookup completes empty.
        final io.reactivex.Maybe<Issue> issueOrPreview = issueCast.switchIfEmpty(previewCast);

        // The last fallback maps the observed products through PromoIssueMapper with flatMapMaybe;
        // it is used only when both earlier lookups are empty.
        io.reactivex.Maybe<Issue> first = issueOrPreview.switchIfEmpty(this.kioskRepository.observeProducts().flatMapMaybe(PromoIssueMapper.INSTANCE));

        // Runs the chain on the io scheduler but blocks the caller for the result. blockingGet
        // returns null when every source completes empty, which leads to the exception below, and
        // it rethrows any upstream error.
        final Issue issue = first.subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
        if (issue == null) {
            throw new IllegalStateException("No issue found for content id: " + packageId);
        }

        HttpUrl.Builder urlBuilder = HttpUrl.get(this.kioskConfigurationManager.getBaseUrl()).newBuilder();
        // The first path segment is "promo" for a PromoPublication issue and "packages" otherwise,
        // giving base/packages/appId/id/fileName for an ordinary issue.
        urlBuilder.addPathSegment((issue instanceof PromoPublication ? "promo" : "packages"));
        urlBuilder.addPathSegment(this.kioskConfigurationManager.getAppId());
        urlBuilder.addPathSegment(packageBundle.getId());
        urlBuilder.addPathSegment(packageBundle.getFileName());

        return HttpUrl.get(this.issueContentUrlBuilder.buildUri(issue, urlBuilder.toString()).toString());
    }
}
