/*
 * Kotlin one-argument predicate that keeps a search IssueDto when KioskUtils.isChannelIssue
 * reports true for the Issue model attached to it. SearchViewModel applies it only after
 * IssueMatchFilter has set that model.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Filter for keeping only available [IssueDto]s.
 */
final class AvailableIssueFilter extends Lambda implements Function1 {

    /**
     * Holds no state, so one shared instance serves every search.
     */
    public static final AvailableIssueFilter INSTANCE = new AvailableIssueFilter();

    public final boolean isAvailable(IssueDto it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return KioskUtils.isChannelIssue(it.getIssueModel());
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(isAvailable((IssueDto) obj));
    }

    AvailableIssueFilter() {
        super(1);
    }
}
