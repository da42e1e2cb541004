package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.IssueInstallState;

public final class IssueInstallStateSwitchMap2 {
    /**
     * Maps each IssueInstallState ordinal to a switch case label from 1 to 6. It is indexed by
     * ordinal, so reordering or adding enum constants needs this table rebuilt to match.
     */
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$IssueInstallState = new int[IssueInstallState.values().length];

    static {
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.NOT_INSTALLED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INDEXING.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.INCOMPLETE.ordinal()] = 3;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.PARTIALLY_INSTALLED.ordinal()] = 4;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.COMPLETELY_INSTALLED.ordinal()] = 5;
        $SwitchMap$com$raltalor$purple$android$app$IssueInstallState[IssueInstallState.TEMPORARILY_UNAVAILABLE.ordinal()] = 6;
    }
}
