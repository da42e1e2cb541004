/*
 * Maps an Issue to its id as a reusable single-argument Kotlin function. KioskMerger uses the
 * shared INSTANCE to collect issue ids into a set, and a null issue is rejected.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.purple.model.database.Issue;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

final class IssueIdSelector extends Lambda<String> implements Function1<Issue, String> {
    public static final IssueIdSelector INSTANCE = new IssueIdSelector();

    IssueIdSelector() {
        super(1);
    }

    @Override
    public final String invoke(Issue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getId();
    }
}
