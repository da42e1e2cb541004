package com.raltalor.purple.android.kiosk.purple.merge;

import com.raltalor.purple.android.kiosk.purple.model.database.PreviewIssue;

import io.reactivex.functions.BiFunction;

import java.util.List;

// Merges both lists into the given preview issue and emits that same instance.
public final class MergeListsFunction implements BiFunction<List<ScheduledPublicationViewRelation>, List<Teaser>, PreviewIssue> {
    public final PreviewIssue base;

    public MergeListsFunction(final PreviewIssue base) {
        this.base = base;
    }

    @Override
    public PreviewIssue apply(
            final List<ScheduledPublicationViewRelation> scheduledPublicationViewRelations,
            final List<Teaser> teasers) throws Exception {
        // Writes both lists into base in place, and each call changes the same instance.
        KioskRepository.merge(base, scheduledPublicationViewRelations, teasers);
        return base;
    }
}
