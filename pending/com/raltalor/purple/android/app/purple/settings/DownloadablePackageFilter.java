package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.app.purple.AccessRules;

import kotlin.z.d.Intrinsics;

/**
 * Drops packages whose issue is a channel issue.
 */
final class DownloadablePackageFilter<T> implements io.reactivex.h0.p<IssueContentPackage> {

    public static final DownloadablePackageFilter INSTANCE = new DownloadablePackageFilter();

    @Override
    public final boolean a(IssueContentPackage it) {
        Intrinsics.e(it, "it");
        return !AccessRules.IssueExtensionsKt.isChannelIssue(it.getIssue());
    }

}
