/*
 * Pairs a fetched Issue with the content package it was fetched for, producing an
 * IssueContentPackage. Each mapper is built with one package and attaches that package to whatever
 * issue it receives.
 */
package com.raltalor.purple.android.app.purple.settings;

import com.raltalor.purple.android.content.manager.database.ContentPackage;
import com.raltalor.purple.android.kiosk.purple.model.Issue;

import kotlin.jvm.internal.Intrinsics;

final class IssuePackageMapper<T, R> implements io.reactivex.functions.Function<Issue, IssueContentPackage> {

    final ContentPackage contentPackage;

    IssuePackageMapper(ContentPackage contentPackage) {
        this.contentPackage = contentPackage;
    }

    @Override
    public final IssueContentPackage apply(Issue it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ContentPackage contentPackage = this.contentPackage;
        // Fails fast if the mapper was built with a null package, before any pair is constructed.
        Intrinsics.checkNotNullExpressionValue(contentPackage, "contentPackage");
        return new IssueContentPackage(it, contentPackage);
    }

}
