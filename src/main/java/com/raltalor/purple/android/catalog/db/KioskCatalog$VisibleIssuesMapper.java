/*
 * Collects the issues of every publication in a kiosk and keeps only those whose isVisible is
 * true, for getVisibleIssues.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class VisibleIssuesMapper<T, R> implements Function<Kiosk, List<? extends Issue>> {
    public static final VisibleIssuesMapper INSTANCE = new VisibleIssuesMapper();

    VisibleIssuesMapper() {
    }

    @Override
    public final List<Issue> apply(Kiosk kiosk) {
        Iterable<Publication> publications = kiosk.getPublications();
        // The first pass flattens the issues in publication order.
        ArrayList<Issue> arrayList = new ArrayList<>();
        for (Publication next : publications) {
            arrayList.addAll(next.getIssues());
        }
        // The second pass filters and keeps that order. Issues i1 (visible) and i2 (hidden) in one
        // publication, and i3 (visible) in the next, give [i1, i3].
        ArrayList<Issue> arrayList2 = new ArrayList<>();
        for (Issue next2 : arrayList) {
            if (next2.isVisible()) {
                arrayList2.add(next2);
            }
        }
        return arrayList2;
    }
}
