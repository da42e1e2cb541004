/*
 * Builds ordinal-indexed lookup tables that turn InitializationState, PackageInstallState and
 * DownloadState constants into small case numbers starting at 1. Each array is sized from its
 * enum's values().length and filled when the class is initialized, and any constant left
 * unassigned keeps 0. PackageInstallState has four tables over the same five constants. The first
 * two number them identically, but the last two use different orders, so each table fits only
 * switches written against its own numbering.
 */
package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.DownloadState;
import com.raltalor.purple.android.content.InitializationState;
import com.raltalor.purple.android.content.PackageInstallState;

/**
 * Ordinal lookup tables for switches over the content state enums.
 */
public final class StateSwitchMaps {
    /**
     * This is the only table created at its declaration. The other finals are each assigned
     * exactly once in the static block, which the language requires before the block ends.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$InitializationState = new int[InitializationState.values().length];
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$PackageInstallState;
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$DownloadState;
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$;
    public static final int[] $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$;

    static {
        // UNINITIALIZED reads 1 and INITIALIZED reads 2. Any other InitializationState constant
        // keeps the default 0.
        $SwitchMap$com$raltalor$purple$android$content$InitializationState[InitializationState.UNINITIALIZED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$InitializationState[InitializationState.INITIALIZED.ordinal()] = 2;
        // First PackageInstallState numbering: UNKNOWN 1, INDEXING 2, INCOMPLETE 3, COMPLETE 4,
        // INDEXING_FAILED 5.
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState = new int[PackageInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState[PackageInstallState.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState[PackageInstallState.INDEXING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState[PackageInstallState.INCOMPLETE.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState[PackageInstallState.COMPLETE.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState[PackageInstallState.INDEXING_FAILED.ordinal()] = 5;
        // Same numbering as the previous table, entry for entry. It is still a separate array, so
        // writing into one leaves the other unchanged.
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$ = new int[PackageInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$[PackageInstallState.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$[PackageInstallState.INDEXING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$[PackageInstallState.INCOMPLETE.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$[PackageInstallState.COMPLETE.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$[PackageInstallState.INDEXING_FAILED.ordinal()] = 5;
        // DownloadState table: IDLE 1, QUEUED 2, DOWNLOADING 3, CANCELLING 4, FAILED 5. Any state
        // not listed maps to 0, outside the 1 to 5 range used here.
        $SwitchMap$com$raltalor$purple$android$content$DownloadState = new int[DownloadState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.IDLE.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.QUEUED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.DOWNLOADING.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.CANCELLING.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$DownloadState[DownloadState.FAILED.ordinal()] = 5;
        // Different order: INDEXING_FAILED is 2 here instead of 5, and INDEXING, INCOMPLETE and
        // COMPLETE shift to 3, 4 and 5. For example, INDEXING_FAILED.ordinal() looks up 2 in this
        // table but 5 in the first two.
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$ = new int[PackageInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$[PackageInstallState.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$[PackageInstallState.INDEXING_FAILED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$[PackageInstallState.INDEXING.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$[PackageInstallState.INCOMPLETE.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$[PackageInstallState.COMPLETE.ordinal()] = 5;
        // Another order: INDEXING_FAILED is 3, between INDEXING at 2 and INCOMPLETE at 4. A switch
        // written for one table takes wrong branches if it reads another.
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$ = new int[PackageInstallState.values().length];
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$[PackageInstallState.UNKNOWN.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$[PackageInstallState.INDEXING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$[PackageInstallState.INDEXING_FAILED.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$[PackageInstallState.INCOMPLETE.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$content$PackageInstallState$$$[PackageInstallState.COMPLETE.ordinal()] = 5;
    }
}
