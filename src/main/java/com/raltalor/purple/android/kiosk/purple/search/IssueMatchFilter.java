package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.database.Issue;
import com.raltalor.purple.android.kiosk.purple.model.database.IssueEntity;
import com.raltalor.purple.android.kiosk.purple.model.database.Kiosk;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Filter for keeping only those [IssueDto]s, which have a matching [Issue] in the current [kiosk].
 */
final class IssueMatchFilter extends Lambda implements Function1 {

    final /* synthetic */ Kiosk kiosk;

    /**
     * @return Whether the [IssueDto] is matching one of the current [Issue]s or not
     */
    public final boolean matchesIssue(IssueDto it) {
        Intrinsics.checkNotNullParameter(it, "issueSearchResult");
        // The matching kiosk issue is attached to the network result as a side effect, and later
        // filters rely on it.
        IssueEntity findItem = KioskUtils.findItem(kiosk, it.getIssueId());
        if (findItem instanceof Issue) {
            it.setIssueModel((Issue) findItem);
        }
        // A model set earlier still counts as a match even when the kiosk lookup finds nothing
        // this time.
        return it.getIssueModel() != null;
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(matchesIssue((IssueDto) obj));
    }

    IssueMatchFilter(Kiosk kiosk) {
        super(1);
        this.kiosk = kiosk;
    }
}
