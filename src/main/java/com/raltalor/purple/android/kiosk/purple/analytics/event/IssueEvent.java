/*
 * Base for issue tracking events: a subclass passes its event key and the issue, and the
 * constructor turns the issue into parameters. It adds the issue id and title, a product id for
 * Listable issues, the publication id from the issue's info, then each info attribute and each
 * metadata entry under its upper-cased name.
 */
package com.raltalor.purple.android.kiosk.purple.analytics.event;

import com.google.common.base.Strings;
import com.raltalor.purple.android.analytics.events.tracking.TrackingEvent;
import com.raltalor.purple.android.kiosk.purple.model.Identifiable;
import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.Listable;

import java.util.Locale;
import java.util.Map;

/**
 * Base class for tracking events related to an issue.
 */
public abstract class IssueEvent extends TrackingEvent {

    protected IssueEvent(String key, Issue issue) {
        super(key);
        putParameter("ISSUE_ID", issue.getId());
        putParameter("ISSUE_NAME", issue.getTitle());
        // Only Listable issues carry a product id, so other issues send no PRODUCT_ID parameter.
        if (issue instanceof Listable) {
            String productId = ((Listable) issue).getProductId();
            putParameter("PRODUCT_ID", productId);
        }

        Identifiable info = issue.getInfo();
        putParameter("PUBLICATION_ID", info.getId());
        putParameter("PUBLICATION_NAME", info.getId());
        Map<String, String> attributes = info.getAttributes();
        for (Map.Entry<String, String> property : attributes.entrySet()) {
            String name = property.getKey();
            // Locale.ROOT keeps upper-casing the same on every device language, and nullToEmpty
            // stops a null key from throwing; a key 'issue_id' becomes ISSUE_ID, the fixed key's
            // name.
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }

        Map<String, String> metadata = issue.getMetadata();
        for (Map.Entry<String, String> property : metadata.entrySet()) {
            String name = property.getKey();
            String sanitizedName = Strings.nullToEmpty(name).toUpperCase(Locale.ROOT);
            putParameter(sanitizedName, property.getValue());
        }
    }

}
