/*
 * The table is indexed by IssueInstallState ordinal and sized to the enum, so every ordinal is in
 * range. A switch reads a state's entry and branches on that number.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.IssueInstallState;

/**
 * Maps each {@link IssueInstallState} to the case index used when switching over it.
 */
public final class IssueInstallStateSwitchMap {
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState = new int[IssueInstallState.values().length];

    static {
        // Example: NOT_INSTALLED maps to 1 and TEMPORARILY_UNAVAILABLE to 6. Any state without a
        // line here keeps the int default 0, which matches none of the numbered cases.
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.NOT_INSTALLED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INCOMPLETE.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.PARTIALLY_INSTALLED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.TEMPORARILY_UNAVAILABLE.ordinal()] = 6;
    }
}
