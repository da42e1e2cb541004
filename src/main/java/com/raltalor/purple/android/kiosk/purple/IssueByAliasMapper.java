/*
 * Function from a Kiosk to the Issue matching the captured alias, found with
 * IssueFinderKt.findIssueByAlias. KioskRepository uses it to search a freshly fetched catalog, and
 * it treats a null result as no issue found.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueFinderKt;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IssueByAliasMapper extends Lambda<Issue> implements Function1<Kiosk, Issue> {
    final String alias;

    @Override
    public final Issue invoke(Kiosk it) {
        // A null kiosk is rejected with an exception before any search.
        Intrinsics.checkNotNullParameter(it, "it");
        return IssueFinderKt.findIssueByAlias(it, this.alias);
    }

    IssueByAliasMapper(String alias) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.alias = alias;
    }
}
