/*
 * Per-call lookup used by loadSection. It keeps the external id given at construction and, for
 * each kiosk it receives, returns whatever IssueFinderKt.findIssueByExternalId finds for that id.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueFinderKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueByExternalIdMapper extends Lambda<Issue> implements Function1<Kiosk, Issue> {
    final String externalId;

    IssueByExternalIdMapper(String str) {
        super(1);
        this.externalId = str;
    }

    @Override
    public final Issue invoke(Kiosk kiosk) {
        return IssueFinderKt.findIssueByExternalId(kiosk, this.externalId);
    }
}
