/*
 * Turns an issue's install and download state into the label string the JavaScript API reports.
 * COMING_SOON and PURCHASABLE are checked first using the Issue and the billing client, and the
 * first match wins. Download state is read only when the install state is INCOMPLETE or
 * PARTIALLY_INSTALLED.
 */
package com.raltalor.purple.android.app.purple.web.issuestate;

import com.raltalor.purple.android.analytics.IssueState;
import com.raltalor.purple.android.analytics.billing.BillingClient;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.app.purple.web.JavascriptApiUtilKt;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Listable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps the state of an issue to the state name used by the JavaScript API.
 */
public final class JsApiStateMapper {

    /**
     * The IssueState comes in as the first argument. All three arguments must be non-null, or the
     * checks below throw.
     */
    public static final String toJsApiState(IssueState $this$toJsApiState, Issue issue, BillingClient purchasesManager) {
        Intrinsics.checkNotNullParameter($this$toJsApiState, "$this$toJsApiState");
        Intrinsics.checkNotNullParameter(issue, "issue");
        Intrinsics.checkNotNullParameter(purchasesManager, "purchasesManager");
        // Only the database Issue subtype can be COMING_SOON. This runs before the purchase check,
        // so an unpurchased coming-soon issue still reports COMING_SOON.
        if ((issue instanceof com.raltalor.purple.android.kiosk.purple.model.database.Issue) && JavascriptApiUtilKt.isComingSoonWithoutContentBundles((com.raltalor.purple.android.kiosk.purple.model.database.Issue) issue)) {
            return "COMING_SOON";
        }
        // This runs before the install state is read, so an unpurchased Listable issue that is
        // COMPLETELY_INSTALLED reports PURCHASABLE, not INSTALLED. An Issue that is not Listable
        // skips this test.
        if ((issue instanceof Listable) && !purchasesManager.isPurchased((Listable) issue)) {
            return "PURCHASABLE";
        }
        IssueInstallState installState = $this$toJsApiState.getInstallState();
        switch (installState) {
            case NOT_INSTALLED:
            case INDEXING_FAILED:
            case TEMPORARILY_UNAVAILABLE:
                return "AVAILABLE";
            case INDEXING_QUEUED:
            case INDEXING:
                return "INDEXING";
            // For an incomplete install, any queued, running or paused download reads as INDEXING,
            // while a FAILED download falls back to AVAILABLE.
            case INCOMPLETE: {
                IssueDownloadState downloadState = $this$toJsApiState.getDownloadState();
                switch (downloadState) {
                    case IDLE:
                    case QUEUED:
                    case DOWNLOADING:
                    case PAUSING:
                    case PAUSED:
                        return "INDEXING";
                    case FAILED:
                        return "AVAILABLE";
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            case PARTIALLY_INSTALLED: {
                IssueDownloadState downloadState = $this$toJsApiState.getDownloadState();
                switch (downloadState) {
                    case IDLE:
                    case QUEUED:
                    case DOWNLOADING:
                    case PAUSING:
                        return "PARTIALLY_INSTALLED_DOWNLOADING";
                    // A failed download of a partial install is reported as paused, not as
                    // AVAILABLE.
                    case PAUSED:
                    case FAILED:
                        return "PARTIALLY_INSTALLED_PAUSED";
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            case COMPLETELY_INSTALLED:
                return "INSTALLED";
            // Reached only for enum constants not listed above, and it throws rather than
            // returning a default label.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
