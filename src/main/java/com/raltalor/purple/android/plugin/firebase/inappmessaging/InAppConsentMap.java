/*
 * Same ConsentStatus-to-case-number table as CrashlyticsConsentMap (GRANTED 1, NOT_GRANTED 2,
 * UNKNOWN 3, others 0), held separately so each switch reads its own copy; renumbering one does
 * not change the other.
 */
package com.raltalor.purple.android.plugin.firebase.inappmessaging;

import com.raltalor.purple.android.app.consent.ConsentStatus;

public final class InAppConsentMap {
    public static final int[] $SwitchMap$com$raltalor$purple$android$app$consent$ConsentStatus = new int[ConsentStatus.values().length];

    static {
        $SwitchMap$com$raltalor$purple$android$app$consent$ConsentStatus[ConsentStatus.GRANTED.ordinal()] = 1;
        $SwitchMap$com$raltalor$purple$android$app$consent$ConsentStatus[ConsentStatus.NOT_GRANTED.ordinal()] = 2;
        $SwitchMap$com$raltalor$purple$android$app$consent$ConsentStatus[ConsentStatus.UNKNOWN.ordinal()] = 3;
    }
}
