/*
 * Predicate that keeps an issue package only when its issue is not a channel issue. Any package
 * whose issue counts as a channel issue is dropped from the stream.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.purple.issue.IssueExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

final class DownloadablePackageFilter<T> implements io.reactivex.functions.Predicate<IssueContentPackage> {

    public static final DownloadablePackageFilter INSTANCE = new DownloadablePackageFilter();

    @Override
    public final boolean test(IssueContentPackage it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !IssueExtensionsKt.isChannelIssue(it.getIssue());
    }

}
