/*
 * Combines a list of content bundles and a list of promo teasers into one preview issue for an
 * RxJava stream by filling the base instance through KioskRepository.fillPreviewIssue.
 */
package com.raltalor.purple.android.kiosk.purple.merge;

import com.raltalor.purple.android.kiosk.purple.model.database.ContentBundle2;
import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.database.PromoContent;

import io.reactivex.functions.BiFunction;

import java.util.List;

// Merges both lists into the given preview issue and emits that same instance.
public final class MergeListsFunction implements BiFunction<List<ContentBundle2>, List<PromoContent>, PreviewIssue> {
    public final PreviewIssue base;

    public MergeListsFunction(final PreviewIssue base) {
        this.base = base;
    }

    @Override
    public PreviewIssue apply(
            final List<ContentBundle2> scheduledPublicationViewRelations,
            final List<PromoContent> teasers) throws Exception {
        // Because base is filled in place, every call updates the same object; an exception thrown
        // here reaches the stream as an error.
        KioskRepository.fillPreviewIssue(base, scheduledPublicationViewRelations, teasers);
        return base;
    }
}
