/*
 * Lookup tables that turn an enum constant into a small case number for switch statements: each
 * array is indexed by ordinal() and filled once in the static initializer when the class first
 * loads. Entries for constants not assigned here stay 0, which matches no case and falls to the
 * default branch.
 */
package com.raltalor.purple.android.kiosk.purple.service;

import com.raltalor.purple.android.app.IssueInstallState;
import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.manager.database.DownloadFailureCause;

public final class ServiceSwitchMaps {
    /**
     * Sized from values().length so every DownloadState ordinal is a valid index; IDLE, QUEUED,
     * CANCELLING, FAILED and DOWNLOADING map to 1 through 5.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$DownloadState = new int[DownloadState.values().length];
    /**
     * A second DownloadState table with its own numbering, e.g. QUEUED is 2 in the first table but
     * 4 here, so each switch must read its own table.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$DownloadState$;
    /**
     * Only COMPLETELY_INSTALLED gets a case number (1); every other IssueInstallState stays 0.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState;
    /**
     * Maps NETWORK, INSUFFICIENT_SPACE, PAYMENT_REQUIRED, NOT_FOUND and UNKNOWN to 1 through 5.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause;

    static {
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.IDLE.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.QUEUED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.CANCELLING.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.FAILED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 5;
        // Allocated here rather than at its declaration, so it must be created before the writes
        // below.
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$ = new int[DownloadState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$[DownloadState.IDLE.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$[DownloadState.CANCELLING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$[DownloadState.FAILED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$[DownloadState.QUEUED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState$[DownloadState.DOWNLOADING.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState = new int[IssueInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause = new int[DownloadFailureCause.values().length];
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause[DownloadFailureCause.NETWORK.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause[DownloadFailureCause.INSUFFICIENT_SPACE.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause[DownloadFailureCause.PAYMENT_REQUIRED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause[DownloadFailureCause.NOT_FOUND.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$manager$database$DownloadFailureCause[DownloadFailureCause.UNKNOWN.ordinal()] = 5;
    }
}
