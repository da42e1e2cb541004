/*
 * Maps a kiosk to the issue list of the publication whose id matches, for listSections, which
 * applies it to every kiosk the catalog emits.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import io.reactivex.functions.Function;

final class PublicationIssuesMapper<T, R> implements Function<Kiosk, List<? extends Issue>> {
    final String publicationId;

    PublicationIssuesMapper(String str) {
        this.publicationId = str;
    }

    @Override
    public final List<Issue> apply(Kiosk kiosk) {
        Object obj;
        Iterator it = kiosk.getPublications().iterator();
        while (true) {
            // Uses the same first-match scan as PublicationByIdMapper, but a miss throws instead
            // of yielding null.
            if (it.hasNext()) {
                obj = it.next();
                if (Objects.equals(((Publication) obj).getId(), this.publicationId)) {
                    break;
                }
            } else {
                // Thrown inside a Flowable map, this ends the listSections stream with an error,
                // so one kiosk lacking the publication stops all later updates for that
                // subscriber.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        return ((Publication) obj).getIssues();
    }
}
