package com.raltalor.purple.android.content.manager;

import com.raltalor.purple.android.content.manager.database.PackageBundle;

import java.util.List;

public final class ContentFilesKt {

    /**
     * Lazy sequence of the bundles that are not pkars; it is the complement of pkars.
     */
    public static final kotlin.d0.h_2<PackageBundle> assets(List<PackageBundle> assets) {
        kotlin.z.d.l_2.e(assets, "$this$assets");
        return kotlin.d0.k_2.n(kotlin.w.o_2.L(assets), ExcludeFilter.INSTANCE);
    }

    /**
     * Matches numbered page, TOC and text files, e.g. "pages-3.xml" or "TOC-1.xml".
     */
    public static final boolean isContentFile(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return isPagesFile(fileName) || isTocFile(fileName) || isTextFile(fileName);
    }

    /**
     * Matches the exact un-numbered names, e.g. "pages.xml"; "pages-3.xml" does not match.
     */
    public static final boolean isKnownResource(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return isPagesXml(fileName) || isTocXml(fileName) || isTextCss(fileName);
    }

    public static final boolean isPagesFile(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        // The prefix and suffix checks ignore case, so "PAGES-1.XML" matches.
        return kotlin.text.m_2.F(fileName, "pages-", true) && kotlin.text.m_2.s(fileName, ".xml", true);
    }

    public static final boolean isPagesXml(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        // The whole name is compared while ignoring case.
        return kotlin.text.m_2.u(fileName, "pages.xml", true);
    }

    public static final boolean isTextCss(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return kotlin.text.m_2.u(fileName, "text.css", true);
    }

    public static final boolean isTextFile(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return kotlin.text.m_2.F(fileName, "text-", true) && kotlin.text.m_2.s(fileName, ".css", true);
    }

    public static final boolean isTocFile(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return kotlin.text.m_2.F(fileName, "TOC-", true) && kotlin.text.m_2.s(fileName, ".xml", true);
    }

    public static final boolean isTocXml(String fileName) {
        kotlin.z.d.l_2.e(fileName, "fileName");
        return kotlin.text.m_2.u(fileName, "TOC.xml", true);
    }

    public static final kotlin.d0.h_2<PackageBundle> pkars(List<PackageBundle> pkars) {
        kotlin.z.d.l_2.e(pkars, "$this$pkars");
        return kotlin.d0.k_2.n(kotlin.w.o_2.L(pkars), IncludeFilter.INSTANCE);
    }
}
