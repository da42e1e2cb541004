/*
 * Per-call lookup used by loadIssueBySlug. It keeps the alias given at construction and, for each
 * kiosk it receives, returns whatever IssueFinderKt.findIssueByAlias finds for that alias.
 */
package com.raltalor.purple.android.catalog.db;

import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueFinderKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IssueByAliasMapper extends Lambda<IssueEntity> implements Function1<Kiosk, IssueEntity> {
    final String alias;

    IssueByAliasMapper(String str) {
        super(1);
        this.alias = str;
    }

    @Override
    public final IssueEntity invoke(Kiosk kiosk) {
        return IssueFinderKt.findIssueByAlias(kiosk, this.alias);
    }
}
