/*
 * Turns an AppMenuDto into its "app_menu" Navigation, and that Navigation's nodes into
 * AppMenuEntry objects. toNavigation returns the first navigation whose type equals "app_menu", or
 * null if there is none. toMenuItems maps each node in order and dereferences its argument at
 * once, so a null from toNavigation must be checked before it is passed on.
 */
package com.raltalor.purple.android.app.purple.menu;

import com.raltalor.purple.android.app.menu.AppMenuEntry;
import com.raltalor.purple.android.commons.bundle.ContentBundleLoader;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.links.SchemeNormalizer;
import com.raltalor.purple.android.links.UrlMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppMenuMapperKt {
    public static final Navigation toNavigation(AppMenuDto dto) {
        return findAppMenuNavigation(dto);
    }

    public static final List<AppMenuEntry> toMenuItems(Navigation navigation) {
        return mapNavigationNodes(navigation);
    }

    private static final Navigation findAppMenuNavigation(AppMenuDto dto) {
        Iterable navigations = dto.getNavigation();
        // Throws if getNavigation() returns null; an empty list just falls through to return null.
        Intrinsics.checkNotNullExpressionValue(navigations, "navigation");
        for (Object element : navigations) {
            Navigation navigation = (Navigation) element;
            Intrinsics.checkNotNullExpressionValue(navigation, "it");
            // The literal comes first, so a navigation with a null type simply does not match;
            // when several navigations share this type, the first one wins.
            if (Intrinsics.areEqual("app_menu", navigation.getType())) {
                return navigation;
            }
        }
        return null;
    }

    private static final List<AppMenuEntry> mapNavigationNodes(Navigation navigation) {
        Iterable navigationNodes = navigation.getNavigationNodes();
        Intrinsics.checkNotNullExpressionValue(navigationNodes, "navigationNodes");
        // Preallocates to the source size when the nodes form a Collection, and to 10 otherwise.
        Collection entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(navigationNodes, 10));
        Iterator it = navigationNodes.iterator();
        while (it.hasNext()) {
            NavigationNode node = (NavigationNode) it.next();
            // Each entry starts empty and is filled field by field below.
            AppMenuEntry entry = new AppMenuEntry((String) null, (String) null, (String) null, (String) null, (String) null, 31, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullExpressionValue(node, "navigationNode");
            entry.setLabel(ContentBundleLoader.getLocalizedValue(node.getTitles()));
            entry.setActiveIconUrl(node.getActiveIconUrl());
            entry.setIconUrl(node.getIconUrl());
            // The scheme is normalized before the URL is resolved, so UrlMapper sees the
            // normalized form.
            entry.setTargetUrl(UrlMapper.resolveUrl(SchemeNormalizer.normalizeScheme(node.getTargetUrl())));
            entry.setAccess(node.getAccess());
            entries.add(entry);
        }
        // Copies the entries into a new list for the caller.
        return CollectionsKt.toList((Iterable) entries);
    }
}
