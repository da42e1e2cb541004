/*
 * Helpers over kiosk issue models: they turn an issue's pages and articles into package bundles,
 * read the channel flag, decide whether purchase options apply and build a ContentPackage.
 * getPackageBundles maps every page and every article through toPackageBundle. That method takes
 * the file name from the last segment of the node's path, and the title and version from the
 * issue.
 */
package com.raltalor.purple.android.app.purple.issue;

import android.net.Uri;

import com.raltalor.purple.android.content.PackageInstallState;
import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.content.manager.database.PackageBundle;
import com.raltalor.purple.android.kiosk.purple.KioskConfiguration;
import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.Article;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Node;
import com.raltalor.purple.android.kiosk.purple.model.Page;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.Subscription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class IssueExtensionsKt {
    public static final List<PackageBundle> getPackageBundles(final Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "$this$getPackageBundles");
        // Pages go through a lazy sequence that toList evaluates once. Their bundles come first in
        // the result, followed by the articles' bundles in list order.
        List list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.map(CollectionsKt.asSequence(issue.getPages()), new PageToPackageBundle(issue)));
        Iterable<? extends Article> articles = issue.getArticles();
        // Presized with the article count when articles is a Collection, and with 10 otherwise.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(articles, 10));
        for (Article article : articles) {
            arrayList.add(toPackageBundle(article, issue));
        }
        return CollectionsKt.plus(list, arrayList);
    }

    public static final boolean isChannelIssue(Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "$this$isChannelIssue");
        // Only the exact string "true" under "channel" counts, so a missing attribute or "TRUE"
        // yields false.
        return Intrinsics.areEqual(issue.getInfo().getAttributes().get("channel"), "true");
    }

    public static final boolean isPurchaseOptionsAvailable(com.raltalor.purple.android.kiosk.purple.model.database.Issue issue, KioskConfiguration kioskConfiguration) {
        Intrinsics.checkNotNullParameter(issue, "$this$purchaseOptionsAvailable");
        Intrinsics.checkNotNullParameter(kioskConfiguration, "kioskConfigurationManager");
        // The checks run in order and the first match returns true: entitlement shown, then
        // coupons or print subscriptions, then a product id, then the publication's subscriptions.
        if (kioskConfiguration.isEntitlementEnabled() && !kioskConfiguration.isSubscriptionsEntitlementHidden()) {
            return true;
        }
        if (kioskConfiguration.isCouponsEnabled() || kioskConfiguration.isPrintSubscriptionEnabled()) {
            return true;
        }
        String productId = issue.getProductId();
        // A product id made only of whitespace counts as absent, like null.
        if (!(productId == null || kotlin.text.StringsKt.isBlank(productId))) {
            return true;
        }
        Publication info = issue.getInfo();
        Iterable<Subscription> tocEntries = info.getSubscriptions();
        // With no subscriptions the result is false. With at least one, it is true when this issue
        // is the publication's current issue, or when any subscription unlocks all content during
        // its period.
        if (!(tocEntries instanceof Collection) || !((Collection) tocEntries).isEmpty()) {
            for (Subscription subscription : tocEntries) {
                if (Intrinsics.areEqual(info.getCurrentIssueId(), issue.getId()) || subscription.getUnlocksAllContentDuringPeriod()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final ContentPackage toContentPackage(Issue issue, String str) {
        Intrinsics.checkNotNullParameter(issue, "$this$toContentPackage");
        Intrinsics.checkNotNullParameter(str, "storageId");
        // New packages start in the UNKNOWN install state and are stored under the given storage
        // id.
        return new ContentPackage(issue.getTitle(), issue.getVersion(), issue.getCoverUrl(), str, PackageInstallState.UNKNOWN);
    }

    public static final PackageBundle toPackageBundle(Node node2, Issue issue) {
        Intrinsics.checkNotNullParameter(node2, "$this$toPackageBundle");
        Intrinsics.checkNotNullParameter(issue, "issue");
        String id = node2.getId();
        // The bundle's name is the path's last segment, so a path "issues/42/page1.zip" gives
        // "page1.zip".
        Uri parse = Uri.parse(node2.getPath());
        Intrinsics.checkExpressionValueIsNotNull(parse, "Uri.parse(this)");
        String lastPathSegment = parse.getLastPathSegment();
        if (lastPathSegment != null) {
            Intrinsics.checkNotNullExpressionValue(lastPathSegment, "url.toUri().lastPathSegment!!");
            return new PackageBundle(id, lastPathSegment, node2.getSize(), issue.getTitle(), issue.getVersion());
        }
        // A path without any segment, such as an empty one, yields null and ends in a
        // NullPointerException.
        Intrinsics.checkNotNull(null);
        throw null;
    }

    public static final boolean isChannelIssue(com.raltalor.purple.android.kiosk.purple.model.database.Issue issue) {
        Intrinsics.checkNotNullParameter(issue, "$this$isChannelIssue");
        // The database issue variant defers to KioskUtils instead of reading attributes here.
        return KioskUtils.isChannelIssue(issue);
    }

    private static final class PageToPackageBundle extends Lambda<PackageBundle> implements Function1<Page, PackageBundle> {
        final Issue $this_getPackageBundles;

        PageToPackageBundle(Issue issue) {
            super(1);
            this.$this_getPackageBundles = issue;
        }

        @Override
        public final PackageBundle invoke(Page page) {
            Intrinsics.checkNotNullParameter(page, "it");
            return IssueExtensionsKt.toPackageBundle(page, this.$this_getPackageBundles);
        }
    }
}
