/*
 * Holds lookup tables, one per enum, that turn a constant's ordinal into a small case number
 * starting at 1, while constants left unlisted read as 0. Reading an entry with a constant's
 * ordinal() gives its case number. All tables are filled once in the static initializer when the
 * class loads, and as public arrays their contents are shared by every reader.
 */
package com.raltalor.purple.android.catalog.graphql;

import com.raltalor.purple.android.app.IssueDownloadFailedCause;
import com.raltalor.purple.android.app.IssueDownloadState;
import com.raltalor.purple.android.app.IssueInstallState;

/**
 * Switch tables mapping issue state enum ordinals to case indices
 */
public final class IssueStateSwitchMap {
    /**
     * Allocated in its declaration, which Java runs before the static block below, so the writes
     * that follow find an array already sized to IssueInstallState.values().length.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState = new int[IssueInstallState.values().length];
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState;
    /**
     * A second, separate table for IssueInstallState that marks only INDEXING_FAILED, as 1, so
     * every other state reads 0 here even though it has a nonzero entry in the first table.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause;

    static {
        // Sizing by values().length gives one slot per constant, so a constant added to the enum
        // later still fits but reads 0 until a line here sets it. For example,
        // TEMPORARILY_UNAVAILABLE maps to 8.
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.NOT_INSTALLED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING_QUEUED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING_FAILED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INCOMPLETE.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.PARTIALLY_INSTALLED.ordinal()] = 6;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 7;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.TEMPORARILY_UNAVAILABLE.ordinal()] = 8;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState = new int[IssueDownloadState.values().length];
        // Only FAILED is marked, so every other download state reads 0.
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadState[IssueDownloadState.FAILED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$ = new int[IssueInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState$[IssueInstallState.INDEXING_FAILED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause = new int[IssueDownloadFailedCause.values().length];
        // Causes map to 1 through 5 in the order listed, so PAYMENT_REQUIRED reads 3 and UNKNOWN
        // reads 5.
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause[IssueDownloadFailedCause.NETWORK.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause[IssueDownloadFailedCause.INSUFFICIENT_SPACE.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause[IssueDownloadFailedCause.PAYMENT_REQUIRED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause[IssueDownloadFailedCause.NOT_FOUND.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueDownloadFailedCause[IssueDownloadFailedCause.UNKNOWN.ordinal()] = 5;
    }
}
