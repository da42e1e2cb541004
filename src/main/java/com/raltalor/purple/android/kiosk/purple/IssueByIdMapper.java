/*
 * Function from a Kiosk to the Issue with the captured id, found with
 * IssueExtensionsKt.findIssueById. KioskRepository's loadRemoteIssues applies one per requested
 * id.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueByIdMapper extends Lambda<Issue> implements Function1<Kiosk, Issue> {
    final String issueId;

    @Override
    public final Issue invoke(Kiosk it) {
        Intrinsics.checkNotNullParameter(it, "it");
        String id = this.issueId;
        // The captured id is checked when the mapper is invoked, not when it is built, so a null
        // issueId fails at that point.
        Intrinsics.checkNotNullExpressionValue(id, "issueId");
        return IssueExtensionsKt.findIssueById(it, id);
    }

    /**
     * The Lambda base gets arity 1, matching Function1.
     */
    IssueByIdMapper(String issueId) {
        super(1);
        this.issueId = issueId;
    }
}
