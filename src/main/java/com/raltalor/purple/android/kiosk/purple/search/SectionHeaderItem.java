package com.raltalor.purple.android.kiosk.purple.search;

import com.raltalor.purple.android.kiosk.purple.model.network.Identifiable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item that represents a section header, currently the label of the feed
 */
public final class SectionHeaderItem implements Identifiable {
    @Override
    public String getId() {
        // Every header shares this one id, so the list treats all SectionHeaderItem instances as
        // the same item.
        String simpleName = SectionHeaderItem.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        return simpleName;
    }
}
