/*
 * Reports an issue purchase with its price as a PurchaseEvent keyed KIOSK_ISSUE_PURCHASED, the key
 * IssuePurchasedEvent also sends. The product id, store name, cost and currency go to
 * PurchaseEvent; then come the issue id and title, the publication id and name, and each issue
 * property under its upper-cased name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.purchase;

import com.google.common.base.Strings;
import com.raltalor.purple.android.analytics.events.purchase.PurchaseEvent;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Property2;

import java.util.Locale;

public class IssuePurchaseWithPriceEvent extends PurchaseEvent {
    public IssuePurchaseWithPriceEvent(Issue issue, String storeName, Double cost, String currencyCode) {
        super("KIOSK_ISSUE_PURCHASED", issue.getProductId(), storeName, cost, currencyCode);
        putParameter("ISSUE_ID", issue.getId());
        putParameter("ISSUE_NAME", issue.getTitle());
        putParameter("PUBLICATION_ID", publicationId(issue));
        putParameter("PUBLICATION_NAME", publicationName(issue));
        for (Property2 property : issue.getProperties()) {
            String name = property.getName();
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }
    }

    /**
     * Both helpers return null instead of throwing when the issue has no info, so the publication
     * parameters are then null.
     */
    private static String publicationName(final Issue issue) {
        return issue == null || issue.getInfo() == null ? null : issue.getInfo().getName();
    }

    private static String publicationId(final Issue issue) {
        return issue == null || issue.getInfo() == null ? null : issue.getInfo().getId();
    }
}
