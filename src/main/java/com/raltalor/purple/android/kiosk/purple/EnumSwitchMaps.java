/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, so a switch
 * can branch on table[value.ordinal()] as an int. Every table is sized from its enum's values()
 * and filled in the static block when the class is first used. Any constant not written there
 * keeps Java's default of 0, which matches no listed case. The download-state, install-state and
 * display-mode enums each have two tables numbered differently, so a table gives correct results
 * only for a switch built against that same numbering.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.kiosk.purple.billing.FailureReason;

public final class EnumSwitchMaps {
    /**
     * Only BILLING_UNAVAILABLE gets a case, 1; every other FailureReason reads 0.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$purple$billing$FailureReason = new int[FailureReason.values().length];
    /**
     * INDEXING and INDEXING_QUEUED read 3 and 4 here but 4 and 3 in the $-suffixed table, while
     * the other six constants get the same number in both.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState;
    /**
     * Paired with the $-suffixed table below: IDLE reads 1 here but 2 there, and PAUSING reads 6
     * here but 1 there.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState;
    /**
     * Marks only PURCHASE_SUBSCRIPTION with 1, while the $-suffixed DisplayMode table marks only
     * PURCHASE; every other display mode reads 0 in each.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode;
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$;

    static {
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$billing$FailureReason[FailureReason.BILLING_UNAVAILABLE.ordinal()] = 1;
        // Each of the later arrays is created right before it is filled, because writing an index
        // into a table that has not yet been assigned would throw NullPointerException.
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState = new int[IssueInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING_FAILED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.NOT_INSTALLED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING_QUEUED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INCOMPLETE.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.PARTIALLY_INSTALLED.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 7;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.TEMPORARILY_UNAVAILABLE.ordinal()] = 8;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState = new int[IssueDownloadState.values().length];
        // Worked example: IssueDownloadState.PAUSED.ordinal() indexes to 3 in this table, so a
        // switch using it takes the case labelled 3.
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.IDLE.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.DOWNLOADING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.PAUSED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.FAILED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.QUEUED.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.PAUSING.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode = new int[IssueInfoView.DisplayMode.values().length];
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode[IssueInfoView.DisplayMode.PURCHASE_SUBSCRIPTION.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$ = new int[IssueDownloadState.values().length];
        // In this ordering PAUSING comes first, and all six listed download states get a number,
        // so only a constant beyond these six would read 0.
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.PAUSING.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.IDLE.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.QUEUED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.DOWNLOADING.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.PAUSED.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState$[IssueDownloadState.FAILED.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode$ = new int[IssueInfoView.DisplayMode.values().length];
        $SwitchMap$com$raltalor$purple$android$kiosk$purple$IssueInfoView$DisplayMode$[IssueInfoView.DisplayMode.PURCHASE.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$ = new int[IssueInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.INDEXING_FAILED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.NOT_INSTALLED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.INDEXING_QUEUED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.INDEXING.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.INCOMPLETE.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.PARTIALLY_INSTALLED.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 7;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.TEMPORARILY_UNAVAILABLE.ordinal()] = 8;
    }
}
