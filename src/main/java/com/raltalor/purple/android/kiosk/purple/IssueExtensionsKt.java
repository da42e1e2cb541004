/*
 * Finds the IssueEntity with the given id in a Kiosk by delegating entirely to
 * KioskUtils.findItem, adding no logic of its own.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;

public final class IssueExtensionsKt {
    public static final IssueEntity findIssueById(Kiosk kiosk, String str) {
        return KioskUtils.findItem(kiosk, str);
    }
}
