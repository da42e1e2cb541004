/*
 * Five-argument zip function for loadPublicationDetails. It receives the issue, subscription,
 * property and thumbnail lists and then the TocSettings, in that order. It adds them to the stored
 * Publication through fillPublication and returns that same Publication, so the argument order
 * must match the zip's source order.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import com.raltalor.purple.android.kiosk.purple.model.database.TocSettings;

import io.reactivex.functions.Function5;

import java.util.List;

public final class PublicationCombiner implements Function5 {

    public final Publication publication;

    public PublicationCombiner(Publication publication) {
        this.publication = publication;
    }

    @Override
    public final Object apply(Object issues, Object subscriptions, Object properties, Object thumbnails, Object tocSettings) throws Exception {
        Publication publication = this.publication;
        KioskRepository.fillPublication(publication, (List) issues, (List) subscriptions, (List) properties, (List) thumbnails, (TocSettings) tocSettings);
        return publication;
    }
}
