/*
 * Function from a Kiosk to the Issue with the captured external id, found with
 * IssueFinderKt.findIssueByExternalId. KioskRepository's remote external-id lookup applies it to
 * the fetched catalog and completes empty when it returns null.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueFinderKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueByExternalIdMapper extends Lambda<Issue> implements Function1<Kiosk, Issue> {
    final String externalId;

    @Override
    public final Issue invoke(Kiosk it) {
        // A null kiosk is rejected with an exception before the search.
        Intrinsics.checkNotNullParameter(it, "it");
        return IssueFinderKt.findIssueByExternalId(it, this.externalId);
    }

    IssueByExternalIdMapper(String externalId) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.externalId = externalId;
    }
}
