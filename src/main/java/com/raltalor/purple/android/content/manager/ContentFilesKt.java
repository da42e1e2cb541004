/*
 * Classifies file names with case-insensitive tests. Numbered content files (pages-*.xml,
 * TOC-*.xml, text-*.css) are told apart from the three fixed-name resources (pages.xml, TOC.xml,
 * text.css). It also splits a list of package bundles into two lazy sequences, using IncludeFilter
 * for pkars and ExcludeFilter for assets.
 */
package com.raltalor.purple.android.content.manager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.raltalor.purple.android.content.manager.database.PackageBundle;

import java.util.List;

public final class ContentFilesKt {

    /**
     * The sequence is lazy, so the filter runs only while it is iterated. It keeps the bundles for
     * which isPkar is false.
     */
    public static final kotlin.sequences.Sequence<PackageBundle> assets(List<PackageBundle> assets) {
        Intrinsics.checkNotNullParameter(assets, "$this$assets");
        return kotlin.sequences.SequencesKt.filter(CollectionsKt.asSequence(assets), ExcludeFilter.INSTANCE);
    }

    public static final boolean isContentFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // The fixed names fail these prefix tests. For example, "pages.xml" lacks "pages-", so it
        // counts as a known resource, not a content file.
        return isPagesFile(fileName) || isTocFile(fileName) || isTextFile(fileName);
    }

    public static final boolean isKnownResource(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return isPagesXml(fileName) || isTocXml(fileName) || isTextCss(fileName);
    }

    public static final boolean isPagesFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Both the prefix and the suffix ignore case. "PAGES-1.XML" passes, and so does
        // "pages-.xml", which has nothing between them.
        return kotlin.text.StringsKt.startsWith(fileName, "pages-", true) && kotlin.text.StringsKt.endsWith(fileName, ".xml", true);
    }

    public static final boolean isPagesXml(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return kotlin.text.StringsKt.equals(fileName, "pages.xml", true);
    }

    public static final boolean isTextCss(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return kotlin.text.StringsKt.equals(fileName, "text.css", true);
    }

    public static final boolean isTextFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return kotlin.text.StringsKt.startsWith(fileName, "text-", true) && kotlin.text.StringsKt.endsWith(fileName, ".css", true);
    }

    public static final boolean isTocFile(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return kotlin.text.StringsKt.startsWith(fileName, "TOC-", true) && kotlin.text.StringsKt.endsWith(fileName, ".xml", true);
    }

    public static final boolean isTocXml(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        return kotlin.text.StringsKt.equals(fileName, "TOC.xml", true);
    }

    /**
     * Uses the same isPkar test as assets with the opposite result, so together the two sequences
     * split a list into disjoint parts.
     */
    public static final kotlin.sequences.Sequence<PackageBundle> pkars(List<PackageBundle> pkars) {
        Intrinsics.checkNotNullParameter(pkars, "$this$pkars");
        return kotlin.sequences.SequencesKt.filter(CollectionsKt.asSequence(pkars), IncludeFilter.INSTANCE);
    }
}
