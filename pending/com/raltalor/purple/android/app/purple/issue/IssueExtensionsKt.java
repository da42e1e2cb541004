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
import kotlin.w.o_2;

public final class IssueExtensionsKt {
    /**
     * Pages come first, then articles, each mapped to a bundle of this issue; a node whose path
     * has no last segment throws.
     */
    public static final List<PackageBundle> getPackageBundles(final Issue issue) {
        Intrinsics.e(issue, "$this$getPackageBundles");
        List list = kotlin.d0.k_2.E(kotlin.d0.k_2.v(o_2.L(issue.getPages()), new PageToPackageBundle(issue)));
        Iterable<Article> articles = issue.getArticles();
        // 10 is only the starting capacity when the article count is unknown.
        Collection arrayList = new ArrayList(o_2.q(articles, 10));
        for (Article article : articles) {
            arrayList.add(toPackageBundle(article, issue));
        }
        return o_2.r0(list, arrayList);
    }

    public static final boolean isChannelIssue(Issue issue) {
        Intrinsics.e(issue, "$this$isChannelIssue");
        // Only the exact string "true" counts; a missing attribute or other casing gives false.
        return Intrinsics.areEqual(issue.getInfo().getAttributes().get("channel"), "true");
    }

    /**
     * True if any purchase route exists: visible entitlement, coupons, print subscription, a
     * non-blank product id, or a qualifying subscription.
     */
    public static final boolean isPurchaseOptionsAvailable(com.raltalor.purple.android.kiosk.purple.model.database.Issue issue, KioskConfiguration kioskConfiguration) {
        Intrinsics.e(issue, "$this$purchaseOptionsAvailable");
        Intrinsics.e(kioskConfiguration, "kioskConfigurationManager");
        if (kioskConfiguration.isEntitlementEnabled() && !kioskConfiguration.isSubscriptionsEntitlementHidden()) {
            return true;
        }
        if (kioskConfiguration.isCouponsEnabled() || kioskConfiguration.isPrintSubscriptionEnabled()) {
            return true;
        }
        String productId = issue.getProductId();
        // A blank product id, such as whitespace only, counts as none.
        if (!(productId == null || kotlin.text.m_2.w(productId))) {
            return true;
        }
        Publication info = issue.getInfo();
        Iterable<Subscription> tocEntries = info.getTocEntries();
        // An empty collection skips the loop and yields false.
        if (!(tocEntries instanceof Collection) || !((Collection) tocEntries).isEmpty()) {
            for (Subscription subscription : tocEntries) {
                // The current-issue check does not depend on the subscription, so any subscription
                // passes when this issue is the publication's current one.
                if (Intrinsics.areEqual(info.getCurrentIssueId(), issue.getId()) || subscription.getUnlocksAllContentDuringPeriod()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final ContentPackage toContentPackage(Issue issue, String str) {
        Intrinsics.e(issue, "$this$toContentPackage");
        Intrinsics.e(str, "storageId");
        // The install state always starts as UNKNOWN.
        return new ContentPackage(issue.getContentId(), issue.getVersion(), issue.getCoverUrl(), str, PackageInstallState.UNKNOWN);
    }

    public static final PackageBundle toPackageBundle(Node node2, Issue issue) {
        Intrinsics.e(node2, "$this$toPackageBundle");
        Intrinsics.e(issue, "issue");
        String id = node2.getId();
        // The bundle name is the last path segment, e.g. "a/b/page1.zip" gives "page1.zip".
        Uri parse = Uri.parse(node2.getPath());
        Intrinsics.b(parse, "Uri.parse(this)");
        String lastPathSegment = parse.getLastPathSegment();
        if (lastPathSegment != null) {
            Intrinsics.d(lastPathSegment, "url.toUri().lastPathSegment!!");
            return new PackageBundle(id, lastPathSegment, node2.getSize(), issue.getContentId(), issue.getVersion());
        }
        // A path with no segments, such as an empty one, throws here.
        Intrinsics.checkNotNull(null);
        throw null;
    }

    public static final boolean isChannelIssue(com.raltalor.purple.android.kiosk.purple.model.database.Issue issue) {
        Intrinsics.e(issue, "$this$isChannelIssue");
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
            Intrinsics.e(page, "it");
            return IssueExtensionsKt.toPackageBundle(page, this.$this_getPackageBundles);
        }
    }
}
