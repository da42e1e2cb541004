package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.analytics.database.PurchaseStore;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

/**
 * This class overrides the logic, so all issues and sections should be shown to the user.
 *
 */
public class UnfilteredKioskFilter extends ContentSynchronizer {

    public UnfilteredKioskFilter(final PurchaseStore purchaseStore) {
        super(purchaseStore);
    }

    @Override
    protected boolean isPublicationAllowed(final Publication publication) {
        // Every publication passes, whatever the purchase store holds.
        return true;
    }

    @Override
    protected boolean isIssueAllowed(final Issue issue) {
        // Every issue passes, whatever the purchase store holds.
        return true;
    }
}
