package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.KioskUtils;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Filter for keeping only unavailable [IssueDto]s.
 */
final class UnavailableIssueFilter extends Lambda implements Function1 {

    public static final UnavailableIssueFilter INSTANCE = new UnavailableIssueFilter();

    public final boolean isUnavailable(IssueDto it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Complement of AvailableIssueFilter, so every matched issue falls into exactly one of the
        // two groups.
        return !KioskUtils.isChannelIssue(it.getIssueModel());
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(isUnavailable((IssueDto) obj));
    }

    UnavailableIssueFilter() {
        super(1);
    }
}
