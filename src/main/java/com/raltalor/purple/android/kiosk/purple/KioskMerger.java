/*
 * Merges a partial kiosk update into the previous kiosk state. mergeKiosks indexes the previous
 * publications by id, then walks the partial publications in order. It keeps each one and appends
 * the previous issues whose ids that partial publication does not already contain. Previous
 * publications absent from the partial kiosk are dropped from the result.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.database.Publication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import mu.KotlinLogging;

public final class KioskMerger {
    static {
        KotlinLogging.INSTANCE.logger(() -> Unit.INSTANCE);
    }

    public static final Kiosk mergeKiosks(Kiosk previousKiosk, Kiosk partialKiosk) {
        Intrinsics.checkNotNullParameter(previousKiosk, "previousKiosk");
        Intrinsics.checkNotNullParameter(partialKiosk, "partialKiosk");
        ArrayList arrayList = new ArrayList();
        List<Publication> previousPublications = previousKiosk.getPublications();
        // Sizes the map for the previous list with a floor of 16. For example, 3 publications give
        // 3 / 0.75 + 1 = 5, which is raised to 16, and 30 publications give 41.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(previousPublications, 10)), 16);
        Map linkedHashMap = new LinkedHashMap(capacity);
        for (Object obj : previousPublications) {
            // If a publication id repeats, the last one seen is kept.
            linkedHashMap.put(((Publication) obj).getId(), obj);
        }
        for (Publication publication : partialKiosk.getPublications()) {
            HashSet allIssueIdsInPartialPublication = SequencesKt.toHashSet(SequencesKt.map(CollectionsKt.asSequence(publication.getIssues()), IssueIdSelector.INSTANCE));
            arrayList.add(publication);
            Publication matchingPrevious = (Publication) linkedHashMap.get(publication.getId());
            if (matchingPrevious != null) {
                List previousIssues = matchingPrevious.getIssues();
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : previousIssues) {
                    Object next = obj2;
                    if (!allIssueIdsInPartialPublication.contains(((Issue) next).getId())) {
                        arrayList2.add(obj2);
                    }
                }
                List iterable = (List) arrayList2;
                // This adds to the partial publication's own issue list in place, so the caller's
                // partialKiosk objects change too. For example, partial issues [A, B] and previous
                // issues [B, C] become [A, B, C].
                publication.getIssues().addAll(iterable);
            }
        }
        return Kiosk.copy(previousKiosk, arrayList, null, null, 6, null);
    }
}
